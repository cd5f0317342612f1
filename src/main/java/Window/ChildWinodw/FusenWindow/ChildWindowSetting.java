/*
 * Builds and shows the settings window for one sticky-note child window, placed beside the
 * parent's frame. It stacks four fixed-size rounded panels in a vertical scroll pane: title edit,
 * text edit, a horizontal strip of saved colors, and a timer setter. Edits from the text panels go
 * through ChangeValue, which writes the new value into the parent CreateChildWindow and then saves
 * every child window through AllChildWindowControl. Color clicks call the parent's ChangeColor,
 * and the timer label re-reads the parent's timer after the timer panel's OK area is clicked. With
 * the no-argument constructor there is no parent, so a fixed string fills the fields and every
 * click handler returns before touching other objects.
 */
package main.java.Window.ChildWinodw.FusenWindow;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.BasicScrollBarUI;

import main.java.AppData.AppData;
import main.java.CreatePanel.TimeSetterPanel;
import main.java.File.Color.FileColorContorlSingleton;
import main.java.File.FilePathControlSingliton;
import main.java.IconControl.IconCntrolSingleton;
import main.java.Status.Vector2;
import main.java.Window.ChildWinodw.AllChildWindow.AllChildWindowControl;
import main.java.Window.MainWindow.MainWindowView;
import main.java.Window_Rqunded.ColoredCirclePanel;
import main.java.Window_Rqunded.RaisedRoundedBorder;
import main.java.Window_Rqunded.RoundedPanel;

public class ChildWindowSetting {

    /**
     * The note window this settings window edits; null only when built with the no-argument
     * constructor, which every handler checks before use.
     */
    private CreateChildWindow parent;
    /**
     * Told to HideWindow when this frame is closed, if it was supplied.
     */
    private CreateChildWindow.ActiveClickOnSelectChildSettingWindow eventParent;

    private FileColorContorlSingleton fileColorControl;
    private FilePathControlSingliton filePathControlSingliton;
    private AllChildWindowControl allChildWindowControl;

    private Font font;

    /**
     * Created in Run before any panel, because ChangeValue later retitles it through setFrameText.
     */
    public JFrame jFrame;
    private JPanel mainPanel;

    /**
     * Uses the same suffix as CreateJFrame, so a saved title change keeps the frame title in the
     * same form.
     */
    private void setFrameText(String text){
        jFrame.setTitle(text + " :ふせんの設定");
    }

    /**
     * The four content panels in display order, filled once by Run.
     */
    private ArrayList<JPanel> panels = new ArrayList<>();
    /**
     * Gets one entry per saved color as ChangeColorContentPanel builds the strip.
     */
    private ArrayList<CreateColorViewPanel> colors = new ArrayList<>();

    /**
     * Frame width and height in pixels; also used for the main scroll pane's preferred size and
     * the placement math in CreateJFrame.
     */
    private final Vector2 size = new Vector2(300,500);

    public enum ContentSize{
        SMALL,
        NOMAL,
        BIG
    }

    /**
     * Fixed sizes for the content panels: all 250 wide (so they fit inside the 300-wide frame),
     * with heights 80, 100 and 230 for the text, color and timer panels.
     */
    private final Map<ContentSize,Vector2> contentSize = new HashMap<ContentSize,Vector2>(){{
        put(ContentSize.SMALL,new Vector2(250,80));
        put(ContentSize.NOMAL,new Vector2(250,100));
        put(ContentSize.BIG,new Vector2(250,230));
    }};

    /**
     * Besides sizing the timer labels, its width of 200 is the horizontal offset from the parent
     * frame when placing this window.
     */
    private final Dimension titleLabelSize = new Dimension(200,50);

    /**
     * Shared by the content panels and the color scrollbar track, so the track blends into the
     * panel behind it.
     */
    private final Color DefaultPanelColor = new Color(255,250,240);

