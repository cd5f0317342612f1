/*
 * Builds and runs one borderless note window from a saved ChildWindowInfo record: CreateWindow
 * stores the record, starts its timer, builds the Swing component tree, then applies the border
 * and always-on-top state and shows the frame. Mouse listeners on the frame and the text area let
 * the user drag the window, copy its text with a left double-click, switch between two pin states
 * with a right-click, and delete it by releasing over the main window's trash icon. One small
 * label switches between a 200x200 full view and a 200x50 title-only view, and another opens a
 * single settings window. User changes are written into childWindowInfo and then
 * AllChildWindowControl is asked to save all windows, so that record must stay in step with what
 * is shown.
 */
package main.java.Window.ChildWinodw.FusenWindow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.GraphicsDevice.WindowTranslucency;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import main.java.AppData.AppData;
import main.java.DisplayMessageControl.MiniDisplayMessageControl;
import main.java.File.FileControl;
import main.java.File.FilePathControlSingliton;
import main.java.IconControl.IconCntrolSingleton;
import main.java.Status.Vector2;
import main.java.Status.WindowId;
import main.java.TimerSetting.SettingTimerValue;
import main.java.TimerSetting.TimerSetting;
import main.java.TimerSetting.TimerValueLogic;
import main.java.Window.ChildWinodw.AllChildWindow.AllChildWindowControl;
import main.java.Window.MainWindow.MainWindowControl;
import main.java.Window.MainWindow.MainWindowView;
import main.java.Window_Rqunded.RoundedLabel;
import main.java.Window_Rqunded.RoundedPanel;

/**
 * The constructor only caches collaborators; frame, labels and the record stay null until
 * CreateWindow runs, so the other public methods need CreateWindow to have been called first.
 */
public class CreateChildWindow {
    private AllChildWindowControl allChildWindowControl;
    private FilePathControlSingliton filePathControlSingliton;
    private MainWindowControl mainWindowControl;
    private Font font;

    /**
     * Both sizes are applied with deriveFont to the font loaded in CreateContent, so the face is
     * always the configured one and only the size differs.
     */
    private final float titleFontSize = AppData.FontSize_30;
    private final float textFontSize = AppData.FontSize_20;

    private JFrame frame;

    public JFrame GetFrame() {
        return frame;
    }

    // 操作用
    // 表示非表示

    public void ViewFrame() {
        frame.setVisible(true);
    }

    public void ActiveFrame() {
        frame.setAlwaysOnTop(true);
    }

    /**
     * Clears always-on-top only in WINDOW_ACTIVE; in TOP_ACTIVE it returns early, so the window
     * stays pinned however often this is called after clicks or mouse exits.
     */
    public void HideFrame() {
        if (FusenStatus.TOP_ACTIVE == getFusenStatus()) {
            return;
        }

        frame.setAlwaysOnTop(false);
    }

    // statusの管理
    private FusenStatus fusenStatus = FusenStatus.WINDOW_ACTIVE;

    private void setFusenStatus(FusenStatus value) {
        fusenStatus = value;
    }

    public FusenStatus getFusenStatus() {
        return fusenStatus;
    }

    /**
     * Flips between the two states; any other value, such as null read from the record, is left
     * unchanged.
     */
    private void ChangeFusenStatus() {
        if (FusenStatus.WINDOW_ACTIVE == getFusenStatus()) {
            setFusenStatus(FusenStatus.TOP_ACTIVE);
        } else if (FusenStatus.TOP_ACTIVE == getFusenStatus()) {
            setFusenStatus(FusenStatus.WINDOW_ACTIVE);
        }
    }

    /**
     * Full-view frame size; the rounded content panel is made 10 px shorter than this, and the
     * mini view uses initializeMiniSize below.
     */
    public static final Dimension INITIALIZE_SIZE = new Dimension(200,
            200);
    private Dimension initializeMiniSize = new Dimension(200, 50);

