/*
 * Shows a borderless, always-on-top toast window holding an icon, a title, wrapped body text and a
 * trash button. The window slides in horizontally, then slides back out and is disposed on
 * timeout, on a background release, or on a trash click. Every constructor stores the texts,
 * starts a one-shot 5000 ms close timer, and then calls Run, which builds the frame, nests the
 * panels and shows it. The frame and the background panel each own a SwingEasing that animates
 * them. Every exit goes through EasingDestroyFrameTimer, which starts the slide-out together with
 * a dispose timer of the same length. Only the constructor that takes a CreateChildWindow sets
 * parent, and only then do clicks activate or remove that child window.
 */
package main.java.DisplayMessageControl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import main.java.AppData.AppData;
import main.java.File.FileControl;
import main.java.Fusen.FusenStatus;
import main.java.IconControl.IconCntrolSingleton;
import main.java.Window.ChildWinodw.FusenWindow.CreateChildWindow;
import main.java.Window_Easing.SwingEasing;
import main.java.Window_Rqunded.RoundedPanel;

/**
 *  メッセージコントロールクラスです
 */
public class DisplayMessageControl {

    /**
     * Set only by the timer constructor; every use below is guarded by a null check.
     */
    private CreateChildWindow parent;

    private JFrame frame;
    private JPanel mainPanel;
    private RoundedPanel backgroundPanel;
    private JPanel contentPanel;
    /**
     * instancePos comes from AppData.GetWindowMaxSize, and its x is the start and end position of
     * the slide. activePos.x is the shown position; its y is not read.
     */
    private Point instancePos; // 画面端の基準位置
    private Point activePos; // 表示中の位置
    private JPanel messageIconPanel;
    private JPanel messageValuePanel;
    private JPanel removePanel;

    /**
     * frameEasing moves the whole window, while backgroundPanelEasing resizes the rounded
     * background on press.
     */
    private SwingEasing<Component> frameEasing;
    private SwingEasing<Component> backgroundPanelEasing;
    /**
     * Frame interval in milliseconds passed to both SwingEasing objects.
     */
    private int AnimationFrameTime = 16;

    private FusenStatus.TitleTextValue title;
    private TextValue text;
    private IconCntrolSingleton.IconType type;

    /**
     * Set on the first trash click so later clicks are ignored.
     */
    private boolean removeButtonPush = false;

    /**
     * Dispose timer, replaced by each DestroyFrameTime call.
     */
    private Timer timer;

    /**
     * One-shot auto-close timer started by every constructor; a press on the background stops it.
     */
    private Timer closeTimer;

        /**
         * Milliseconds the toast stays before auto-close. Field initializers run before the
         * constructor body, so this value is set when CloseTimer reads it.
         */
        private int frameTimer = 5000;
        // 表示時間(ミリ秒)

        private int inTime = 400;
        /**
         * Slide durations. outTime also sets how long DestroyFrameTime waits, so the frame is
         * disposed just as the slide-out ends.
         */
        private int outTime = 400;
    
        /**
         *  タイマークラス用
         * @param type アイコンのタイプ
         * @param parent 親クラス（生成時の値をそのまま格納しています）
         */
        public DisplayMessageControl(IconCntrolSingleton.IconType type, CreateChildWindow parent)
        {
            this.type = type;
            // Title and body are read once from the child window's stored file data, so this toast
            // keeps the texts as they were at construction.
            FileControl.ChildWindowInfo fileData = parent.GetChildWindowStatusFileData();
            this.title = new FusenStatus.TitleTextValue(fileData.title.value);
            this.text = new TextValue(fileData.text.value);
            this.parent = parent;
            // closeTimer starts before Run builds the frame, so the 5000 ms count includes the
            // build time.
            closeTimer = CloseTimer(frameTimer);
            Run(type);
        }

        /**
         *  テスト用
         * @param type アイコンのタイプ
         * @param title タイトル文字列
         * @param text 本文文字列
         */
        public DisplayMessageControl(IconCntrolSingleton.IconType type, String title, String text)
        {
            this.type = type;
            this.title = new FusenStatus.TitleTextValue(title);
            this.text = new TextValue(text);
            closeTimer = CloseTimer(frameTimer);
            Run(type);
        }
    