    private enum SettingTitle{
        TITLE,
        TEXT,
        COLOR,
        TIMER
    }

    private final Map<SettingTitle,String> settingTitleMap = new HashMap<SettingTitle,String>(){{
        put(SettingTitle.TITLE,"タイトル変更");
        put(SettingTitle.TEXT,"テキスト変更");
        put(SettingTitle.COLOR,"色変更");
        put(SettingTitle.TIMER,"タイマー変更");
    }};

    /**
     * Builds the window with no parent, no event target and no AllChildWindowControl; ChangeValue
     * returns early in that case, so nothing is saved.
     */
    public ChildWindowSetting(){
        this.filePathControlSingliton = FilePathControlSingliton.getInstance();
        this.font = filePathControlSingliton.loadFont(filePathControlSingliton.getUseFont());
        this.fileColorControl = FileColorContorlSingleton.getInstance();
        Run();
    }

    /**
     * Stores every collaborator before Run, since Run and the panel builders read parent and
     * eventParent straight away.
     */
    public ChildWindowSetting(AllChildWindowControl allChildWindowControl,CreateChildWindow parent,CreateChildWindow.ActiveClickOnSelectChildSettingWindow eventParent){
        this.filePathControlSingliton = FilePathControlSingliton.getInstance();
        this.font = filePathControlSingliton.loadFont(filePathControlSingliton.getUseFont());
        this.allChildWindowControl = allChildWindowControl;
        this.fileColorControl = FileColorContorlSingleton.getInstance();
        this.parent = parent;
        this.eventParent = eventParent;
        Run();
    }

    /**
     * Order matters: the frame and main panel must exist before the panels are added, and the
     * frame is shown only after the scroll pane holding them is attached.
     */
    private void Run(){
        jFrame = CreateJFrame();
        mainPanel = CreateMainPanel();

        panels.add(UpdateTextContentPanel(SettingTitle.TITLE,parent != null ? parent.childWindowInfo.title.value : "テスト用"));
        panels.add(UpdateTextContentPanel(SettingTitle.TEXT,parent != null ? parent.childWindowInfo.text.value : "テスト用"));
        panels.add(ChangeColorContentPanel());
        panels.add(SetTimerOrChangeTimePanel());

        for(JPanel panel : panels){
            mainPanel.add(panel);
            // A 20-pixel gap follows every panel, including the last, leaving space above the
            // bottom edge.
            mainPanel.add(Box.createVerticalStrut(20));
        }

        jFrame.add(CreateMainContentScrollPane(mainPanel));
        jFrame.setVisible(true);
    }

