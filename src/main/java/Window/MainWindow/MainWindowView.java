/*
 * Builds the app's main input window: a borderless, see-through utility frame with a two-step
 * input where the user types a title, presses Enter, types the content and presses Enter again to
 * have MainWindowControl create a child window. The title and content fields sit on panels that
 * SwingEasing slides sideways, and inputTextStatus decides which field Enter and Backspace act on.
 * A colour swatch opens a colour balloon, and a timer icon opens a timer balloon whose result
 * comes back through GetTimerValue and is used for the next child. Dragging the window reports its
 * new position to the control and saves it, and the control drives visibility and always-on-top
 * through SetModeMainWindowStatus.
 */
package main.java.Window.MainWindow;

import static main.java.IconControl.IconCntrolSingleton.IconType.TIMER;
import static main.java.IconControl.IconCntrolSingleton.IconType.TRASH;
import static main.java.IconControl.IconCntrolSingleton.IconType.WARNING;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Map;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import main.java.AppData.AppData;
import main.java.CreatePanel.TimeSetterPanel;
import main.java.DisplayMessageControl.DisplayMessageControl;
import main.java.File.Color.FileColorContorlSingleton;
import main.java.File.Color.FileColorContorlSingleton.ColorData;
import main.java.File.FilePathControlSingliton;
import main.java.IconControl.IconCntrolSingleton;
import main.java.Status.Vector2;
import main.java.Status.WindowId;
import main.java.TimerSetting.SettingTimerValue;
import main.java.Window.ColorViewPanel;
import main.java.Window.MoveClickOnWindow;
import main.java.Window.MainWindow.MainWindowControl.MainWindowStatus;
import main.java.Window_Balloon.BalloonPanel;
import main.java.Window_Balloon.CreateBalloonPanel;
import main.java.Window_Easing.CirclePanel;
import main.java.Window_Easing.RoundedTextFieldEasing;
import main.java.Window_Easing.SwingEasing;
import main.java.Window_Easing.SwingEasing.EasingAnimation;
import main.java.Window_Rqunded.RoundedLabel;
import main.java.Window_Rqunded.RoundedPanel;

/**
 * The constructor builds, lays out and shows the whole frame, so the window is already visible
 * when construction returns.
 */
public class MainWindowView  extends JFrame {

    private MainWindowControl mainWindowControl;
    private FileColorContorlSingleton fileColorControl;
    private FilePathControlSingliton filePathControlSingliton;

    private Font font;

    /**
     * One size, taken from AppData, shared by both input fields and their grey guide labels.
     */
    private final float fontSize = AppData.FontSize_30;

    /**
     * コンストラクタ-
     *
     * @param control MainWindowControl
     */
    public MainWindowView(MainWindowControl control) {
        // The control must be stored before CreateInputField runs, because CreateFrame asks it for
        // the saved window position.
        this.mainWindowControl = control;
        // Needed while the constructor builds the UI, because the swatch takes its starting colour
        // from the saved colours.
        fileColorControl = FileColorContorlSingleton.getInstance();
        CreateInputField();
    }

    /**
     * 最前面にウィンドウを出す
     */
    public void ActiveAlwaysOnTop() {
        setAlwaysOnTop(true);
    }

    /**
     * 最前面にウィンドをを出すのをやめる
     */
    public void HideAlwaysOnTop() {
        // もし完全最前面設定だったらActiveAlwaysOnTop()が呼び出されて
        // HideAlwaysOnTop()が呼び出されたら他の前面にくるから書き換える必要がある為
        // この処理を書き込む
        if (mainWindowControl.GetMainWindowStatusType() == MainWindowStatus.TOP) return;
        setAlwaysOnTop(false);
    }

    protected void ActiveFrameVisible() {
        setVisible(true);
    }

    protected void HideFrameVisible() {
        setVisible(false);
    }

    /**
     * ウィンドウのローカルポジションを返す
     *
     * @return Point
     */
    protected Point GetNowWindowPos() {
        return getLocation();
    }

    /**
     * ローカルの場所を読み込んでウィンドウ位置を返す
     */
    private Point ResetWindowLocalPosition() {
        // Falls back to a screen corner when no position was saved; if GetWindowMaxSize returned
        // (1920,1080), the window would go to (1560,980), which leaves room for its 360x100 size.
        Point pos = mainWindowControl.GetMainWindowPos();

        if (pos == null) {
            // エラー処理
            // 位置がわからないときはいい場所においてあげる
            Point windowMaxSize = AppData.GetWindowMaxSize();
            // initializeSize is a field initialiser, so it is already set when the constructor
            // gets here, even though it is declared further down.
            return new Point(windowMaxSize.x - initializeSize.x, windowMaxSize.y - initializeSize.y);
        } else {
            return pos;
        }
    }

    /**
     * Frame size 360x100 and field size 210x60; other widths in this class, such as the -210
     * hidden offset, are matched to these.
     */
    public final Vector2 initializeSize = new Vector2(360, 100);
    public final Vector2 minSize = new Vector2(100, 100);
    public final Dimension initializeTextFieldSize = new Dimension(210, 60);
    public final Vector2 initializeChildSize = new Vector2(300, 300);

