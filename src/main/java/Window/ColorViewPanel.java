/*
 * Builds a round color swatch from three nested components: a 50-pixel grey shadow holding a
 * 45-pixel ring holding a 40-pixel colored circle. The ring's color marks selection, light cyan
 * (140,255,240) when active and off-white otherwise, and ActivePanel and HidePanel switch between
 * them. The constructor that takes a CreateBalloonPanel sets the first ring color from the data's
 * active flag. It also attaches a click listener that passes this swatch to that panel's
 * ChangeActiveColor; the plain constructor adds no listener.
 */
package main.java.Window;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import main.java.File.Color.FileColorContorlSingleton;
import main.java.Window_Balloon.CreateBalloonPanel;
import main.java.Window_Rqunded.ColoredCirclePanel;
import main.java.Window_Rqunded.RaisedRoundedBorder;

public class ColorViewPanel {

    

    public RaisedRoundedBorder backShadowLabel;

    RaisedRoundedBorder mainBorderLine;

    ColoredCirclePanel colorRoundedPanel;

    /**
     * Set only in the constructors. ChangeMainColor repaints the circle but leaves this value, so
     * GetColor keeps returning the initial color.
     */
    private Color SelectColor;

    public Color GetColor(){

        return SelectColor;

    }


    public void ActivePanel(){

        mainBorderLine.SetColor(new Color(140, 255, 240));

    }

    public void HidePanel(){

        mainBorderLine.SetColor(new Color(245,245,240));

    }

    public ColorViewPanel(Color defaultColor){
        SelectColor = defaultColor;
        backShadowLabel = new RaisedRoundedBorder(50, 50, new Color(200, 200, 200));
        mainBorderLine = new RaisedRoundedBorder(45, 45, new Color(245, 245, 240));
        colorRoundedPanel = new ColoredCirclePanel(defaultColor, 40, 40);
        // BorderLayout with the default center placement makes each inner layer fill its parent.
        mainBorderLine.setLayout(new BorderLayout());
        mainBorderLine.add(colorRoundedPanel);
        backShadowLabel.setLayout(new BorderLayout());
        backShadowLabel.add(mainBorderLine, BorderLayout.CENTER);


    }

    public ColorViewPanel(CreateBalloonPanel parent, FileColorContorlSingleton.ColorData defaultColor) {
        SelectColor = defaultColor.color;

        backShadowLabel = new RaisedRoundedBorder(50, 50, new Color(200, 200, 200));
        if(defaultColor.active == false){
            mainBorderLine = new RaisedRoundedBorder(45, 45, new Color(245,245,240));

        }else{
            mainBorderLine = new RaisedRoundedBorder(45, 45, new Color(140, 255, 240));
        }
        colorRoundedPanel = new ColoredCirclePanel(defaultColor.color, 40, 40);
        // The listener sits on the outer shadow component, the one GetLabel hands out for
        // placement.
        backShadowLabel.addMouseListener(new ColorViewPanelClickEvent(parent, this));
        mainBorderLine.setLayout(new BorderLayout());
        mainBorderLine.add(colorRoundedPanel);
        backShadowLabel.setLayout(new BorderLayout());
        backShadowLabel.add(mainBorderLine, BorderLayout.CENTER);

    }

    /**
     * Callers add this outermost component to their layout, and the inner layers come with it.
     */
    public RaisedRoundedBorder GetLabel() {

        return backShadowLabel;

    }

    public void ChangeMainColor(Color color) {

        colorRoundedPanel.SetColor(color);

    }

    class ColorViewPanelClickEvent implements MouseListener {

        CreateBalloonPanel parent;

        ColorViewPanel myClass;

        public ColorViewPanelClickEvent(CreateBalloonPanel parent, ColorViewPanel myClass) {

            this.parent = parent;

            this.myClass = myClass;

        }

        @Override
        public void mouseClicked(MouseEvent e) {

            // Passes this swatch to the parent, which decides activation; the swatch does not
            // change its own ring here.
            parent.ChangeActiveColor(myClass);

            System.out.println("クリックされた");

        }

        @Override
        public void mousePressed(MouseEvent e) {

            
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

    }

}