    JPanel mainPanel;
    RoundedPanel backgroundColorPanel;
    JLabel closeLabel;
    JLabel settingLabel;
    JLabel miniTitle;
    JLabel title;
    JTextArea text;
    Color color;
    private ActiveClickOnSelectChildSettingWindow settingWindow;
    private CloseSelectWindow closeSelectWindow;

    /**
     * Both helpers run but each returns early unless its status matches, so the border gets the
     * border color in TOP_ACTIVE and the non-alpha color in WINDOW_ACTIVE.
     */
    private void JudgeBorderView() {
        ActiveBorder();
        HideBorder();

    }

    private void ActiveBorder() {
        if (getFusenStatus() != FusenStatus.TOP_ACTIVE) {
            return;
        }

        backgroundColorPanel.setBorderLineColor(AppData.Get_BorderColor());
    }

    private void HideBorder() {
        if (getFusenStatus() != FusenStatus.WINDOW_ACTIVE) {
            return;
        }

        backgroundColorPanel.setBorderLineColor(AppData.Get_NonAlphaColor());
    }

    /**
     * Example: 200x200 gives a 200x190 content panel; the mini version below gives 200x40 from
     * 200x50.
     */
    private Dimension getFusenContentSize() {
        return new Dimension(INITIALIZE_SIZE.width,
                INITIALIZE_SIZE.height - 10);
    }

    private Dimension getFusenContentMiniSize() {
        return new Dimension(initializeMiniSize.width,
                initializeMiniSize.height - 10);
    }

    public void SetMiniTitleValue(MainWindowView.InputTitleTextValue value) {
        miniTitle.setText(value.value);
    }

    public void SetTitleValue(MainWindowView.InputTitleTextValue value) {
        title.setText(value.value);
    }

    public void SetTextValue(MainWindowView.InputTextValue value) {
        text.setText(value.value);
    }

    public String GetTextValue() {
        return text.getText();
    }

    ClickOnWindow clickOnWindow = new ClickOnWindow();
    private TimerSetting timeRun;

    public TimerSetting GetTimerSetting() {
        return timeRun;
    }

    public FileControl.ChildWindowInfo childWindowInfo;

    public FileControl.ChildWindowInfo GetChildWindowStatusFileData() {
        return childWindowInfo;
    }

    /**
     * Called from RemoveChildWindow just before frame.dispose(), so frame itself is still needed
     * and is not cleared here.
     */
    private void ResetVar() {
        childWindowInfo = null;
        filePathControlSingliton = null;

        font = null;

        settingWindow = null;
        closeSelectWindow = null;
        clickOnWindow = null;
    }

    public CreateChildWindow(AllChildWindowControl allChildWindowControl) {
        mainWindowControl = MainWindowControl.instance();
        filePathControlSingliton = FilePathControlSingliton.getInstance();
        this.allChildWindowControl = allChildWindowControl;
    }

    /**
     * Order matters: color must be set before CreateContent because CreateBackgroundPanel reads
     * it, and childWindowInfo before it because CreateFrame reads the id and position. ActiveFrame
     * followed by HideFrame leaves the frame on top only when the stored status is TOP_ACTIVE.
     */
    public void CreateWindow(FileControl.ChildWindowInfo data) {
        color = data.GetBackGroundColor();
        timeRun = new TimerSetting(this);
        timeRun.TimerRun(data.GetTimer());

        // dataの保存
        childWindowInfo = data;
        fusenStatus = data.GetFusenStatus();

        CreateContent();
        JudgeBorderView();
        ActiveFrame();
        HideFrame();
        ViewFrame();
    }