        /**
         *  テスト用
         * @param message 本文文字列
         */
        public DisplayMessageControl(String message)
        {
            // parent stays null in this test path, so clicks only hide and dispose the toast.
            this.title = new FusenStatus.TitleTextValue("警告");
            this.text = new TextValue(message);
            closeTimer = CloseTimer(frameTimer);
            Run(IconCntrolSingleton.IconType.TIMER);
        }
    
        /**
         *  テスト用
         */
        public DisplayMessageControl()
        {
            this.title = new FusenStatus.TitleTextValue("警告");
            this.text = new TextValue("テスト用のMessage");
            closeTimer = CloseTimer(frameTimer);
            Run(IconCntrolSingleton.IconType.TIMER);
        }
    
        /**
         *  起動です
         */
        private void Run(IconCntrolSingleton.IconType iconType)
        {
            // CreateJFrame must run first, because it also creates frameEasing, sets instancePos
            // and activePos for HideFrame, and starts the slide-in.
            frame = CreateJFrame();
            mainPanel = CreateMainPanel();
            
            backgroundPanel = CreateBackgroundPanel();
            backgroundPanelEasing = new SwingEasing<>(backgroundPanel ,AnimationFrameTime);
            contentPanel = CreateContentPanel();
            messageIconPanel = CreateMessageIconPanel(iconType);
            messageValuePanel = CreateMessageValuePanel();
            removePanel = CreateSelectChildWindowDeletePanel();

            frame.add(mainPanel);
            // The nesting is frame, then mainPanel, then backgroundPanel with a null layout, then
            // contentPanel placed by bounds, with icon, text and trash panels at WEST, CENTER and
            // EAST.
            mainPanel.add(backgroundPanel, BorderLayout.SOUTH);
            backgroundPanel.add(contentPanel);
            contentPanel.add(messageIconPanel,BorderLayout.WEST);
            contentPanel.add(messageValuePanel, BorderLayout.CENTER);
            contentPanel.add(removePanel, BorderLayout.EAST);

            // JFrame.add also targets the content pane, so this call adds mainPanel there again,
            // now with the CENTER constraint.
            Container container = CreateMainContainer(frame);
            container.add(mainPanel,BorderLayout.CENTER);

            frame.setVisible(true);
        }
    
        /**
         *  メインフレームです
         * @return JFrameオブジェクトです
         */
        private JFrame CreateJFrame()
        {
            var frame = new JFrame();
            frameEasing = new SwingEasing<>(frame, AnimationFrameTime);
            frame.setUndecorated(true);
            frame.setBackground(AppData.Get_NonAlphaColor());
            frame.setAlwaysOnTop(true);
            frame.setType(Window.Type.UTILITY);
    
            var size = AppData.DisplayMessageFrameDimensionSize;
    
            frame.setSize(size);
            instancePos = AppData.GetWindowMaxSize();
            // The window starts at the reference x, raised by its height plus 5 pixels. For
            // example, with a 300 by 100 size and a reference of (1920, 1080), it starts at (1920,
            // 975) and slides to x = 1920-305 = 1615.
            frame.setLocation(instancePos.x, instancePos.y-(size.height+5));

            activePos = new Point(instancePos.x-(size.width+5), instancePos.y);

            // Only x is animated, with a cubic ease-out over inTime from the reference x to
            // activePos.x.
            frameEasing.Start(SwingEasing.EasingAnimation.CASE_OUT_CUBIC_X, inTime, instancePos.x,instancePos.x-(size.width+5));
            
    
            return frame;
        }
    
        /**
         *  mainPanelJPaneです
         * @return
         */
        private JPanel CreateMainPanel()
        {
            var panel = new JPanel();
            panel.setLayout(new BorderLayout());
            panel.setBackground(AppData.Get_NonAlphaColor());
            return panel;
        }  
    