    /**
     * Creates the frame with the parent's title and places it to the right of the parent, clamped
     * to the screen width and shifted up by half its height.
     */
    private JFrame CreateJFrame(){
        JFrame jFrame = new JFrame();
        jFrame.setTitle((parent != null ? parent.childWindowInfo.title.value : "テスト用") + " :ふせんの設定");
        jFrame.setIconImage(IconCntrolSingleton.getInstance().Get_AppIcon());
        Dimension size = new Dimension(this.size.x,this.size.y);
        jFrame.setSize(size);
        jFrame.setBackground(Color.ORANGE);
        // Closing is left to the listeners below, so the event parent can be told before the frame
        // goes away.
        jFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        jFrame.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                jFrame.dispose();
            }
        });

        // Each close tells the event parent to HideWindow, if there is one, and disposes the
        // frame.
        jFrame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {

                if (eventParent != null) eventParent.HideWindow();

                jFrame.dispose();
            }
        });
        // Only the x of the size AppData.GetWindowMaxSize reports is used, as the right edge
        // limit.
        var screenSize  = AppData.GetWindowMaxSize();
        int width  = screenSize.x;

        // getLocation returns a new Point, so shifting pos below does not move the parent frame.
        var pos = parent != null ? parent.GetFrame().getLocation() : new Point(0,0);

        pos.x += titleLabelSize.width;

        Point windowPos = new Point(0,0);
        // Example: with width 1920 and the parent at x 1700, pos.x becomes 1900; 300 + 1900
        // exceeds 1920, so the window is placed at x 1620 and its right edge meets the limit.
        if(this.size.x + pos.x > width){
            windowPos.x = width - this.size.x;
        }else{
            windowPos.x = pos.x;
        }

        // Example: a parent at y 300 gives 300 - 250 = 50; a parent at y 200 gives -50, so the
        // window is clamped to y 0.
        if(pos.y - this.size.y / 2 <= 0){
            windowPos.y = 0;
        }else{
            windowPos.y = pos.y - this.size.y / 2;
        }

        jFrame.setLocation(windowPos);

        return jFrame;
    }

    /**
     * The vertical BoxLayout stacks the content panels; the 25-pixel top border separates the
     * first panel from the frame edge.
     */
    private JPanel CreateMainPanel(){
        JPanel panel = new JPanel();

        panel.setBackground(new Color(255,250,250));
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(25, 0, 0, 0));

        return panel;
    }

    //基本のパネル
    private JPanel CreateDefaultPanel(Vector2 value){
        // Preferred, maximum and minimum sizes are set to the same value so the vertical BoxLayout
        // neither stretches nor shrinks the panel.
        JPanel panel = new RoundedPanel(50,50);
        panel.setPreferredSize(new Dimension(value.x, value.y));
        panel.setMaximumSize(new Dimension(value.x, value.y));
        panel.setMinimumSize(new Dimension(value.x, value.y));
        panel.setBackground(DefaultPanelColor);
        panel.setLayout(new BorderLayout());

        // A click on a panel's own background calls the parent's ActiveFrame and then HideFrame,
        // in that order; clicks on child components do not reach this listener.
        panel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if(parent == null)return;
                parent.ActiveFrame();
                parent.HideFrame();
            }
        });

        return panel;
    }

    //Title,Textの変更パネル
    private JPanel UpdateTextContentPanel(SettingTitle title,String text){
        JPanel panel = CreateDefaultPanel(contentSize.get(ContentSize.SMALL));

        //値が表示されるところ
        JPanel valuePanel = new JPanel();
        valuePanel.setLayout(new BorderLayout());
        valuePanel.setOpaque(false);
        valuePanel.setBorder(BorderFactory.createEmptyBorder(10,20,0,20));

        JLabel label = new JLabel();
        label.setText(settingTitleMap.get(title));
        label.setOpaque(false);
        label.setAlignmentX(Component.RIGHT_ALIGNMENT);
        label.setFont(new Font("ＭＳ ゴシック", Font.BOLD, 20));

        JTextArea textArea = new JTextArea();
        textArea.setEditable(true);
        textArea.setOpaque(false);
        textArea.setFont(new Font("ＭＳ ゴシック",Font.BOLD, 17));
        textArea.setBorder(BorderFactory.createEmptyBorder(5,0,0,0));
        // Word wrapping keeps long titles and texts inside the fixed 250-pixel panel instead of
        // scrolling sideways.
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);

        // Without a parent the text area starts empty, even though Run passes a fixed string.
        if(parent != null) textArea.setText(text);

        //EnterKey
        InputMap inputMap = textArea.getInputMap(JComponent.WHEN_FOCUSED);
        ActionMap actionMap = textArea.getActionMap();
        KeyStroke enterKey = KeyStroke.getKeyStroke("ENTER");

        inputMap.put(enterKey, "enterPressed");
        actionMap.put("enterPressed", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ChangeValue(title,textArea);
            }
        });

        valuePanel.add(label,BorderLayout.NORTH);
        valuePanel.add(textArea,BorderLayout.CENTER);

        //ボタン
        JPanel changeButtonPanel = new JPanel();
        changeButtonPanel.setOpaque(false);
        changeButtonPanel.setLayout(new BorderLayout());
        changeButtonPanel.setBorder(BorderFactory.createEmptyBorder(20,0,5,20));
        JButton button = new JButton();
        var img = IconCntrolSingleton.getInstance().GetIcon(IconCntrolSingleton.IconType.SAVE);
        // If the save icon cannot be loaded the button has no icon. Because its content area and
        // border are not painted, it then shows nothing, though it can still be clicked.
        if(img != null){
            var scaledImg = img.getScaledInstance(20,20,Image.SCALE_SMOOTH);

            var icon = new ImageIcon(scaledImg);
            button.setIcon(icon);
            button.setRolloverIcon(IconCntrolSingleton.getInstance().createDarkenedIcon(icon));
        }
        button.setOpaque(false);
        button.setBackground(new Color(0, 0, 0, 150));
        button.setBorderPainted(false);
        button.setFocusPainted(false);
        button.setContentAreaFilled(false);

        button.addActionListener(e -> {
            ChangeValue(title,textArea);
        });

        changeButtonPanel.add(button,BorderLayout.SOUTH);


        panel.add(valuePanel,BorderLayout.CENTER);
        panel.add(changeButtonPanel,BorderLayout.EAST);

        return panel;
    }

    //colorの変更パネル
    private JPanel ChangeColorContentPanel(){
        JPanel panel = CreateDefaultPanel(contentSize.get(ContentSize.NOMAL));
        // FlowLayout centers the 200-pixel scroll pane inside the 250-pixel panel.
        panel.setLayout(new FlowLayout(FlowLayout.CENTER));

        var colors =  fileColorControl.GetSaveColor();

        JPanel main = new JPanel();
        main.setBackground(AppData.Get_NonAlphaColor());
        main.setOpaque(false);

        int i = 0;
        for(
                FileColorContorlSingleton.ColorData color : colors
        ){
            // The index is passed along, but the constructor stores only the color.
            var colorViewPanel = new CreateColorViewPanel(i,color.color);
            this.colors.add(colorViewPanel);
            // Create must run before GetPanel; otherwise GetPanel returns null.
            colorViewPanel.Create();

            var colorPanel = colorViewPanel.GetPanel();

            //クリックイベント
            colorPanel.addMouseListener(
                    new MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent e) {

                            //値を変更する
                            if(parent == null)return;

                            // Each listener captures its own colorViewPanel, so every circle sends
                            // its own color rather than the last one in the loop.
                            parent.ChangeColor(colorViewPanel.color);
                        }
                    }
            );

            main.add(colorPanel);
            main.add(Box.createRigidArea(new Dimension(10, 0)));

            i += 1;
            System.out.println(i);
        }

        // Setting the layout after the children are added still works, because BoxLayout arranges
        // them at layout time; the rigid areas leave a 10-pixel gap after each circle.
        main.setLayout(new BoxLayout(main, BoxLayout.X_AXIS));

        JScrollPane scrollPane = CreateColorScrollPane(main);
        panel.add(scrollPane);

        return panel;
    }

    //タイマー設定パネル
    private JPanel SetTimerOrChangeTimePanel(){
        JPanel panel = CreateDefaultPanel(contentSize.get(ContentSize.BIG));
        panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));

        JLabel label = new  JLabel(settingTitleMap.get(SettingTitle.TIMER));
        label.setAlignmentX(Component.RIGHT_ALIGNMENT);
        label.setPreferredSize(titleLabelSize);

        // The setter gets the parent directly, so it may receive null when there is no parent.
        TimeSetterPanel timeSetterPanel = new TimeSetterPanel(parent);
        timeSetterPanel.setBorder(BorderFactory.createEmptyBorder(0,0,25,0));

        String timerValue = "";
        // Without a parent the label stays empty.
        if(parent != null) timerValue = parent.GetTimerSetting().GetNowSettingTimer();

        JLabel timerLabel = new JLabel(timerValue);
        timerLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        timerLabel.setPreferredSize(titleLabelSize);
        timerLabel.setText(timerValue);

        // Both labels use the configured font resized to AppData.FontSize_15, not the fixed font
        // used by the text panels.
        Font fontStyle = filePathControlSingliton.changeFontSize(font,AppData.FontSize_15);
        label.setFont(fontStyle);
        timerLabel.setFont(fontStyle);

        // Re-reads the parent's timer after each click on the OK area, so the label shows the new
        // setting.
        timeSetterPanel.GetOKButtonPanel().addMouseListener(
                new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        if(parent != null){
                            var nowTimer = parent.GetTimerSetting().GetNowSettingTimer();
                            timerLabel.setText(nowTimer);
                        }
                    }
                }
        );

        panel.add(label);
        panel.add(timerLabel);
        panel.add(timeSetterPanel);

        return panel;
    }

    //擬似スクロールバー
    private JScrollPane CreateColorScrollPane(JPanel value){
        JScrollPane pane = new JScrollPane(value);
        pane.getHorizontalScrollBar().setUnitIncrement(30);
        pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        pane.setBorder(BorderFactory.createEmptyBorder());
        pane.getViewport().setOpaque(false);
        pane.setOpaque(false);
        pane.setPreferredSize(new Dimension(200,80));
        // The bar's preferred height of 10 matches the fixed height used when painting the track
        // and thumb.
        pane.getHorizontalScrollBar().setPreferredSize(new Dimension( Integer.MAX_VALUE,10));

        final int radius = 10;
        final int height = 10;
        pane.getHorizontalScrollBar().setUI(
                new BasicScrollBarUI() {
                    @Override
                    protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
                        Graphics2D g2 = (Graphics2D) g.create();
                        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

                        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                        g2.setColor(DefaultPanelColor);
                        // The track is drawn 5 pixels wider on each side so its rounded ends
                        // extend past the track bounds; its height is the fixed 10, not
                        // trackBounds.height.
                        g2.fillRoundRect(trackBounds.x - 5, trackBounds.y, trackBounds.width + 10, height, radius, radius);

                        g2.dispose();
                    }

                    @Override
                    protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
                        Graphics2D g2 = (Graphics2D) g.create();
                        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

                        Color thumbColor = new Color(120, 120, 120, 150);
                        g2.setColor(thumbColor);
                        // The thumb uses the fixed 10-pixel height, so it lines up with the track
                        // whatever height layout gives the bar.
                        g2.fillRoundRect(thumbBounds.x, thumbBounds.y, thumbBounds.width, height, radius, radius);
                        g2.dispose();
                    }

                    protected JButton createDecreaseButton(int orientation) {
                        return createInvisibleButton();
                    }

                    protected JButton createIncreaseButton(int orientation) {
                        return createInvisibleButton();
                    }

                    // Zero-size, unpainted buttons replace the arrow buttons, so the track fills
                    // the whole bar.
                    private JButton createInvisibleButton() {
                        JButton button = new JButton();
                        button.setPreferredSize(new Dimension(0, 0));
                        button.setOpaque(false);
                        button.setContentAreaFilled(false);
                        button.setBorderPainted(false);
                        return button;
                    }
                }
        );

        return pane;
    }

    //擬似スクロールメイン用
    private JScrollPane CreateMainContentScrollPane(JPanel value){
        JScrollPane pane = new JScrollPane(value);
        pane.getVerticalScrollBar().setUnitIncrement(20);
        pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        pane.setBorder(BorderFactory.createEmptyBorder());
        pane.getViewport().setOpaque(false);
        pane.setOpaque(false);
        pane.setPreferredSize(new Dimension(size.x,size.y));
        pane.getVerticalScrollBar().setPreferredSize(new Dimension(10, Integer.MAX_VALUE));

        final int width = 10;
        final int radius = 10;


        pane.getVerticalScrollBar().setUI(
                new BasicScrollBarUI() {
                    @Override
                    protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
                        Graphics2D g2 = (Graphics2D) g.create();
                        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

                        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                        g2.setColor(new Color(255,250,250));
                        // Painted in the main panel's background color and at the fixed 10-pixel
                        // width, so the track looks like part of the panel.
                        g2.fillRoundRect(trackBounds.x, trackBounds.y, width, trackBounds.height, radius, radius);

                        g2.dispose();
                    }

                    @Override
                    protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
                        Graphics2D g2 = (Graphics2D) g.create();
                        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

                        Color thumbColor = new Color(120, 120, 120, 150);
                        g2.setColor(thumbColor);
                        g2.fillRoundRect(thumbBounds.x, thumbBounds.y, width, thumbBounds.height, radius, radius);
                        g2.dispose();
                    }

                    protected JButton createDecreaseButton(int orientation) {
                        return createInvisibleButton();
                    }

                    protected JButton createIncreaseButton(int orientation) {
                        return createInvisibleButton();
                    }

                    // Zero-size, unpainted buttons replace the arrow buttons here too, so the
                    // thumb can use the full height of the bar.
                    private JButton createInvisibleButton() {
                        JButton button = new JButton();
                        button.setPreferredSize(new Dimension(0, 0));
                        button.setOpaque(false);
                        button.setContentAreaFilled(false);
                        button.setBorderPainted(false);
                        return button;
                    }
                }
        );

        return pane;
    }


    // 色パネル
    private class CreateColorViewPanel{

        JPanel backShadowLabel;
        JPanel mainBorderLine;
        JPanel colorRoundedPanel;

        /**
         * Read by the click listener in ChangeColorContentPanel when the swatch is clicked.
         */
        public final Color color;

        public CreateColorViewPanel(int id,Color color){
            this.color = color;
        }

        public JPanel Create(){
            backShadowLabel = new RaisedRoundedBorder(50,50,new Color(200,200,200));

            mainBorderLine = new RaisedRoundedBorder(45,45,new Color(245,245,240));

            colorRoundedPanel = new ColoredCirclePanel(color,40,40);
            // BorderLayout's center slot lets each inner layer fill the layer around it, so the
            // sizes passed to the constructors set the visible rings.
            mainBorderLine.setLayout(new BorderLayout());

            mainBorderLine.add(colorRoundedPanel);

            backShadowLabel.setLayout(new BorderLayout());
            backShadowLabel.add(mainBorderLine,BorderLayout.CENTER);

            return backShadowLabel;
        }

        /**
         * Returns the outer layer that Create built; callers add and listen on this panel.
         */
        public JPanel GetPanel(){
            return backShadowLabel;
        }
    }

    //設定したパネルのクリック時処理
    private void ChangeValue(SettingTitle title,JTextArea textArea){
        // Returning here keeps the save below from running when there is no parent, which is also
        // the case where allChildWindowControl is null.
        if(parent == null)return;
        if(title == SettingTitle.TITLE){
            MainWindowView.InputTitleTextValue titleValue = new MainWindowView.InputTitleTextValue(textArea.getText());

            // The value is stored in childWindowInfo before the view updates, so the save below
            // writes the new title.
            parent.childWindowInfo.title = titleValue;
            parent.SetMiniTitleValue(titleValue);
            parent.SetTitleValue(titleValue);

            // Keeps this window's title matching the note's new title.
            setFrameText(titleValue.value);
        }

        if(title == SettingTitle.TEXT){
            MainWindowView.InputTextValue textValue = new MainWindowView.InputTextValue(textArea.getText());

            // Stored in childWindowInfo so the save writes the new text; the view is then updated
            // through SetTextValue.
            parent.childWindowInfo.text = textValue;
            parent.SetTextValue(textValue);
        }

        // Runs after every applied edit, whether title or text, so each Enter press or save click
        // writes all child windows.
        allChildWindowControl.SaveChildrenWindow();
    }

}
