/*
 * Builds a fixed-size window that shows every child note window from the shared
 * AllChildWindowControl map as a colored tile, two per row, with the stored title and a timer icon
 * when that window's timer is set. The constructor only collects shared instances, and Run must be
 * called before GetFrame, ActiveFrame or HideFrame, because those use jFrame, which Run creates.
 * Clicking a tile calls the child's ActiveFrame then HideFrame, and a double click also moves the
 * child to the pointer. A separate tile above the grid opens the save folder. Closing the window
 * disposes it, tells the tray view, and asks the main window control to refresh.
 */
package main.java.AppSetting;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicScrollBarUI;

import main.java.AppData.AppData;
import main.java.DisplayMessageControl.DisplayMessageControl;
import main.java.File.FilePathControlSingliton;
import main.java.IconControl.IconCntrolSingleton;
import main.java.Status.Vector2;
import main.java.Status.WindowId;
import main.java.SystemTray.SystemTrayView;
import main.java.TimerSetting.SettingTimerValue;
import main.java.Window.ChildWinodw.AllChildWindow.AllChildWindowControl;
import main.java.Window.ChildWinodw.FusenWindow.CreateChildWindow;
import main.java.Window.MainWindow.MainWindowControl;
import main.java.Window.MainWindow.MainWindowView;
import main.java.Window_Rqunded.RoundedPanel;

/*
 * FusenAppを設定するためのクラス
 * 子フレームの状態を一覧表示して
 * どのフレームにタイマーが設定されているかなど
 * をひと目で確認できる。
 * 基本的に、AllChildWindowControlクラスの子フレーム
 * を一覧で取り出してそれをもとにフレームを一欄形式で
 * 表示する
 */
public class AppSettingWindow {
    /**
     * Taken from MainWindowControl.instance() in the constructor; ThisDisposeResetMainWindowView
     * still checks it for null before use.
     */
    private MainWindowControl mainWindowControl;
    /**
     * The tray view that opened this window; its ResetAppSettingWindow is called when the frame
     * closes.
     */
    private SystemTrayView parent;
    private FilePathControlSingliton filePathControlSingliton;
    /**
     * Loaded once in the constructor; each label gets a resized copy through changeFontSize
     * instead of loading the font again.
     */
    private Font font;
    //コンポーネント
    private JFrame jFrame;//本体フレーム
    /**
     * Vertical BoxLayout column holding a spacer, the save-folder tile and the tile grid, in that
     * order from top to bottom; the scroll pane wraps this panel.
     */
    private JPanel BackgroundPanel;
    private JPanel contentPanel;//子パネルで使うGridBagLayoutのパネル
    private JScrollPane mainScrollPane;//サイズがデカ買った時スクロールできるように

    //////////////////////////////////////////////////////////////////////子フレーム関係///////////////////////////////////////////////////////////////////////
    private Map<WindowId, CreateChildWindow> createChildWindowMap = new LinkedHashMap<>();

    //////////////////////////////////////////////////////////////////////////////////構築物カラー//////////////////////////////////////////////////////////////
    private final Dimension OpenSaveFilePathComponentSize = new Dimension(250, 50); // 保存フォルダを開くパネルのサイズ
    private final String OpenSaveFilePathLabel = "Open Save Folder"; //保存フォルダを開くパネルに使う名前
    /**
     * Serves both as the save-folder tile's resting color and as the color that mouseExited
     * restores after the hover darkening.
     */
    private final Color DefaultPanelColor = new Color(255, 250, 240);
    //////////////////////////////////////////////////////////////////////////////////構築物サイズ//////////////////////////////////////////////////////////////
    private final Vector2 size = new Vector2(400, 600);
    /**
     * Tile size. With the 10 px insets on each side, two columns take 2 × (160 + 20) = 360 px of
     * the 400 px frame width.
     */
    private final Vector2 dataPanelSize = new Vector2(160, 80);
    /**
     * Slightly smaller than the 160×80 tile, so the title area fits inside the tile's CENTER
     * region.
     */
    private final Dimension titlePanelSize = new Dimension(150, 50);

    /**
     * Returns null until Run has created the frame.
     */
    public JFrame GetFrame() {
        return jFrame;
    }

    /**
     * Only sets always-on-top; it does not request focus or change visibility.
     */
    public void ActiveFrame() {
        jFrame.setAlwaysOnTop(true);
    }

    public void HideFrame() {
        jFrame.setAlwaysOnTop(false);
    }