    /**
     * The font is loaded first because every label and the text area derive their font from it;
     * CreateFrame must precede CreateTextJTextPane so the text area gets the same ClickOnWindow
     * instance the frame uses.
     */
    private void CreateContent() {
        // Font
        font = filePathControlSingliton.loadFont(filePathControlSingliton
                .getUseFont());

        /// CreateFrame
        frame = CreateFrame(childWindowInfo.windowId);

        mainPanel = CreateMainPanel();

        backgroundColorPanel = CreateBackgroundPanel();

        closeLabel = CreateDestroyChildLabel();

        settingLabel = CreateActiveSettingWindowLabel();

        title = CreateTitleLabel(childWindowInfo.title);

        miniTitle = CreateMiniTitlePanel(childWindowInfo.title);

        // Text
        text = CreateTextJTextPane(childWindowInfo.text);

        // Components nest as frame content pane, transparent mainPanel, rounded colored panel,
        // then the header row, title and text in that order.
        mainPanel.add(backgroundColorPanel);

        JPanel settingPanel = CreateSettingButtonPanel();

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        backgroundColorPanel.add(settingPanel);
        backgroundColorPanel.add(title);
        backgroundColorPanel.add(text);

        // The header row is right-aligned and holds, left to right, the mini title, the "_" size
        // toggle and the settings icon.
        settingPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        settingPanel.add(miniTitle);
        settingPanel.add(closeLabel);
        settingPanel.add(settingLabel);

        // panel map
        Container contentPane = frame.getContentPane();
        contentPane.add(mainPanel, BorderLayout.CENTER);

        // size change
        ChangeSize(childWindowInfo.active);
    }

    /**
     * The frame title is the numeric window id; being undecorated, the window can only be moved by
     * the drag handlers in ClickOnWindow.
     */
    private JFrame CreateFrame(WindowId windowId) {
        frame = new JFrame();
        frame.setTitle(windowId.value + "");
        frame.setSize(INITIALIZE_SIZE);
        frame.setType(Window.Type.UTILITY);

        frame.setUndecorated(true);

        // NOTE: 背景色
        frame.setBackground(AppData.Get_NonAlphaColor());

        // 位置決定
        frame.setLocation(childWindowInfo.vector2.x, childWindowInfo.vector2.y);

        // イベント決定
        clickOnWindow = new ClickOnWindow();
        // Registering one object for both listener kinds lets mousePressed store the grab offset
        // that mouseDragged reads.
        frame.addMouseListener(clickOnWindow);
        frame.addMouseMotionListener(clickOnWindow);
        return frame;

    }

    // メインパネルの作成
    private JPanel CreateMainPanel() {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        return panel;
    }

    // background panel
    private RoundedPanel CreateBackgroundPanel() {
        RoundedPanel panel = new RoundedPanel(10, 10);
        panel.setBackground(color);

        // sizeの設定
        panel.setPreferredSize(getFusenContentSize());

        return panel;
    }

    // ミニタイトルラベルを作成
    private JLabel CreateMiniTitlePanel(MainWindowView.InputTitleTextValue titleValue) {
        JLabel title = new JLabel(titleValue.value);
        title.setOpaque(false);

        title.setAlignmentX(Component.CENTER_ALIGNMENT);
        title.setPreferredSize(new Dimension(100, 25));
        title.setHorizontalAlignment(SwingConstants.CENTER);

        // 文字サイズ変更
        Font fontsize = font.deriveFont(titleFontSize);
        title.setFont(fontsize);
        return title;
    }

    /**
     * 190x35 fits the header inside the 200 px wide content panel.
     */
    private JPanel CreateSettingButtonPanel() {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setPreferredSize(new Dimension(190, 35));
        panel.setBorder(null);
        return panel;
    }

    /**
     * Clicking this "_" label does not close the window; CloseSelectWindow flips between mini and
     * full view and saves.
     */
    private JLabel CreateDestroyChildLabel() {
        RoundedLabel value = new RoundedLabel("_", 20, 20,
                AppData.Get_WhiteColor());
        value.setHorizontalAlignment(SwingConstants.CENTER);
        value.setBorder(new LineBorder(Color.BLUE, 1, true));
        closeSelectWindow = new CloseSelectWindow();
        value.addMouseListener(closeSelectWindow);
        // スタイル
        value.setPreferredSize(new Dimension(25, 25));
        return value;
    }

