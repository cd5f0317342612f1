/*
 * Lets a frame be dragged by the mouse. A press records where inside the listened component the
 * grab happened, and each drag event moves the frame so that point stays under the cursor. It must
 * be registered as both a mouse and a mouse-motion listener.
 */
package main.java.Window;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JFrame;

import main.java.Status.Vector2;

public class MoveClickOnWindow implements MouseListener,MouseMotionListener{

    final Point[] offset = { new Point() };
    final Point[] clickPoint = { new Point() };
    Vector2 pos;

    final JFrame jFrame;

    public MoveClickOnWindow(JFrame jFrame){

        this.jFrame = jFrame;

    }

    @Override
    public void mouseClicked(MouseEvent e) {

    }

    @Override
    public void mousePressed(MouseEvent e) {

        // Both points are relative to the event's source component, not to the screen.
        offset[0] = e.getPoint();

        clickPoint[0] = e.getPoint();

        // pos feeds only the log lines below.
        pos = new Vector2(offset[0].x - jFrame.getX(),offset[0].y - jFrame.getY());

        System.out.println("click X:" + pos.x  + ":Y:" + pos.y);
        System.out.println("clickPoint X:" + clickPoint[0].x + ":Y:" + clickPoint[0].y);
        System.out.println("frame.getX:" + jFrame.getX() + ":Y:" + jFrame.getY());

    }

    @Override
    public void mouseReleased(MouseEvent e) {

    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {

    }

    @Override
    public void mouseDragged(MouseEvent e) {

        System.out.println("呼び出し");

        Point movePoint = e.getLocationOnScreen(); //新しい場所の座標
       
        // Example: pressed at (30,10) and dragged to screen (500,300), the frame moves to
        // (470,290). Before any press clickPoint is (0,0), so a drag would put the frame's corner
        // on the cursor.
        jFrame.setLocation(movePoint.x - clickPoint[0].x, movePoint.y - clickPoint[0].y);

        System.out.println("location:" + jFrame.getLocation() + ":movePoint:" + movePoint );
        System.out.println("clickPosint:" + clickPoint[0] + ":movePoint:" + movePoint);

    }

    @Override
    public void mouseMoved(MouseEvent e) {

    }

}