        /**
         *  背景パネルです
         * @return
         */
        private RoundedPanel CreateBackgroundPanel()
        {
            var size = AppData.DisplayMessageFrameDimensionSize;
            var panel = new RoundedPanel(20,20);
            // Null layout, so contentPanel's own setBounds decides its place 5 pixels inside each
            // edge.
            panel.setLayout(null);
            panel.setPreferredSize(new Dimension(size.width,size.height));

            panel.setBackground(AppData.Get_WhiteColor());
            
            panel.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (parent != null)
                    {
                        parent.ActiveChildFrame(true);
                        parent.ActiveChildFrame(false);
                    }
                }
                
                @Override
                public void mousePressed(MouseEvent e) 
                {
                    // A press starts the shrink animation and stops the auto-close timer. The
                    // release then starts the slide-out, so any press and release on the
                    // background dismisses the toast.
                    ClickBackGroundPanelEvent();
                    closeTimer.stop();
                }

                @Override
                public void mouseReleased(MouseEvent e) 
                {
                    if (parent != null)
                    {
                        parent.ActiveChildFrame(false);
                    }
                    
                    EasingDestroyFrameTimer(outTime);
                    
                
                }
            });

            return panel;
        }

        /**
         *  コンテンツパネルです
         * @return
         */
        private JPanel CreateContentPanel()
        {
            var size = AppData.DisplayMessageFrameDimensionSize;

            JPanel panel = new JPanel();
            panel.setLayout(new BorderLayout());
    
            // Inset 5 pixels on each side, so the content is 10 pixels narrower and shorter than
            // the background.
            panel.setBounds(5, 5, size.width-10, size.height-10); // 位置と大きさ
            panel.setOpaque(false); // 背景を透明にする
    
            return panel;
        }
    
        /**
         *  MessageIconPanelです
         */
        private JPanel CreateMessageIconPanel(IconCntrolSingleton.IconType IconType)
        {
            JPanel panel = new JPanel();
            panel.setBackground(AppData.Get_NonAlphaColor());
            panel.setLayout(new BorderLayout());

            var img = IconCntrolSingleton.getInstance().GetIcon(IconType);
            // Scaled to 45 by 45, the same size the trash icon uses.
            var scaledImg = img.getScaledInstance(45,45, Image.SCALE_SMOOTH);

            JLabel iconLabel = new JLabel();
            iconLabel.setIcon(new ImageIcon(scaledImg));

            panel.add(iconLabel, BorderLayout.CENTER);

            return panel;
        }
    
        /**
         *  MessageValuePanelです
         * @return
         */
        private JPanel CreateMessageValuePanel()
        {    
            JPanel panel = new JPanel(new BorderLayout());
            // An alpha of 0 makes this background fully transparent despite the red component.
            panel.setBackground(new Color(200, 0, 0, 0));
    
            // タイトル
            panel.setBorder(BorderFactory.createEmptyBorder(5, 10, 2, 10));
    
            JLabel titleLabel = new JLabel(title.value);
            titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
            titleLabel.setVerticalAlignment(SwingConstants.CENTER);

            // テキスト
            JTextArea textPane = new JTextArea();
            textPane.setText(text.value);
            // A named font at bold 15. If the name is not installed, AWT substitutes a default
            // logical font.
            textPane.setFont(new Font("ＭＳ ゴシック", Font.BOLD, 15));
            textPane.setOpaque(false);
            textPane.setFocusable(false);
            // No highlighter and no focus, so the body shows no selection highlight and takes no
            // keyboard focus.
            textPane.setHighlighter(null);
            textPane.setLineWrap(true);
            textPane.setWrapStyleWord(true);
    
            // タイトルの下マージン付きパネル
            JPanel titleWrapper = new JPanel(new BorderLayout());
            titleWrapper.setOpaque(false);
            titleWrapper.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0)); // 下マージン10px
    
            titleWrapper.add(titleLabel, BorderLayout.CENTER);
    
            panel.add(titleWrapper, BorderLayout.NORTH);  // タイトルが上に来る
            panel.add(textPane, BorderLayout.CENTER);                  // 本文が中央に来る
    
            return panel;
        }
    
        /**
         *  選択したChildWindowを削除するpanelです
         * @return
         */
        private JPanel CreateSelectChildWindowDeletePanel()
        {
            RoundedPanel panel = new RoundedPanel(20, 20);
            panel.setBackground(new Color(150, 0, 0, 50)); // 半透明赤色
            panel.setLayout(new BorderLayout());
            panel.setPreferredSize(new Dimension(50, 50)); // サイズ調整
    
            // ボタン作成＆画像セット
            JButton button = new JButton();
            BufferedImage img = IconCntrolSingleton.getInstance().GetIcon(IconCntrolSingleton.IconType.TRASH);
            // Without an image the button stays blank but can still be clicked.
            if (img != null)
            {
                Image scaledImg = img.getScaledInstance(45, 45, Image.SCALE_SMOOTH);
                ImageIcon icon = new ImageIcon(scaledImg);
                button.setIcon(icon);
                // The rollover icon is a darkened copy of the scaled icon, giving hover feedback
                // without a painted border.
                button.setRolloverIcon(IconCntrolSingleton.getInstance().createDarkenedIcon(icon));
            }
            button.setOpaque(false);
            button.setBackground(AppData.Get_NonAlphaColor());
            button.setBorderPainted(false);
            button.setFocusPainted(false);
            button.setContentAreaFilled(false);
    
            // クリックイベント設定
            button.addActionListener(e -> ClickTrashIconEvent());
    
            panel.add(button, BorderLayout.CENTER); // 中央に配置
    
            return panel;
        }
    
        /**
         *  MainContainerです
         * @param frame 対象のフレーム
         * @return
         */
        private Container CreateMainContainer(JFrame frame)
        {
            return frame.getContentPane();
        }

        private void ClickTrashIconEvent()
        {
            // Guards against repeated clicks during the slide-out, so the child window is removed
            // and the hide is started only once.
            if (removeButtonPush) { return; }

            removeButtonPush = true;

            if (parent != null)
            {
                // Only TIMER toasts remove their child window; other icon types just close.
                if (this.type == IconCntrolSingleton.IconType.TIMER)
                {
                    parent.RemoveChildWindow();
                }            
                
            }         

            EasingDestroyFrameTimer(outTime);
        }

        private void ClickBackGroundPanelEvent()
        {
            System.out.println(backgroundPanel.getWidth()+"横幅");

            var size = AppData.DisplayMessageFrameDimensionSize;

            System.out.println("size:"+size.width+"  "+size.height);
            // Shrinks the background from the full size to 10 pixels smaller in each dimension
            // over inTime, using the SIZE_ mode that animates both width and height.
            backgroundPanelEasing.StartXY(SwingEasing.EasingAnimation.SIZE_, inTime, size.width,size.height, size.width - 10, size.height - 10);

        }

        private void HideFrame(int time)
        {
            // Slides x from the shown position back to the starting reference x over time ms.
            frameEasing.Start(SwingEasing.EasingAnimation.CASE_OUT_CUBIC_X, time, activePos.x, instancePos.x);
            
        }

        /**
         * One-shot timer that is started here and returned, so callers only keep it in order to
         * stop it.
         */
        private Timer CloseTimer(int time)
        {
            Timer timer = new Timer(time, new ActionListener() 
            {
                @Override
                public void actionPerformed(ActionEvent e) {
                    EasingDestroyFrameTimer(outTime);
                }
            }); 
            timer.setRepeats(false); // 一度だけの実行
            timer.start();
    
            return timer;
        }

        /**
         * The slide-out and the dispose both last time ms, so the frame disappears as the
         * animation ends. Each call starts a new dispose timer.
         */
        private void EasingDestroyFrameTimer(int time)
        {
            HideFrame(time);
            DestroyFrameTime(time);
        }

        private void DestroyFrameTime(int time)
        {
            timer = new Timer(time, new ActionListener() 
            {
                @Override
                public void actionPerformed(ActionEvent e) {
                    frame.dispose();
                }
            }); 
            timer.setRepeats(false); // 一度だけの実行
            timer.start();
        }
    
        /**
         * Immutable wrapper for the body text, paired with FusenStatus.TitleTextValue for the
         * title.
         */
        public static class TextValue {
            public final String value;
            public TextValue(String value) {
                this.value = value;
            }
        }

}
