/*
 * Builds and shows a borderless popup with speech-balloon styling that offers the saved colours as
 * a grid of swatches. The constructor reads the colours, wraps each in a ColorViewPanel, lays them
 * out four to a row, sizes the balloon from the row count and shows the frame. The frame closes
 * itself as soon as it loses focus. setPos places it just above a point, clamped to the screen,
 * and ChangeActiveColor updates the selected colour, the owning MainWindowView's label and the
 * saved colour list.
 */
package main.java.Window_Balloon;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

import main.java.AppData.AppData;
import main.java.File.Color.FileColorContorlSingleton;
import main.java.Status.Vector2;
import main.java.Window.ColorViewPanel;
import main.java.Window.MainWindow.MainWindowView;

public class CreateBalloonPanel  {

    JFrame frame;
    private BalloonPanel mainPanel;

    MainWindowView parent;

    FileColorContorlSingleton fileColorControl;




    public JFrame getJFrame(){
        return frame;
    }
    public void setPos(Vector2 vector){
        // Only the x part of the screen size is used: the balloon is kept inside the screen width,
        // while vertically it is only kept below the top edge.
        Point screenSize = AppData.GetWindowMaxSize();
        int width   = screenSize.x;
        int balloonPanelWidth  = mainPanel.getWidth();
        int balloonPanelHeight = mainPanel.getHeight();
        
        Point pos = new Point(vector.x,vector.y);
        
        Point windowPos = new Point(0,0);

        // Centres the balloon horizontally on the point and sits it just above it. With width
        // 1920, a 300 x 200 panel and point (1850, 500), 1850 + 150 > 1920 gives x = 1620 and y =
        // 300; point (100, 150) gives x = max(0, -50) = 0 and y = 0.
        if(pos.x + balloonPanelWidth/2 > width){
            windowPos.x = width-balloonPanelWidth;
        }
        else{
            windowPos.x = Math.max(0, pos.x - balloonPanelWidth/2);
        }
        if(pos.y - balloonPanelHeight <= 0){
            windowPos.y = 0;
        }
        else{
            windowPos.y = pos.y - balloonPanelHeight;
        }
        

        System.out.println(windowPos);
        
        // フレームをスライド位置に設定
        frame.setLocation(windowPos);
    }
    public BalloonPanel getMainPanel(){
        return mainPanel;
    }

    private final int maxColumns = 4;
    private final int bubbleWidth = 300;
    public int GetBubbleWidth(){
        return bubbleWidth;
    }
    /**
     * Shared with BalloonPanel: CreateColorPanel writes its width and height before BalloonPanel
     * is built with it.
     */
    private Dimension size = new Dimension();
    private final int hGap = 10;  // 横の間隔
    private final int vGap = 10;  // 縦の間隔
    private int panelHeight=20;
    public int GetPanelHeight(){
        return panelHeight;
    }




    //コンストラクタ-------------------
    public CreateBalloonPanel(MainWindowView parent,FileColorContorlSingleton colorData){
        this.parent =parent;
        fileColorControl = colorData;
        Run();
    }


    ArrayList<ColorViewPanel>colorViewPanelArray = new ArrayList<>();
    ArrayList<FileColorContorlSingleton.ColorData> colors;


    public void Run(){

        colors = fileColorControl.GetSaveColor();

        // Each swatch gets this builder as its owner; the list must be filled before
        // CreateColorPanel, which counts it to size the grid.
        colors.forEach(item->{
            ColorViewPanel colorViewPanel = new ColorViewPanel(this,item);
            colorViewPanelArray.add(colorViewPanel);
        });

        

        JPanel colorPanel = CreateColorPanel();
        mainPanel = new BalloonPanel(colorPanel,size);

        frame = new JFrame();
        frame.setType(Window.Type.UTILITY);
        frame.setUndecorated(true); // タイトルバーを非表示にする
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setLayout(new GridBagLayout());
        frame.add(mainPanel);
        // pack gives the panel its real size, which setPos reads later; until then the frame is
        // centred on screen.
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setBackground(AppData.Get_NonAlphaColor());


        // Losing focus, for example by clicking anywhere else, disposes the frame, so each popup
        // is used once.
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowDeactivated(WindowEvent e) {
                System.out.println("フレームの外がクリックされました！");
                frame.dispose();
            }
        });




        frame.setVisible(true);
    }

    private JPanel CreateColorPanel(){
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setBackground(AppData.Get_NonAlphaColor());

        // Rows are rounded up; 6 colours with 4 columns give 2 rows. An empty list gives 0 rows,
        // which GridLayout treats as "as many as needed".
        int rows = (int)Math.ceil((double) colorViewPanelArray.size() / maxColumns);
        GridLayout gridLayout = new GridLayout(rows, maxColumns, hGap, vGap);
        panel.setLayout(gridLayout);

        // パディングを設定
        // 吹き出しの縁取りがあるので余白を追加
        panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 30, 20));

        for(ColorViewPanel colorPanel : colorViewPanelArray){
            panel.add(colorPanel.GetLabel());
        }
        size.width = bubbleWidth;
        panel.setPreferredSize(new Dimension(bubbleWidth, getPreferredHeight(rows)));
        return panel;
    }
    private int getPreferredHeight(int rows) {
        int buttonHeight = 50;  // ボタンの高さ
        // Each row takes 50 for the button plus the 10 gap, plus 40 in total; 2 rows give 2 * 60 +
        // 40 = 160.
        panelHeight = rows * (buttonHeight + vGap) + 40;
        size.height = panelHeight;
        return panelHeight;
    }


    //--------------------------------------------------------------------------------
    // イベント処理
    //--------------------------------------------------------------------------------
    public void ChangeActiveColor(ColorViewPanel selectColor){
        // Only entries marked active lead to a change; if none is active, nothing is updated.
        // Picking the colour that is already active returns early with nothing saved.
        for(FileColorContorlSingleton.ColorData item : fileColorControl.GetSaveColor()){
            if(!item.active){
                continue;
            }
            if(item.color.equals(selectColor.GetColor())){
                return;
            }
            for(ColorViewPanel panel : colorViewPanelArray){
                // Every swatch is hidden before the chosen one is shown, so only one appears
                // selected.
                panel.HidePanel();
            }
            selectColor.ActivePanel();

            // Rewrites the flags so only entries whose colour equals the chosen one stay active,
            // then the label and the saved list are updated to match.
            for(FileColorContorlSingleton.ColorData save : colors){
                if(save.color.equals(selectColor.GetColor()))
                {
                    save.active = true;
                }
                else
                {
                    save.active = false;
                }
            }

            parent.ChangeJLabel_Color(selectColor.GetColor());
            fileColorControl.SaveColor(colors);
        }
    }




}