    /**
     * The setting icon is scaled to 20x20 so it fits inside the 25x25 label.
     */
    public JLabel CreateActiveSettingWindowLabel() {
        JLabel label = new RoundedLabel("", 20, 20, AppData.Get_WhiteColor());

        // setting icon
        BufferedImage img = IconCntrolSingleton.getInstance().GetIcon(
                IconCntrolSingleton.IconType.SETTING);
        Image scaledImg = img.getScaledInstance(20, 20, Image.SCALE_SMOOTH);
        label.setIcon(new ImageIcon(scaledImg));

        // position
        label.setPreferredSize(new Dimension(25, 25));

        // style
        label.setBorder(new LineBorder(Color.RED, 8, true));
        label.setBorder(new LineBorder(Color.BLACK, 4));

        // event
        settingWindow = new ActiveClickOnSelectChildSettingWindow(this);
        label.addMouseListener(settingWindow);

        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setVerticalAlignment(SwingConstants.CENTER);
        return label;
    }

    // タイトルラベルを作成
    private JLabel CreateTitleLabel(MainWindowView.InputTitleTextValue titleValue) {
        JLabel title = new JLabel(titleValue.value);
        title.setOpaque(false);

        // 文字サイズ変更
        Font fontSize = font.deriveFont(titleFontSize);
        title.setFont(fontSize);

        title.setAlignmentX(Component.CENTER_ALIGNMENT);
        title.setPreferredSize(new Dimension(200, 30));
        title.setHorizontalAlignment(SwingConstants.CENTER);

        return title;
    }

    // ChildWindowInfo.text
    private JTextArea CreateTextJTextPane(MainWindowView.InputTextValue textValue) {
        JTextArea textPane = new JTextArea();
        textPane.setText(textValue.value);
        // 位置決め
        textPane.setPreferredSize(new Dimension(160, 100));
        // 編集不可
        textPane.setEditable(false);
        textPane.setFocusable(false);

        // 折り返し
        textPane.setLineWrap(true);
        textPane.setWrapStyleWord(true);

        // 背景色　透明
        textPane.setOpaque(false);
        // 文字サイズ変更
        Font fontSize = font.deriveFont(textFontSize);
        textPane.setFont(fontSize);

        // event 決め
        textPane.addMouseListener(clickOnWindow);
        textPane.addMouseMotionListener(clickOnWindow);

        return textPane;
    }

    // ミニサイズと通常サイズの切り替え
    private void ChangeSize(boolean active) {
        System.out.println("mini or nomal" + active);
        ChangeMiniSize(active);
        ChangeNormalSize(active);

        childWindowInfo.active = active;
    }

    /**
     * Updates the panel and the record, then saves all windows so the new color persists.
     */
    public void ChangeColor(Color color) {
        backgroundColorPanel.setBackground(color);
        childWindowInfo.color = color;

        allChildWindowControl.SaveChildrenWindow();
    }

    private void ChangeMiniSize(boolean active) {
        if (active) {
            return;
        }

        frame.setSize(initializeMiniSize);
        backgroundColorPanel.setPreferredSize(getFusenContentMiniSize());
        miniTitle.setVisible(!active);
        title.setVisible(active);
        text.setVisible(active);
        backgroundColorPanel.repaint();
        frame.revalidate();
        frame.repaint();
    }

    private void ChangeNormalSize(boolean active) {
        // 通常時のみ
        if (!active) {
            return;
        }

        frame.setSize(INITIALIZE_SIZE);
        backgroundColorPanel.setPreferredSize(getFusenContentSize());
        miniTitle.setVisible(!active);
        title.setVisible(active);
        text.setVisible(active);
        backgroundColorPanel.repaint();
        frame.revalidate();
        frame.repaint();
    }

    class CloseSelectWindow implements MouseListener {

        @Override
        public void mouseClicked(MouseEvent e) {
            // Flips the stored mode and saves immediately, so the mini or full view survives a
            // restart.
            ChangeSize(!childWindowInfo.active);
            allChildWindowControl.SaveChildrenWindow();
        }