    /**
     * Takes the map from AllChildWindowControl, replacing the empty LinkedHashMap set at
     * declaration, so the tiles reflect whatever the map holds when Run iterates it.
     */
    public AppSettingWindow(SystemTrayView parent) {
        filePathControlSingliton = FilePathControlSingliton.getInstance();
        font = filePathControlSingliton.loadFont(filePathControlSingliton.getUseFont());
        mainWindowControl = MainWindowControl.instance();
        createChildWindowMap = AllChildWindowControl.instance().GetCreateChildWindowMap();
        this.parent = parent;
    }

    public void Run() {
//---------------------本体
        jFrame = CreateFrame();
//------------------------オブジェクト生成
        BackgroundPanel = CreateBackgroundPanel();
        // A plain JPanel uses FlowLayout, so wrapping the grid in it keeps the grid at its
        // preferred size instead of letting the vertical BoxLayout stretch it.
        JPanel cushion = new JPanel();
        contentPanel = CreateContentPanel();//これが子パネルで使うGridBagLayoutのパネル
        cushion.add(contentPanel);
        GridBagConstraints gbc = CreateGridBagConstraints();
        // Position i maps to row i / 2 and column i % 2. For example, i = 3 gives row 1, column 1,
        // and i = 4 gives row 2, column 0, in the map's iteration order.
        int columnCount = 2;
        int i = 0;

        for (CreateChildWindow item : createChildWindowMap.values()) {
            int row = i / columnCount;
            int col = i % columnCount;
            gbc.gridx = col;
            gbc.gridy = row;
            // Reusing one constraints object is possible because GridBagLayout stores its own copy
            // of the constraints on each add.
            contentPanel.add(CreateChildContentPanel(item, i), gbc);
            i++;
        }
        // Adds 10 px of space above the save-folder tile.
        BackgroundPanel.add(Box.createRigidArea(new Dimension(0, 10))); // 縦方向に10ピクセルの間隔を追加
        BackgroundPanel.add(OpenFusenAppSaveDataFileJComponent());
        BackgroundPanel.add(cushion);
        mainScrollPane = CreateMainContentScrollPane(BackgroundPanel);

        jFrame.add(mainScrollPane, BorderLayout.CENTER);
        jFrame.setVisible(true);
    }


    /**
     * Fixed at 400×600 by setting the size, minimum and maximum to the same value.
     */
    private JFrame CreateFrame() {
        Dimension finalSize = new Dimension(size.x, size.y);//固定のフレームサイズ
        JFrame frame = new JFrame(AppData.Get_AppSettingPopupMenuName());
        frame.setIconImage(IconCntrolSingleton.getInstance().Get_AppIcon());
        frame.setSize(finalSize);
        frame.setBackground(Color.ORANGE);
        // With the default close action disabled, the listener below is the only thing that closes
        // the window, and it disposes the frame itself.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE); // 何もしない設定
        frame.setMaximumSize(finalSize); // 最大サイズを設定
        frame.setMinimumSize(finalSize);
        frame.addWindowListener(new WindowAdapter() { //フレームが閉じられる瞬間の処理
            @Override
            public void windowClosing(WindowEvent e) {
                // Disposes the frame first, then clears the tray's reference, then refreshes the
                // main view.
                frame.dispose();
                parent.ResetAppSettingWindow(); //trayの設定画面を閉じる
                ThisDisposeResetMainWindowView();//メインフレームの再描画
            }
        });

        // Places the frame near the bottom-right corner. If the returned point is (1920, 1040),
        // the frame goes to (1920 − 400 − 10, 1040 − 600) = (1510, 440).
        Point pos = AppData.GetWindowMaxSize();
        frame.setLocation(pos.x - size.x - 10, pos.y - size.y);
        return frame;
    }

    /**
     * Does nothing when no main window control was obtained.
     */
    private void ThisDisposeResetMainWindowView() {
        if (mainWindowControl == null) {
            return;
        }
        mainWindowControl.FrashTopView();
    }

    private JPanel CreateBackgroundPanel() {
        JPanel panel = new JPanel();
        panel.setBackground(AppData.Get_WhiteColor());
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        return panel;
    }

    private JPanel CreateContentPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        // Transparent, so the white background panel shows between the tiles.
        panel.setOpaque(false);