    /**
     * Replaced with a fresh panel in CreateInputField, so this first instance is never shown.
     */
    private JPanel mainJPanel = new JPanel();

    ColorViewPanel createChildWindowColorSettingButtonLabel;

    JPanel iconTrashTimer;
    SwingEasing<JLabel> TimerIconPanel;
    CirclePanel circlePanel;
    SwingEasing<JLabel> trashPanel;

    // ゴミ箱アイコンの画面上の位置
    // ウィンドウを移動させてマウスを離した時に更新する
    private Point trashPosition;
    /**
     * getLocationOnScreen throws IllegalComponentStateException while the component is not
     * showing, so this may only run after the frame has been made visible.
     */
    private void ResetTrashPosition(){
        trashPosition = iconTrashTimer.getLocationOnScreen();
    }
    protected Point GetTrashPosition(){return trashPosition;}


    /**
     * mainPosition is where a sliding input panel rests when it is in view. The -210 offset equals
     * the field width, so a panel placed there lies fully left of the 210-wide clipping panel.
     */
    private Point mainPosition = new Point(3,3);
    private int overPositionValueTextField = -210;

    SwingEasing<JPanel> inputTitleValueTextEasing;
    RoundedTextFieldEasing inputTitleValueTextField;
    /**
     * Recorded right after the title field is constructed, before any layout, and used as the
     * target of the shake animations.
     */
    Vector2 defaultInputTitleValueTextFieldPos;

    SwingEasing<JPanel> inputValueTextFieldEasing; // テキスト用
    RoundedTextFieldEasing inputValueTextField;

    JPanel inputValueGuidePanel;
    JPanel inputTextFieldPanel;
    JPanel titleGuidePanel;
    JPanel backgroundColorPanel;

    InputTitleTextValue titleText;
    InputTextValue text;
    /**
     * TITLE means Enter and Backspace act on the title field, and TEXT means they act on the
     * content field. inputValueStatus is IN while the field being edited holds text and NON while
     * it is empty, and the document listeners keep it updated.
     */
    InputTextStatus inputTextStatus = InputTextStatus.TITLE;
    InputValueStatus inputValueStatus= InputValueStatus.NON;


    private Dimension timeSettingPanelSize = new Dimension(340, 180);
    /**
     * Timer chosen in the balloon. It is handed to the next child window and then replaced by a
     * fresh value.
     */
    private SettingTimerValue settingTimerValue = new SettingTimerValue();


    Map<EasingAnimation, int[]> easingEffectValue = Map.ofEntries(
            Map.entry(EasingAnimation.CASE_OUT_CUBIC_X, new int[]{1000,0,0}),
            Map.entry(EasingAnimation.SHAKE, new int[]{100,0,0})
    );

    private TrashChildWindowLabelButton trashChildWindowLabelButton;
    public TrashChildWindowLabelButton GetTrashChildWindowLabelButton(){return trashChildWindowLabelButton;}

    IconCntrolSingleton iconControlSingleton = IconCntrolSingleton.getInstance();

    /**
     * テキストフィールドを作る
     */
    public void CreateInputField() {
        // The font is loaded first, because the title field and every guide label derive their
        // font from it.
        filePathControlSingliton = FilePathControlSingliton.getInstance();
        font = filePathControlSingliton.loadFont(filePathControlSingliton.getUseFont());

        // The frame has to be configured, including undecorated and location, before any content
        // is added or it is shown.
        CreateFrame();

        backgroundColorPanel = CreatePanel();

        CreateJLabel_ColorChange();

        // Besides the timer icon, this also creates trashChildWindowLabelButton and attaches it to
        // the icon, so a click on the timer icon opens the timer balloon.
        TimerIconPanel = CreateTimerIconLabel();
        iconTrashTimer = new JPanel();
        iconTrashTimer.setOpaque(false);
        // A null layout inside a fixed 50x50 box lets the timer and trash icons be moved by their
        // bounds, so they can slide in and out of the box.
        iconTrashTimer.setLayout(null);
        iconTrashTimer.setPreferredSize(new Dimension(50,50));
        iconTrashTimer.setMinimumSize(new Dimension(50,50));
        iconTrashTimer.setMaximumSize(new Dimension(50,50));
        iconTrashTimer.add(TimerIconPanel.GetJComponent());
        // Must run before CreateTextFieldPanel's result is filled, because it creates
        // inputTitleValueTextEasing, which is added in the next steps.
        CreateTitleTextField(initializeTextFieldSize);

        inputTextFieldPanel = CreateTextFieldPanel(initializeTextFieldSize);
        inputTextFieldPanel.add(inputTitleValueTextEasing.GetJComponent());

        mainJPanel = new JPanel();
        mainJPanel.setPreferredSize(new Dimension(100,100));
        mainJPanel.setOpaque(false);
        mainJPanel.add(backgroundColorPanel);

        backgroundColorPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.CENTER;

        // With no constraints given, GridBagLayout places each added component in the next column,
        // so the row reads: input area, 10px gap, colour swatch, 10px gap, timer/trash icon.
        backgroundColorPanel.add(inputTextFieldPanel);

        backgroundColorPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        backgroundColorPanel.add(createChildWindowColorSettingButtonLabel.GetLabel());
        backgroundColorPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        backgroundColorPanel.add(iconTrashTimer);


        Container contentPane = getContentPane();
        contentPane.add(mainJPanel, BorderLayout.CENTER);

        // Showing the frame comes before ResetTrashPosition, because reading the icon's screen
        // position needs a showing component.
        ActiveFrameVisible();
        ResetTrashPosition();
    }