        @Override
        public void mousePressed(MouseEvent e) {
        }

        @Override
        public void mouseReleased(MouseEvent e) {
        }

        // カーソルが乗った
        @Override
        public void mouseEntered(MouseEvent e) {
        }

        // カーソルが離れた
        @Override
        public void mouseExited(MouseEvent e) {

        }
    }

    /**
     * Converts the setting to a long once and uses that same value to restart the timer and to
     * store in the record before saving.
     */
    public void SetTimer(SettingTimerValue timer) {
        long time = TimerValueLogic.decodeSettingTimerValueToLong(timer);
        timeRun.TimerRun(time);
        childWindowInfo.SetTimer(time);
        allChildWindowControl.SaveChildrenWindow();
    }

    public void ActiveChildFrame(boolean value) {
        frame.setAlwaysOnTop(value);
    }

    /**
     * Order: close the settings window, remove this window by id from the shared control, clear
     * references, then dispose the frame. ResetVar nulls settingWindow, so this can run only once
     * per window.
     */
    public void RemoveChildWindow() {
        settingWindow.DestroyWindow();
        allChildWindowControl.DeleteChildWindow(childWindowInfo.GetWindowId());
        ResetVar();
        frame.dispose();

    }

    /**
     * Shared by the frame and the text area; the fields below hold drag state between press, drag
     * and release.
     */
    class ClickOnWindow implements MouseListener, MouseMotionListener {

        // dragg evnet
        private Point startPosition;
        private Point distancePosition;
        /**
         * Set to TRASH on a release over the trash icon and never set back here, since the window
         * is removed in the same call.
         */
        OnTrashLabel trashStatus = OnTrashLabel.NO_TRASH;

        // click event関連
        // double click event
        @Override
        public void mouseClicked(MouseEvent e) {
            // Each handler checks its own button and click count, so a single click reaches only
            // RightClickEvent's check and HideFrame.
            DoubleClickEvent(e);
            RightClickEvent(e);
            HideFrame();
        }

        // doubleclick event
        private boolean getDoubleClick(MouseEvent e) {
            return e.getClickCount() == 2;
        }

        private void DoubleClickEvent(MouseEvent e) {
            if (!getDoubleClick(e)) {
                return;
            }

            // 左クリックのみ
            LeftDoubleClickEvent(e);
        }

        /**
         * Copies the note's whole text to the system clipboard and shows a short "copy!" message.
         */
        private void LeftDoubleClickEvent(MouseEvent e) {
            if (!SwingUtilities.isLeftMouseButton(e)) {
                return;
            }
            // event 作業

            String text = GetTextValue();

            // クリボにコピー
            StringSelection selection = new StringSelection(text);
            Clipboard clipboard = Toolkit.getDefaultToolkit()
                    .getSystemClipboard();

            // copyのイベント
            clipboard.setContents(selection, null);

            new MiniDisplayMessageControl("copy!");
        }

        private void RightClickEvent(MouseEvent e) {
            if (!SwingUtilities.isRightMouseButton(e)) {
                return;
            }


            // Status must change before JudgeBorderView so the border matches the new state; the
            // record is then updated and everything saved.
            ChangeFusenStatus();
            JudgeBorderView();
            backgroundColorPanel.Reset();
            GetChildWindowStatusFileData().SetFusenStatus(getFusenStatus());

            allChildWindowControl.SaveChildrenWindow();

        }