        return panel;
    }

    /*
     * パネルの大枠を生成するメソッド
     * */
    private JPanel CreateDefaultPanel(Vector2 value, Color color) {
        // The preferred, minimum and maximum sizes are all pinned to the given value, so layouts
        // cannot resize the tile.
        JPanel panel = new RoundedPanel(50, 50);
        panel.setPreferredSize(new Dimension(value.x, value.y));
        panel.setMaximumSize(new Dimension(value.x, value.y));
        panel.setMinimumSize(new Dimension(value.x, value.y));
        panel.setBackground(color);
        return panel;
    }

    /**
     * Tile that opens the note save folder in the platform file browser on a click, and darkens
     * while the pointer is over it.
     */
    private JPanel OpenFusenAppSaveDataFileJComponent() {
        RoundedPanel main = new RoundedPanel(50, 50);
        main.setPreferredSize(OpenSaveFilePathComponentSize);
        main.setMaximumSize(OpenSaveFilePathComponentSize);
        main.setMinimumSize(OpenSaveFilePathComponentSize);
        main.setLayout(new BorderLayout()); // コンテンツを中央に配置するためのレイアウト
        main.setBackground(DefaultPanelColor); // 背景色を設定

        JLabel label = new JLabel(OpenSaveFilePathLabel);
        label.setVerticalAlignment(JLabel.CENTER); // ラベルの縦方向の中央揃え
        label.setHorizontalAlignment(JLabel.CENTER); // ラベルの横方向の中央揃え
        Font fontStyle = filePathControlSingliton.changeFontSize(font, AppData.FontSize_15);
        label.setFont(fontStyle); // フォントを設定

        main.add(label, BorderLayout.CENTER); // パネルの中央にラベルを配置

        main.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The folder path is the loaded save folder path joined to the note folder path by
                // plain string concatenation, so any separator must come from one of the two
                // values.
                String path = FilePathControlSingliton.getInstance().LoadSaveFolderPath() + AppData.GetHusenSaveFolderPath();
                Desktop desktop = Desktop.getDesktop();
                try {
                    File file = new File(path);
                    desktop.open(file);
                } catch (IOException err) {
                    new DisplayMessageControl(IconCntrolSingleton.IconType.WARNING, "注意", "ファイルが開けませんでした。");
                }
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                // Darkens the tile from the constant base color, so repeated entries never darken
                // it more than once.
                Entered(DefaultPanelColor, main);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                Exited(DefaultPanelColor, main);
            }
        });

        return main;
    }

    /*
     * 子パネルを生成するメソッド
     * */
    private JPanel CreateChildContentPanel(CreateChildWindow child, int id) {
        Vector2 size = dataPanelSize;
        // The tile color comes from the child's stored status data, read once when the tile is
        // built.
        JPanel panel = CreateDefaultPanel(size, child.GetChildWindowStatusFileData().color);
        Dimension sizeDimension = new Dimension(size.x, size.y);
        panel.setPreferredSize(sizeDimension);
        panel.setMaximumSize(sizeDimension);
        panel.setMinimumSize(sizeDimension);

        panel.setLayout(new BorderLayout());
        panel.setOpaque(false);
        panel.add(CreateTitleLabel(child.GetChildWindowStatusFileData().title), BorderLayout.CENTER);
        // The timer icon is added only when the child's timer status is SET_TIMER; otherwise the
        // SOUTH region stays empty.
        if (child.GetTimerSetting().GetTimerSettingStatus() == SettingTimerValue.SettingTimerStatus.SET_TIMER) {
            panel.add(CreateTimerIcon(), BorderLayout.SOUTH);
        }
        panel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Any NullPointerException from these child calls is caught and ignored, so a
                // click on a tile whose frame is unavailable has no effect.
                try {
                    child.ActiveFrame();
                    child.HideFrame();
                    //もし二回クリックされたら、その場所に移動させるようにする
                    if (e.getClickCount() == 2) {
                        // Moves the child's top-left corner to the pointer's screen position.
                        child.GetFrame().setLocation(e.getLocationOnScreen());
                    }
                } catch (NullPointerException e1) {
                }
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                // If the child has no status data, the hover color change is skipped.
                if (child.GetChildWindowStatusFileData() == null) {
                    return;
                }
                Entered(
                        child.GetChildWindowStatusFileData().color
                        , panel);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (child.GetChildWindowStatusFileData() == null) {
                    return;
                }
                Exited(child.GetChildWindowStatusFileData().color, panel);
            }
        });

        return panel;
    }

    /*
     * タイトルテキストを生成するメソッド
     * パネルタイトルテキストデータをもとに新しく生成
     * */
    private JPanel CreateTitleLabel(MainWindowView.InputTitleTextValue text) {
        JPanel panel = new JPanel();
        panel.setPreferredSize(titlePanelSize);
        panel.setMaximumSize(titlePanelSize);
        panel.setMinimumSize(titlePanelSize);
        // The 20 px top border pushes the title down inside the tile.
        panel.setBorder(new EmptyBorder(20, 0, 0, 0));
        panel.setBackground(AppData.Get_NonAlphaColor());
        panel.setOpaque(false); //透明化
        JLabel label = new JLabel(text.value);

        //フォントのサイズ設定
        Font fontStyle = filePathControlSingliton.changeFontSize(font, AppData.FontSize_15);
        label.setFont(fontStyle);
        panel.add(label);
        return panel;
    }

    /*
     * タイマーがONになってるフレームにはタイマーアイコンを貼り付ける関数
     * */
    private JPanel CreateTimerIcon() {
        JPanel panel = new JPanel();
        panel.setBackground(AppData.Get_NonAlphaColor());
        panel.setOpaque(false); //透明化
        JLabel label = new JLabel();

        // If the icon cannot be obtained, the label stays empty and the panel still takes up the
        // SOUTH slot.
        BufferedImage img = IconCntrolSingleton.getInstance().GetIcon(IconCntrolSingleton.IconType.TIMER);

        if (img != null) {
            // Scaled to 20×20 so the icon fits under the title in the 80 px tall tile.
            Image scaledImg = img.getScaledInstance(20, 20, Image.SCALE_SMOOTH);
            ImageIcon icon = new ImageIcon(scaledImg);
            label.setIcon(icon);
        }

        panel.add(label);
        return panel;
    }

    /**
     * gridx and gridy are overwritten for each tile in Run. The weights of 1 spread any spare
     * space evenly, and the 10 px insets set the gap between tiles.
     */
    private GridBagConstraints CreateGridBagConstraints() {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(10, 10, 10, 10);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        return gbc;
    }

    /*
     * ウィンドウ全体をScrollPaneに設定してスクロールに対応できるようにするためのメソッド
     * */
    private JScrollPane CreateMainContentScrollPane(JPanel value) {
        JScrollPane pane = new JScrollPane(value);
        pane.getHorizontalScrollBar().setUnitIncrement(30);
        // Always showing the vertical bar keeps the viewport width constant whether or not the
        // content overflows.
        pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        pane.setBorder(BorderFactory.createEmptyBorder());
        pane.getViewport().setOpaque(false);
        pane.setOpaque(false);
        pane.setPreferredSize(new Dimension(size.x, size.y));
        // Makes the vertical bar 10 px wide, matching the width and radius used for painting
        // below.
        pane.getVerticalScrollBar().setPreferredSize(new Dimension(10, Integer.MAX_VALUE));
        pane.getVerticalScrollBar().setUI(new BasicScrollBarUI() {
            @Override
            protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // Paints the track fully opaque over whatever is beneath it.
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                g2.setColor(new Color(255, 250, 250)); // Track color
                // Uses the fixed 10 px width instead of the track's own width, so the rounded
                // track matches the thumb.
                g2.fillRoundRect(trackBounds.x, trackBounds.y, width, trackBounds.height, radius, radius);
                g2.dispose();
            }

            // Shared by paintTrack and paintThumb so that both shapes have the same width and
            // corner radius.
            private int width = 10;
            private int radius = 10;

            @Override
            protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                Color thumbColor = new Color(120, 120, 120, 150); // Color and transparency
                g2.setColor(thumbColor);

                int thumbHeight = thumbBounds.height;
                System.out.println("長さ" + ((float) size.y - thumbHeight));
                // Paints a semi-transparent gray rounded thumb using the thumb's own position and
                // height.
                g2.fillRoundRect(thumbBounds.x, thumbBounds.y, width, thumbBounds.height, radius, radius);
                g2.dispose();
            }

            // Both arrow buttons are replaced by zero-size, unpainted buttons, so the bar shows no
            // arrows.
            @Override
            protected JButton createDecreaseButton(int orientation) {
                return createInvisibleButton();
            }

            @Override
            protected JButton createIncreaseButton(int orientation) {
                return createInvisibleButton();
            }

            private JButton createInvisibleButton() {
                JButton button = new JButton();
                button.setPreferredSize(new Dimension(0, 0));
                button.setOpaque(false);
                button.setContentAreaFilled(false);
                button.setBorderPainted(false);
                return button;
            }
        });
        return pane;
    }

    /**
     * Darkens each RGB channel by 20 and clamps at 0. For example, (255, 250, 240) becomes (235,
     * 230, 220), and a channel of 10 becomes 0.
     */
    private void Entered(Color parentColor, JComponent component) {
        Color color = new Color(Math.max(0, parentColor.getRed() - 20), Math.max(0, parentColor.getGreen() - 20), Math.max(0, parentColor.getBlue() - 20));
        component.setBackground(color);
    }

    /**
     * Restores the given base color and repaints the component.
     */
    private void Exited(Color color, JComponent component) {
        component.setBackground(color);
        component.repaint();
    }
}