    /**
     * 基本フレーム生成用関数
     */
    public void CreateFrame() {

        setTitle("input fild");
        setSize(initializeSize.x, initializeSize.y);
        setBackground(Color.orange);
        // Closing this frame ends the whole application.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setType(Window.Type.UTILITY);
        // Must be set before the frame becomes displayable, or Swing throws
        // IllegalComponentStateException. It also allows the translucent background set below.
        setUndecorated(true); // 上のフレームを取り外す

        // Only the release is overridden here. After a drag ends, the icon's screen position is
        // refreshed, and the new frame position is passed to the control and saved.
        MoveClickOnWindow moveClickOnWindow = new MoveClickOnWindow(this) {
            // ウィンドウの位置を移動させたときの処理
            @Override
            public void mouseReleased(MouseEvent e) {
                ResetTrashPosition();
                mainWindowControl.UpdateMainWindowPos(GetNowWindowPos());
                mainWindowControl.SaveMainWindowInfo();
            }
        };
        addMouseListener(moveClickOnWindow);
        addMouseMotionListener(moveClickOnWindow);

        // A background colour with alpha below full is accepted only on an undecorated frame,
        // which is why this comes after setUndecorated.
        setBackground(AppData.Get_NonAlphaColor()); // 完全透明にする

        setLocation(ResetWindowLocalPosition());
    }

    public JPanel CreatePanel() {
        RoundedPanel panel = new RoundedPanel(20, 20);
        panel.setBackground(AppData.Get_WhiteColor());
        // Ten pixels smaller than the frame (350x90), so a margin of the transparent frame shows
        // around the white rounded panel.
        panel.setPreferredSize(new Dimension(initializeSize.x - 10, initializeSize.y - 10));
        return panel;
    }