        // ドラッグ開始位置を保持し、半透明にする
        @Override
        public void mousePressed(MouseEvent e) {
            // Stores where inside the window the mouse grabbed it. Example: press at screen
            // (350,220) with the frame at (300,200) gives an offset of (50,20).
            startPosition = e.getLocationOnScreen();
            distancePosition = new Point(startPosition.x
                    - CreateChildWindow.this.frame.getX(), startPosition.y
                    - CreateChildWindow.this.frame.getY());

            // 最前線
            ActiveFrame();
            // The window turns half transparent while held, and the main window is told a note is
            // being clicked.
            OnTrashPointOpacity(false);

            mainWindowControl.ClickChildWindow();
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            mainWindowControl.ExitedChildWindow();
            // set position
            childWindowInfo.vector2 = new Vector2(frame.getX(), frame.getY());
            // opacity
            OnTrashPointOpacity(true);

            // トラッシュにはいっているのか。
            Point trashPos = mainWindowControl.GetTrashIconPosition();
            Point movePoint = e.getLocationOnScreen();
            // x
            if (trashPos.x <= movePoint.x && (trashPos.x + 50) >= movePoint.x) {
                if (trashPos.y <= movePoint.y
                        && (trashPos.y + 50) >= movePoint.y) {
                    trashStatus = OnTrashLabel.TRASH;
                }
            }

            // trash
            if (trashStatus == OnTrashLabel.TRASH) {
                RemoveChildWindow();
                return;
            }

            allChildWindowControl.SaveChildrenWindow();
        }

        @Override
        public void mouseEntered(MouseEvent e) {

        }

        @Override
        public void mouseExited(MouseEvent e) {
            // Leaving the window drops always-on-top again unless the note is pinned.
            allChildWindowControl.ExitedChildWindow();
            HideFrame();

        }

        // drag event
        @Override
        public void mouseDragged(MouseEvent e) {
            LeftDraggedEvent(e);
        }

        /**
         * Only left-button drags move the window; other buttons still trigger press and release
         * handling.
         */
        private void LeftDraggedEvent(MouseEvent e) {
            if (!SwingUtilities.isLeftMouseButton(e)) {
                return;
            }
            MoveWindow(e.getLocationOnScreen());
        }

        /**
         * Subtracting the grab offset keeps the same point under the cursor. Example: mouse at
         * (400,300) with offset (50,20) puts the frame at (350,280).
         */
        private void MoveWindow(Point movePoint) {
            // move

            frame.setLocation(movePoint.x - distancePosition.x, movePoint.y
                    - distancePosition.y);
        }

        // 未使用
        @Override
        public void mouseMoved(MouseEvent e) {

        }

        private void OnTrashPointOpacity(boolean value) {
            // 半透明にできない環境（ウィンドウマネージャのないXvfbなど）では不透明のまま
            if (!frame.getGraphicsConfiguration().getDevice().isWindowTranslucencySupported(WindowTranslucency.TRANSLUCENT)) return;
            // true restores full opacity after a drop; false gives 0.5 while held.
            if (value) {
                CreateChildWindow.this.frame.setOpacity(1f);
            }

            if (!value) {
                CreateChildWindow.this.frame.setOpacity(0.5f);
            }
        }

        enum OnTrashLabel {
            TRASH,
            NO_TRASH
        }
    }

    public enum FusenStatus {
        WINDOW_ACTIVE,
        TOP_ACTIVE

    }

    /**
     * viewWindow is null when no settings window is open; a click then creates one, otherwise it
     * only brings the existing one forward.
     */
    public class ActiveClickOnSelectChildSettingWindow implements
            MouseListener {
        private CreateChildWindow parent;
        private ChildWindowSetting viewWindow;

        /**
         * Clears the reference without disposing, so the next click opens a new settings window.
         */
        public void HideWindow() {
            viewWindow = null;
        }

        public void DestroyWindow() {
            if (viewWindow != null) {
                viewWindow.jFrame.dispose();
            }
        }

        public ActiveClickOnSelectChildSettingWindow(CreateChildWindow parent) {
            this.parent = parent;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            if (viewWindow != null) {
                // Turning always-on-top on and straight off raises the open settings window
                // without leaving it pinned.
                viewWindow.jFrame.setAlwaysOnTop(true);
                viewWindow.jFrame.setAlwaysOnTop(false);
                return;
            }
            viewWindow = new ChildWindowSetting(allChildWindowControl, parent,
                    this);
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
