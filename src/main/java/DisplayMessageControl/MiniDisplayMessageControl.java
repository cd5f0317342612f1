/*
 * Shows a small undecorated, always-on-top window with one label next to the mouse pointer, fades
 * it out over about half a second, and then disposes it. The constructor does all the work through
 * Run: it builds the frame at the pointer, adds the label panel, starts the fade timer, then packs
 * and shows the frame. The getters expose the frame and panel, which the timer disposes regardless
 * of whether a caller still holds them.
 */
package main.java.DisplayMessageControl;

import java.awt.GraphicsDevice.WindowTranslucency;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import main.java.AppData.AppData;

/**
 *  マウス位置に小さなメッセージを表示し、フェードアウトさせるクラスです
 */
public class MiniDisplayMessageControl {


    private String text;
    private JFrame frame;
    public JFrame getFrame(){return frame;}
    private JPanel mainPanel;
    public JPanel getMainPanel(){return mainPanel;}

    /**
     * Offset added to the pointer location, so the window's top-left corner lands 5 pixels right
     * of and below the pointer.
     */
    private final Point viewPos = new Point(5,5);

        public MiniDisplayMessageControl( String text)
        {
            this.text = text;
            Run();
        }
    
        /**
         *  起動です
         */
        private void Run()
        {
            frame = CreateJFrame();
            mainPanel = CreateJPanel();

            frame.add(mainPanel);

            int delay     = 500;    // フェードアウトにかける時間(ミリ秒)
            int fps       = 30;    // 30 FPS
            int interval  = 1000 / fps; // 約33ms ごとに１フレーム
            // Integer math gives 1000/30 = 33 and 500/33 = 15, so the fade runs 15 ticks of 33 ms,
            // about 495 ms.
            int totalFrames = delay / interval; // 500 ÷ 33 ≒ 15 フレーム

            Timer fadeTimer = new Timer(interval, null);
            fadeTimer.addActionListener(new ActionListener() {

                int frameCount = 0;

                @Override
                public void actionPerformed(ActionEvent e) {
                    // 1) 経過割合を計算
                    float opacity = 1.0f - (float) frameCount / totalFrames;

                    // 2) 透明度を適用（負値を防ぐ）
                    //    半透明にできない環境（ウィンドウマネージャのないXvfbなど）ではそのまま
                    if (frame.getGraphicsConfiguration().getDevice().isWindowTranslucencySupported(WindowTranslucency.TRANSLUCENT)) {
                        frame.setOpacity(Math.max(opacity, 0.0f));
                    }

                    // After the 15th tick the count reaches totalFrames, so the timer stops and
                    // the frame is disposed before zero opacity is ever set.
                    frameCount++;

                    // 3) 全フレーム終了したらタイマー停止＆ウィンドウ破棄
                    if (frameCount >= totalFrames) {
                        fadeTimer.stop();
                        frame.dispose();
                        System.out.println("ウィンドウを閉じました");
                    }
                }
            });

            // 4) 実行開始
            fadeTimer.start();

            // No size is set anywhere, so pack sizes the frame to fit the label panel.
            frame.pack();

            // フレームを表示
            frame.setVisible(true);
        }
    
        /**
         *  メインフレームです
         * @return JFrameオブジェクトです
         */
        private JFrame CreateJFrame()
        {
            var frame = new JFrame();
            frame.setUndecorated(true);
            frame.setBackground(AppData.Get_NonAlphaColor());
            frame.setAlwaysOnTop(true);
            frame.setType(Window.Type.UTILITY);

            JPanel panel = new JPanel();
            panel.setOpaque(false);

    
            frame.setLocation(getFramePos());
            

    
            return frame;
        }
    
        /**
         *  mainPanelJPaneです
         * @return
         */
        private JPanel CreateJPanel()
        {
            var panel = new JPanel();

            panel.add(createLabel(text));

            return panel;
        }  
    
        /**
         *  テキストを表示させるためのJLabelです
         * @param text 表示テキスト
         * @return
         */
        private JLabel createLabel(String text)
        {
            return new JLabel(text);
        }
    
        /**
         *  マウスポインタの位置を取得します
         * @return point
         */
        private Point getFramePos()
        {
            // Reads the pointer once, so the window stays where it appeared even if the mouse
            // moves.
            Point pos = MouseInfo.getPointerInfo().getLocation();

            pos.setLocation(pos.x + viewPos.x,pos.y + viewPos.y);

            return pos;
        }
}