    public void CreateJLabel_ColorChange() {
        // Dark default used when no saved colour is marked active. Otherwise the first active
        // entry wins because of the break.
        Color selectColor = new Color(10, 10, 10);
        for (ColorData color : fileColorControl.GetSaveColor()) {
            if (color.active) {
                selectColor = color.color;
                break;
            }
        }

        createChildWindowColorSettingButtonLabel = new ColorViewPanel(selectColor);
        createChildWindowColorSettingButtonLabel.GetLabel().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A new colour balloon is built on every click and placed at the swatch's top
                // centre on screen; for a swatch at screen x 500 that is 40 wide, the point is x
                // 520.
                CreateBalloonPanel panel = new CreateBalloonPanel(MainWindowView.this, fileColorControl);
                Vector2 vector2 = new Vector2(
                        createChildWindowColorSettingButtonLabel.GetLabel().getLocationOnScreen().x + createChildWindowColorSettingButtonLabel.GetLabel().getWidth() / 2,
                        createChildWindowColorSettingButtonLabel.GetLabel().getLocationOnScreen().y);
                panel.setPos(vector2);

                panel.getJFrame().setVisible(true);
            }
        });
    }

    public void ChangeJLabel_Color(Color select) {
        // Only repaints the swatch with the chosen colour. The colour applied to new children is
        // read again from fileColorControl at creation time.
        createChildWindowColorSettingButtonLabel.ChangeMainColor(select);
    }

    public JLabel CreateJLabel_Trash() {
        RoundedLabel jLabel = new RoundedLabel("", 50, 50, AppData.Get_WhiteColor());

        // Stores a new listener in trashChildWindowLabelButton, replacing the one
        // CreateTimerIconLabel made. Later calls such as ResetTimerValue and HideFrame then reach
        // this new instance.
        trashChildWindowLabelButton = new TrashChildWindowLabelButton(this);

        jLabel.setBorder(new LineBorder(Color.BLUE, 1, true));
        jLabel.addMouseListener(trashChildWindowLabelButton);
        jLabel.setPreferredSize(new Dimension(50, 50));

        jLabel.setOpaque(false);

        JLabel iconLabel = new JLabel();
        iconLabel.setForeground(new Color(200, 0, 0));
        jLabel.setPreferredSize(new Dimension(50, 50));

        // Placed by bounds at (5,18) inside the 50x50 label.
        circlePanel = new CirclePanel(10, 2, new Color[]{Color.BLACK, Color.BLACK, Color.BLACK});
        circlePanel.setBounds(5, 18, 45, 45);

        jLabel.add(circlePanel);

        return jLabel;
    }


    /**
     * A single key listener shared by both fields. Its handlers branch on inputTextStatus rather
     * than on which field sent the event.
     */
    JTextFieldActionEvent jTextFieldActionEvent = new JTextFieldActionEvent();

    /**
     * タイトル用 TextFieldの作成を行う
     * @param size
     */
    public void CreateTitleTextField(Dimension size) {
        // Five pixels smaller than the given size, so the default 210x60 becomes 205x55.
        Dimension textSize = new Dimension(size.width - 5, size.height - 5);

        inputTitleValueTextField = new RoundedTextFieldEasing(16, 10, 10);

        inputTitleValueTextField.setText("");
        inputTitleValueTextField.setPreferredSize(textSize);
        inputTitleValueTextField.setMaximumSize(textSize);
        inputTitleValueTextField.addKeyListener(jTextFieldActionEvent);
        inputTitleValueTextField.setBackground(new Color(255, 255, 255, 150));

        Font fontStyle = filePathControlSingliton.changeFontSize(font, fontSize);
        inputTitleValueTextField.setFont(fontStyle);

        inputTitleValueTextField.requestFocusInWindow();


        // Stored before layout and used later as the shake target for the title panel.
        defaultInputTitleValueTextFieldPos =
                new Vector2(inputTitleValueTextField.getLocation().x, inputTitleValueTextField.getLocation().y);

        // TextFieldに文字が存在するときは非表示にして
        // 存在しないときは表示させるための細工
        titleGuidePanel = GuideTextField("タイトルを入力…");
        inputTitleValueTextField.add(titleGuidePanel);
        // テキスト変更イベントの作成
        FullWidthDocumentListener textEvent = new FullWidthDocumentListener(titleGuidePanel, inputTitleValueTextField, 10);
        inputTitleValueTextField.getDocument().addDocumentListener(textEvent);

        // スライディング用
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        // The sliding panel starts at the resting offset (3,3) and is 6 pixels smaller than the
        // area, 204x54 for the default size.
        panel.setBounds(mainPosition.x,mainPosition.y,size.width - 6, size.height - 6);
        panel.setOpaque(false);
        panel.add(inputTitleValueTextField, BorderLayout.CENTER);

        // 動く テキストフィールドを設定
        inputTitleValueTextEasing = new SwingEasing<JPanel>(panel, 16);
    }

    /**
     * テキスト用にTextFieldを作成する
     * @param size
     */
    public void CreateTextField(Dimension size) {
        // Built lazily on the first Enter in the title field, not at startup.
        inputValueTextField = new RoundedTextFieldEasing(16, 10, 10);

        inputValueTextField.setPreferredSize(size);
        inputValueTextField.addKeyListener(jTextFieldActionEvent);
        inputValueTextField.setBackground(new Color(255, 255, 255, 150));
        inputValueTextField.setMaximumSize(size);
        inputValueTextField.setMinimumSize(size);

        // Derives the font directly, unlike the title field, which goes through changeFontSize;
        // both end up at fontSize.
        Font fontStyle = font.deriveFont(fontSize);
        inputValueTextField.setFont(fontStyle);

        inputValueGuidePanel = GuideTextField("内容を入力…");
        inputValueTextField.add(inputValueGuidePanel);

        FullWidthDocumentListener textEvent = new FullWidthDocumentListener(inputValueGuidePanel, inputValueTextField, 20);
        inputValueTextField.getDocument().addDocumentListener(textEvent);

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setOpaque(false);
        // Starts at x = -210, fully left of the visible area, until the first Enter slides it to x
        // = 3.
        panel.setBounds(overPositionValueTextField,mainPosition.y,size.width - 6, size.height - 6);
        panel.add(inputValueTextField, BorderLayout.CENTER);

        inputValueTextFieldEasing = new SwingEasing<JPanel>(panel, 16);
    }

    /**
     * TitleとTextのガイドPanelを作成する
     * @param value
     * @return ガイドPanel
     */
    private JPanel GuideTextField(String value) {
        JPanel panel = new JPanel();
        // The negative x shifts the 250-wide guide label left inside the field.
        panel.setBounds(-40, 15, 250, 40);
        panel.setOpaque(false);


        JLabel label = new JLabel(value);
        label.setForeground(Color.GRAY);
        label.setBounds(0, 0, 250, 40);
        Font fontStyle = font.deriveFont(fontSize);
        label.setFont(fontStyle);

        panel.add(label);

        inputTitleValueTextField.add(panel);

        return panel;
    }

    /**
     * スライディング時の背景用Panel
     * @param size Dimension 基本的にtextFieldと大きさは同じ
     * @return JPanel スライディング背景用Panel
     */
    public JPanel CreateTextFieldPanel(Dimension size) {

        // A null layout places the sliding panels only by their bounds. Because the panel is not
        // opaque, its red background is not painted.
        JPanel panel = new JPanel(null);
        panel.setPreferredSize(size);
        panel.setOpaque(false);
        panel.setBackground(new Color(220,0,0,220));
        panel.setLayout(null); // 絶対配置に設定
        return panel;
    }

    /**
     * テキストフィールドの文章を変更したときによばれる
     */
    public class FullWidthDocumentListener implements DocumentListener {

        /**
         * ガイドテキストのパネル
         */
        public JPanel guidePanel;

        /**
         * ガイドのテキストが消えているかどうか
         */
        private boolean hide = false; // 初めは表示

        private Timer timer;
        /**
         * True while a delayed repaint is pending, so that fast typing schedules at most one timer
         * at a time.
         */
        private boolean flag = false;

        /**
         * 第１引数にはガイドのテキストが存在するパネル
         * 第２引数には入力するテキスト
         *
         * @param guidePanel
         * @param textField
         */
        public FullWidthDocumentListener(JPanel guidePanel, JTextField textField, int maxValue) {

            this.guidePanel = guidePanel;
        }

        private void SetTimerRepaint(){
            if(flag)return;
            // repaint here and in updateLabel resolves to the enclosing MainWindowView, because
            // the listener itself is not a component.
            timer = new Timer(50, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // 再描画を行う
                    repaint();
                    // Cleared when the timer fires, so the next non-ASCII edit can schedule
                    // another repaint.
                    flag = false;
                }
            });
            timer.setRepeats(false); // 一度だけ実行
            timer.start();
            flag = true;
        }

        /**
         * GuideText を表示させたり非表示にさせるときの処理
         * @param s String テキストフィールドの返り値を表します
         */
        private void updateLabel(String s) {

            repaint();

            // Example: typing "a" into an empty field gives length 1 while hide is false, so the
            // guide is hidden and the status becomes IN. Deleting back to "" shows the guide again
            // and sets NON.
            if (s.length() == 0 && hide) {
                guidePanel.setVisible(true);
                guidePanel.revalidate();
                hide = false;
                inputValueStatus = InputValueStatus.NON;
            }

            if (s.length() != 0 && !hide) {
                guidePanel.setVisible(false);
                guidePanel.revalidate();
                hide = true;
                // inputValueStatus is one field of the outer class, so the title and content
                // listeners both write to it.
                inputValueStatus = InputValueStatus.IN;
            }
            boolean isFullWidth = isFullWidth(s);

            if (isFullWidth) {
                SetTimerRepaint();
            }
        }

        // ASCII以外の文字が含まれているとtrue
        private boolean isFullWidth(String text) {
            // True when any character lies outside the 0x00-0x7F range; "abc" gives false, while a
            // string containing a Japanese character gives true.
            return text.matches(".*[^\\x00-\\x7F].*");
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            Document doc = e.getDocument();
            String s = "";
            try {
                s = doc.getText(0, doc.getLength());
                // An insert always leaves text behind, so this early return only guards against an
                // empty read.
                if (s.equals("")) return;


                updateLabel(s);

            } catch (BadLocationException e1) {
            }
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            Document doc = e.getDocument();
            String s = "";
            try {
                // Unlike insertUpdate, an empty result has to reach updateLabel here, because that
                // is how the guide text comes back after the last character is deleted.
                s = doc.getText(0, doc.getLength());

                updateLabel(s);

            } catch (BadLocationException e1) {
            }
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            Document doc = e.getDocument();
            String s = "";
            // Attribute-only changes do not alter the text, so this mostly refreshes the guide
            // panel.
            guidePanel.repaint();
            try {
                s = doc.getText(0, doc.getLength());
                updateLabel(s);
            } catch (BadLocationException e1

            ) {
            }
        }
    }


    /**
     * テキーフィールドでエンターが押されたときに入力した文字を表示上に表示するための処理
     * 主に文字や文章の受け渡しをする
     */
    class JTextFieldActionEvent extends KeyAdapter {

        @Override
        public void keyPressed(KeyEvent e) {
            // Key listeners receive the press before the text field's own Backspace binding
            // deletes anything. So the empty checks below see the text as it was before this key,
            // and the field must already be empty when Backspace is pressed for them to trigger.
            int key = e.getKeyCode();
            // バックボタンが押されたときの処理
            OnClickBackSpace(key);
            // Enter キーが押されていたときの処理
            if(!OnClickEnterKey(key))return;

            // Saved only after a child window has actually been created.
            mainWindowControl.SaveMainWindowInfo();
        }

        /**
         * Enter が押されたときの処理を行う
         * @param key 現在どのキーが押されているか、Enter = 10 通知用
         * @return boolean 子ウィンドウを作成したらTrueを返す
         */
        private boolean OnClickEnterKey(int key){
            if (key != KeyEvent.VK_ENTER) return false;
            // The first Enter stores the title and moves to the content step. The second Enter
            // creates the child and returns to the title step.
            if (inputTextStatus == InputTextStatus.TITLE) {

                if (inputTitleValueTextField.getText().equals("")) {
                    // An empty title only shakes the field, and the state stays TITLE.
                    inputTitleValueTextEasing.Start(EasingAnimation.SHAKE, 100,
                            defaultInputTitleValueTextFieldPos.x, defaultInputTitleValueTextFieldPos.y);
                    return false;
                }

                titleText = new InputTitleTextValue(inputTitleValueTextField.getText());

                inputTextStatus = InputTextStatus.TEXT;


                // イージング　動作用
                inputTitleValueTextEasing.Start(
                        EasingAnimation.CASE_OUT_CUBIC_X,700,
                        inputTitleValueTextEasing.GetJComponent().getX(), Math.abs(overPositionValueTextField));

                // テキスト入力欄を作成していない時はここで作成
                if (inputValueTextFieldEasing == null) {
                    // Built only once. Later rounds reuse the same field and panel and just slide
                    // them again.
                    CreateTextField(initializeTextFieldSize);
                    inputTextFieldPanel.add(inputValueTextFieldEasing.GetJComponent());
                    inputTextFieldPanel.revalidate();
                    inputTextFieldPanel.repaint();
                }
                // テキスト用入力欄活性化
                inputValueTextFieldEasing.Start(EasingAnimation.CASE_OUT_CUBIC_X,700,
                        inputValueTextFieldEasing.GetJComponent().getX(), mainPosition.x);

                // Focus moves to the content field so the user can type the content without
                // clicking.
                inputValueTextField.requestFocusInWindow();


            }
            // テキストを打ち込んでいるとき
            else{
                if(inputValueTextField.getText().equals("")){
                    // 文字が何も打っていないときにシェイクをさせる用
                    // ガイド用テキストが下がる微調整を行う
                    inputValueTextFieldEasing.Start(EasingAnimation.SHAKE,100,mainPosition.x,defaultInputTitleValueTextFieldPos.y);
                    return false;
                }
                // タイトル打ち込む画面に移動
                inputTextStatus = InputTextStatus.TITLE;
                // 入力した文字を大事に保持
                text = new InputTextValue(inputValueTextField.getText());

                // チャイルドを作成する
                WindowId createWindowId = new WindowId(0);

                // チャイルドの色
                Color color = new Color(100, 100, 100);
                // With no break, the last active saved colour wins here, and (100,100,100) is used
                // when none is active.
                for(ColorData item :fileColorControl.GetSaveColor()) {
                    if(item.active){
                        color = item.color;
                    }
                }

                // Title入力欄を空にする
                inputTitleValueTextField.setText("");

                // チャイルド生成
                mainWindowControl.CreateChildWindow(createWindowId, titleText, text, color,settingTimerValue,true);

                // タイトル入力欄を元の位置に戻す
                inputTitleValueTextEasing.Start(EasingAnimation.CASE_OUT_CUBIC_X, 700,
                        inputTitleValueTextEasing.GetJComponent().getX(), mainPosition.x);

                // テキスト入力欄を最少化
                inputValueTextFieldEasing.Start(EasingAnimation.CASE_OUT_CUBIC_X,700,
                        inputValueTextFieldEasing.GetJComponent().getX(),overPositionValueTextField);
                inputValueTextField.setText("");

                //タイマーを初期化
                trashChildWindowLabelButton.ResetTimerValue();
                settingTimerValue = new SettingTimerValue();

                return true;
            }

            return false;
        }

        /**
         * Backspaceキーが押されたときの処理
         * @param key
         */
        void OnClickBackSpace(int key){

            if(key != KeyEvent.VK_BACK_SPACE)return;

            // TitleBackSpace runs first. That way, when TextBackSpace switches the state back to
            // TITLE, the same key press does not also trigger the title shake.
            TitleBackSpace();

            TextBackSpace();

        }

        /**
         * Title画面でBackspacekーを押されたときの処理
         */
        void TitleBackSpace(){

            // Example: with the title step active and an empty title, Backspace shakes the field.
            // If the title still holds "a", the key simply deletes it.
            if(inputTextStatus != InputTextStatus.TITLE)return;

            if(!inputTitleValueTextField.getText().equals(""))return;

            inputTitleValueTextEasing.Start(EasingAnimation.SHAKE,100,
                    defaultInputTitleValueTextFieldPos.x, defaultInputTitleValueTextFieldPos.y);

            inputValueStatus = InputValueStatus.NON;

        }

        /**
         * TitleからTextに出ているときの処理 Text画面でBackspacekーを押されたときの処理
         */
        void TextBackSpace(){

            if(inputTextStatus != InputTextStatus.TEXT)return;

            // An empty content field plus Backspace steps back to the title. The stored title text
            // stays in its field.
            if(!inputValueTextField.getText().equals(""))return;

            inputTextStatus = InputTextStatus.TITLE;

            // Reverses the first Enter: the title panel returns to x = 3 and the content panel
            // goes back to -210.
            inputTitleValueTextEasing.Start(EasingAnimation.CASE_OUT_CUBIC_X, 700,
                    inputTitleValueTextEasing.GetJComponent().getX(), mainPosition.x);

            inputValueTextFieldEasing.Start(EasingAnimation.CASE_OUT_CUBIC_X,700,
                    inputValueTextFieldEasing.GetJComponent().getX(),overPositionValueTextField);

            inputTitleValueTextField.requestFocusInWindow();

        }


    }

    /**
     * タイマーをリセットするときに使用される
     */
    protected void TrashIconResetEasing(){

        // Passes the same value pairs as ClickChildWindow in reverse order, undoing that slide:
        // the timer icon comes back and the trash icon moves away.
        TimerIconPanel.Start(EasingAnimation.CASE_OUT_CUBIC_Y,500,
                50,0);
        CreateTrashIcon();
        trashPanel.Start(EasingAnimation.CASE_OUT_CUBIC_Y,500,
                0,-50);
    }

    public static class InputTitleTextValue {
        public String value;

        public InputTitleTextValue() {
            // The no-argument constructor stores the literal "Nan" as the value.
            this("Nan");
        }

        public InputTitleTextValue(String value) {
            this.value = value;
        }

        public InputTitleTextValue(InputTitleTextValue value) {
            // Takes over the String held by the given instance.
            this.value = value.value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    public static class InputTextValue {
        public String value;

        public InputTextValue() {
            this("Nan");
        }

        public InputTextValue(String value) {
            this.value = value;
        }

        public InputTextValue(InputTextValue value) {
            this.value = value.value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Which input step is active; see inputTextStatus.
     */
    public enum InputTextStatus {
        TITLE,
        TEXT
    }

    /**
     * TextFiladの表示状態を表します
     */
    public enum InputValueStatus{
        NON,
        IN
    }

    /**
     * タイマー設定ウィンドウを開くボタンの処理
     */
    public class TrashChildWindowLabelButton implements MouseListener {

        /**
         * Handed to TimeSetterPanel, so the panel can call back into this view, for example
         * through GetTimerValue.
         */
        private MainWindowView parent;

        public TrashChildWindowLabelButton(MainWindowView parent) {
            this.parent = parent;
        }

        TimeSetterPanel timeSetterPanel;
        /**
         * Created on the first release and reused after that. It is only hidden and shown again,
         * never rebuilt.
         */
        private JFrame timeSettingFrame = null;

        private BalloonPanel balloonPanel;

        @Override
        public void mouseClicked(MouseEvent e) {

        }

        @Override
        public void mousePressed(MouseEvent e) {

        }

        @Override
        public void mouseReleased(MouseEvent e) {

            // ActiveSettingWindow only checks state and returns, so the timer balloon opens on
            // every release.
            ActiveSettingWindow();

            ActiveTimerSettingWindow();
        }

        private void ActiveSettingWindow() {

            if (inputTextStatus != InputTextStatus.TITLE) return;

            if (inputValueStatus != InputValueStatus.NON) return;
        }

        private void ActiveTimerSettingWindow() {
            // On later clicks the same frame is shown again and repositioned, because the main
            // window may have moved since the last time.
            if (timeSettingFrame != null) {
                timeSettingFrame.setVisible(true);
                SetPos(timeSettingFrame, balloonPanel);
                return;
            }

            timeSettingFrame = new JFrame();
            JFrame frame = timeSettingFrame;
            frame.setType(Window.Type.UTILITY);

            timeSetterPanel = new TimeSetterPanel(parent); // タイマーにセットするもの
            balloonPanel = new BalloonPanel(timeSetterPanel, timeSettingPanelSize);

            frame.add(balloonPanel);

            frame.setUndecorated(true);

            frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE); // ウインドウを閉じたら吹き出しだけを隠す（アプリは終了しない）

            frame.setLayout(new GridBagLayout());
            // pack gives balloonPanel its real size. SetPos relies on getWidth and getHeight,
            // which are 0 before layout.
            frame.pack();

            // Centres the frame first; SetPos then moves it to its final place next to the icon.
            frame.setLocationRelativeTo(null);
            frame.setBackground(AppData.Get_NonAlphaColor()); // 完全透明にする


            SetPos(frame, balloonPanel);

            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowDeactivated(WindowEvent e) {
                    HideFrame();
                }
            });

            frame.setVisible(true);
        }

        private void SetPos(JFrame frame, JPanel balloonPanel) {

            Point screenSize = AppData.GetWindowMaxSize();
            int width = screenSize.x;
            int balloonPanelWidth = balloonPanel.getWidth();
            int balloonPanelHeight = balloonPanel.getHeight();

            Point pos = iconTrashTimer.getLocationOnScreen();
            // Uses the horizontal centre of the icon box as the anchor point.
            pos.x += iconTrashTimer.getWidth() / 2;

            // 表示させる位置
            Point windowPos = new Point(0, 0);

            // 画面はみ出ていないかの判定
            if (pos.x + (balloonPanelWidth / 2) > width) {
                windowPos.x = width - balloonPanelWidth;
            } else {
                windowPos.x = Math.max(0, pos.x - (balloonPanelWidth / 2));
            }

            // The balloon goes directly above the icon; if it would cross the top edge, for
            // example an icon at y 100 with a 180-tall balloon, it is pinned at y = 0.
            if (pos.y - balloonPanelHeight <= 0) {
                windowPos.y = 0;
            } else {
                windowPos.y = pos.y - balloonPanelHeight;
            }

            frame.setLocation(windowPos);
        }

        public void ResetTimerValue() {
                // timeSetterPanel stays null until the balloon has been opened once, and in that
                // case there is nothing to reset.
                if(timeSetterPanel != null) {
                    timeSetterPanel.ResetTimer();
                }
        }

        public void HideFrame() {
            timeSettingFrame.setVisible(false);
        }

        @Override
        public void mouseEntered(MouseEvent e) {
        }

        @Override
        public void mouseExited(MouseEvent e) {
        }
    }

    public void GetTimerValue(SettingTimerValue value)
    {
        System.out.println("Day;"+value.day + ":hour:"+value.hour+":min:"+value.minute);
        // Stores a new SettingTimerValue built from the given one; the next Enter on the content
        // field hands it to the child window.
        settingTimerValue = new SettingTimerValue(value);

        trashChildWindowLabelButton.HideFrame();
    }

    protected void ClickChildWindow(){

        // Turning always-on-top on and then off raises the window once. HideAlwaysOnTop leaves it
        // on when the status is TOP.
        ActiveAlwaysOnTop();
        HideAlwaysOnTop();


        // Slides the timer icon out of the 50x50 box and brings the trash icon in;
        // TrashIconResetEasing reverses this.
        TimerIconPanel.Start(EasingAnimation.CASE_OUT_CUBIC_Y,300,
                0,50);
        CreateTrashIcon();
        trashPanel.Start(EasingAnimation.CASE_OUT_CUBIC_Y, 300,
                -50,0);
    }

    private SwingEasing<JLabel> CreateTimerIconLabel() {
        BufferedImage img = iconControlSingleton.GetIcon(TIMER);
        JLabel iconLabel = new JLabel();

        if (img != null) {
            // Scaled to 45x45 inside 50x50 bounds. If the image is missing, a warning message is
            // shown but the label is still built, without an icon.
            Image scaledImg = img.getScaledInstance(45, 45, Image.SCALE_SMOOTH);
            iconLabel.setIcon(new ImageIcon(scaledImg));
        } else {
            new DisplayMessageControl(WARNING,"ERROR","画像ファイルが見つかりません");
        }

        iconLabel.setBounds(0, 0, 50, 50);
        iconLabel.setPreferredSize(new Dimension(50, 50));

        iconLabel.setOpaque(false);

        iconLabel.setPreferredSize(new Dimension(50, 50));
        iconLabel.setMinimumSize(new Dimension(50, 50));
        iconLabel.setMaximumSize(new Dimension(50, 50));

        // This listener is what makes a click on the timer icon open the timer balloon.
        trashChildWindowLabelButton = new TrashChildWindowLabelButton(this);
        iconLabel.addMouseListener(trashChildWindowLabelButton);

        return new SwingEasing<>(iconLabel,16);

    }
    /**
     * iconTrashTimer　に自身をついか
     */
    private void CreateTrashIcon(){
        // The trash icon is built only once and reused by later slides.
        if(trashPanel != null)return;
        BufferedImage img = iconControlSingleton.GetIcon(TRASH);

        JLabel iconLabel = new JLabel();

        if(img != null){
            Image scaledImg = img.getScaledInstance(45, 45, Image.SCALE_SMOOTH);
            iconLabel.setIcon(new ImageIcon(scaledImg));
        }else {
            new DisplayMessageControl(WARNING,"ERROR","画像ファイルが見つかりません");
        }

        iconLabel.setPreferredSize(new Dimension(50,50));
        iconLabel.setOpaque(false);
        iconLabel.setBackground(AppData.Get_NonAlphaColor());

        iconLabel.setBounds(0,0,50,50);
        iconLabel.setPreferredSize(new Dimension(50,50));
        iconLabel.setMinimumSize(new Dimension(50,50));
        iconLabel.setMaximumSize(new Dimension(50,50));


        trashPanel = new SwingEasing<>(iconLabel, 16);

        iconTrashTimer.add(trashPanel.GetJComponent());
        // Z-order index 0 is painted last in Swing, so the trash icon is drawn over the timer icon
        // where they overlap.
        iconTrashTimer.setComponentZOrder(trashPanel.GetJComponent(),0);
        iconTrashTimer.revalidate();
        iconTrashTimer.repaint();

    }

    protected void SetModeMainWindowStatus(MainWindowStatus status){
        // TOP keeps the window on top permanently. NOMAL raises it once by setting and then
        // clearing always-on-top. OUT hides the frame.
        switch (status){
            // 一番上 常に最前面
            case TOP:
                ActiveFrameVisible();
                ActiveAlwaysOnTop();
                break;
            case NOMAL:
                ActiveFrameVisible();
                ActiveAlwaysOnTop();
                HideAlwaysOnTop();
                break;
            // 一番最後 透明に設定します
            case OUT:
                HideFrameVisible();
                break;
        }

    }

}
