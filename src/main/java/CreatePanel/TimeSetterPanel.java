/*
 * Builds a horizontal time picker made of three bordered units for days, hours and minutes, plus
 * an OK button, and sends the chosen values to the owner window the panel was built with. Each
 * unit has an up and a down arrow panel whose mouse listeners share that unit's two digit labels,
 * so the labels themselves hold the value. Only the increase-side listener of each unit is kept in
 * addUpdateDigitsEventArray, in day, hour, minute order. Both ResetTimer and the OK click read
 * through that array. The OK click builds a SettingTimerValue and hands it to the MainWindowView
 * owner, the CreateChildWindow owner, or neither, depending on which constructor was used.
 */
package main.java.CreatePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import main.java.AppData.AppData;
import main.java.File.FilePathControlSingliton;
import main.java.TimerSetting.SettingTimerValue;
import main.java.Window.ChildWinodw.FusenWindow.CreateChildWindow;
import main.java.Window.MainWindow.MainWindowView;
import main.java.Window_Rqunded.RoundedPanel;

public class TimeSetterPanel extends JPanel {

    private MainWindowView parent;
    private CreateChildWindow childParent;
    private FilePathControlSingliton filePathControlSingliton;
    private Font font;
    private JPanel OkButtonPanel;

    /**
     * Returns the rounded OK panel itself, not the wrapper column added to this panel. It is
     * assigned during construction, so the exception only fires if CreateContent has not run.
     */
    public JPanel GetOKButtonPanel() {
        if (OkButtonPanel == null) {
            throw new NullPointerException();
        } else {
            return OkButtonPanel;
        }
    }

    //  コンテンツのサイズです
    private Dimension contentSize = new Dimension(65, 150);
    /**
     * The up/down rows are 35 high and the digit row is 50, so the three rows take 35+50+35 = 120
     * of the 150-pixel unit height, leaving the rest for the titled border.
     */
    private final Dimension valueChangeButton = new Dimension(50, 35);
    private final Dimension valueViewPanelSize = new Dimension(50, 50);

    /**
     *      * 日付ユーティリティ(最大時間)
     *     日:　     99
     *     時：　　     24
     *     分:        60
     *      
     */
    private int[] maxTimeArray = { 99, 24, 60 };
    /**
     * Index into maxTimeArray and addUpdateDigitsEventArray for the next unit built. createUnit
     * increments it, so a fourth createUnit call on one instance would index past both
     * three-element arrays.
     */
    private int count = 0;

    /**
     *      時間を更新するイベントです（増加側）
     *      日、時、分の順に格納されます
     */
    private AddUpdateDigitsEvent[] addUpdateDigitsEventArray = new AddUpdateDigitsEvent[3];

    /**
     * Sets all three units back to 00 through the stored increase listeners. Both arrows of a unit
     * write the same labels, so resetting one listener resets the whole unit.
     */
    public void ResetTimer() {
        for (AddUpdateDigitsEvent item : addUpdateDigitsEventArray) {
            item.ResetValue();
        }
    }

    /**
     * Neither owner is set here, so the OK click computes the values but delivers them nowhere.
     */
    public TimeSetterPanel() {
        filePathControlSingliton = FilePathControlSingliton.getInstance();
        // The font must be loaded before CreateContent, since every digit and arrow label derives
        // its size from it.
        font = filePathControlSingliton.loadFont(filePathControlSingliton.getUseFont());
        CreateContent();
    }

    public TimeSetterPanel(MainWindowView parent) {
        filePathControlSingliton = FilePathControlSingliton.getInstance();
        font = filePathControlSingliton.loadFont(filePathControlSingliton.getUseFont());
        this.parent = parent;
        CreateContent();
    }

    public TimeSetterPanel(CreateChildWindow childParent) {
        filePathControlSingliton = FilePathControlSingliton.getInstance();
        font = filePathControlSingliton.loadFont(filePathControlSingliton.getUseFont());
        this.childParent = childParent;
        CreateContent();
    }

    /**
     *      コンテンツを作ります 
     *      日(0~99日) :
     *      時(0~24):
     *      分(0~60):
     *      OKボタン
     */
    private void CreateContent() {
        // Units and the OK column sit side by side. The order of the three createUnit calls fixes
        // the day, hour, minute indexes that UpdateParentTimeDataEvent reads.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        add(createUnit("日"));   
        add(Box.createVerticalStrut(5));  
        add(createUnit("時"));
        add(Box.createVerticalStrut(5));  
        add(createUnit("分"));
        add(Box.createVerticalStrut(5));  
        add(CreateUpButtonLabel("OK!")); 

        
        setOpaque(false);

        
    }

    /**
     *          日付更新コンテンツ
     *         上段：増加ボタン
     *         中段：十の位、一の位の数値ラベル
     *         下段：減少ボタン
     * @param label 枠に表示するタイトル
     * @return
     */
    private JPanel createUnit(String label) {
        JPanel upPanel = CreateValueChangeButtonLabel("↑");
        JPanel downPanel = CreateValueChangeButtonLabel("↓");

        JLabel d1 = createDigitLabel();
        JLabel d2 = createDigitLabel();

        // 日付の最大値を設定

        int maxTime = maxTimeArray[count];

        // Both arrow listeners wrap the same two labels and the same maximum and differ only in
        // delta, so each arrow continues from the other's last value.
        AddUpdateDigitsEvent addUpEvent = new AddUpdateDigitsEvent(d1, d2, 1, maxTime);
        AddUpdateDigitsEvent addDownEvent = new AddUpdateDigitsEvent(d1, d2, -1, maxTime);
        // Only the increase listener is stored. It is used just to read or reset the labels, which
        // the decrease listener also writes.
        addUpdateDigitsEventArray[count] = addUpEvent;

        upPanel.addMouseListener(addUpEvent);
        downPanel.addMouseListener(addDownEvent);

        JPanel topRow = createChangeTimeButtonJPanel(valueChangeButton);
        topRow.add(upPanel);

        JPanel midRow = createChangeTimeButtonJPanel(valueViewPanelSize);
        midRow.add(d1);
        midRow.add(d2);

        JPanel bottomRow = createChangeTimeButtonJPanel(valueChangeButton);
        bottomRow.add(downPanel);

        JPanel unitPanel = new JPanel();
        unitPanel.setLayout(new BoxLayout(unitPanel, BoxLayout.Y_AXIS));
        unitPanel.setPreferredSize(contentSize);
        unitPanel.setMaximumSize(contentSize);
        unitPanel.setMinimumSize(contentSize);
        unitPanel.setOpaque(false);

        unitPanel.add(topRow);
        unitPanel.add(midRow);
        unitPanel.add(bottomRow);

        // The third argument true asks for rounded corners on the line border.
        Border roundedLine = BorderFactory.createLineBorder(Color.GRAY, 1, true); // 線の色・太さ・角丸

        TitledBorder titled = BorderFactory.createTitledBorder(
                roundedLine,
                label); // タイトル文字列

        titled.setTitleJustification(TitledBorder.RIGHT); // 右

        unitPanel.setBorder(titled);

        // Must come after the array store above so the next unit gets the next index.
        count++;
        return unitPanel;
    }

    /**
     *      時間更新ボタンの描画するための透明なJPanel
     * @param size
     * @return
     */
    private JPanel createChangeTimeButtonJPanel(Dimension size) {
        JPanel content = new JPanel(new FlowLayout(FlowLayout.CENTER));
        content.setOpaque(false);
        content.setPreferredSize(size);
        content.setMaximumSize(size);
        content.setMinimumSize(size);
        return content;
    }

    /**
     *      数字表記をするためのJLabel
     * @return
     */
    private JLabel createDigitLabel() {
        JLabel lbl = new JLabel("0");

        lbl.setFont(font.deriveFont(AppData.FontSize_20));

        lbl.setHorizontalAlignment(SwingConstants.CENTER);
        lbl.setVerticalAlignment(SwingConstants.CENTER);
        return lbl;
    }

    /**
     *      数値を増減するためのボタンパネル
     * @return
     */
    private JPanel CreateValueChangeButtonLabel(String text) {
        JPanel panel = new RoundedPanel(10, 10, new Color(200, 200, 200, 50), new Color(0, 0, 0, 240), false);
        panel.setLayout(new BorderLayout());
        panel.setPreferredSize(new Dimension(50, 30));

        JLabel label = new JLabel(text);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setVerticalAlignment(SwingConstants.CENTER);

        label.setFont(font.deriveFont(AppData.FontSize_20));

        panel.add(label, BorderLayout.CENTER);

        return panel;
    }

    private JPanel CreateUpButtonLabel(String text) {
        // 半透明背景＋角丸パネル
        JPanel panel = new RoundedPanel(20, 20, new Color(200, 200, 200, 50), new Color(0, 0, 0, 240), false);
        
        // Uses mouseClicked, so the time is delivered only when a press and release happen on the
        // OK panel without the pointer moving between them.
        panel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                UpdateParentTimeDataEvent();
                
            }
        
        });


        // Kept so GetOKButtonPanel can expose the rounded panel rather than the wrapper returned
        // below.
        OkButtonPanel = panel;

        panel.setPreferredSize(new Dimension(50, 30)); // ボタンサイズ調整
        panel.setLayout(new BorderLayout()); // パネルは BorderLayout にしておく（センター配置できるようにする）

        // ラベル作成
        JLabel label = new JLabel(text);
        label.setHorizontalAlignment(SwingConstants.CENTER); // 水平方向の中央
        label.setVerticalAlignment(SwingConstants.CENTER); // 垂直方向の中央

        // ラベルをパネルの中央に追加
        panel.add(label, BorderLayout.CENTER);

        // The wrapper column is 120 high with the button at SOUTH, so the OK button sits at the
        // bottom of the column beside the taller units.
        JPanel parentPanel = new JPanel(new BorderLayout());
        parentPanel.setPreferredSize(new Dimension(50, 120)); // ←縦幅など調整
        
        parentPanel.setBackground(AppData.Get_NonAlphaColor()); // ←透明にする

        parentPanel.add(panel, BorderLayout.SOUTH);

        Font fontStyle = filePathControlSingliton.changeFontSize(font, AppData.FontSize_20);
        label.setFont(fontStyle);
        

        return parentPanel;
    }

    /**
     * Treats two labels as the tens and ones digits of one number and steps it by delta on each
     * click, wrapping within 0 to maxTime inclusive.
     */
    private class AddUpdateDigitsEvent implements MouseListener {
        private JLabel d1, d2; // 十の位、一の位で設定する
        private final int delta; // + OR -
        private final int maxTime; // 日付の最大値

        AddUpdateDigitsEvent(JLabel d1, JLabel d2, int delta, int maxTime) {
            this.d1 = d1;
            this.d2 = d2;
            this.delta = delta;
            this.maxTime = maxTime;
        }

        public int GetValue() // 値をint型で取得する
        {
            // Parses the label texts, so the labels must only ever hold the single digits this
            // class writes.
            return Integer.parseInt(d1.getText()) * 10 + Integer.parseInt(d2.getText());
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            int val = Integer.parseInt(d1.getText()) * 10 + Integer.parseInt(d2.getText());
            // The modulus is maxTime+1 so that maxTime itself is reachable, and adding it before
            // the % keeps a -1 step from going negative. With maxTime 24: 24 up gives (24+1+25)%25
            // = 0, shown as 0 and 0; 0 down gives (0-1+25)%25 = 24, shown as 2 and 4.
            int maxTime = this.maxTime + 1;
            val = (val + delta + maxTime) % maxTime;
            // Splits the value back into tens and ones. Every maximum in maxTimeArray is below
            // 100, so each label holds one digit.
            d1.setText(String.valueOf(val / 10));
            d2.setText(String.valueOf(val % 10));
        }

        public void ResetValue() {
            int val = 0;
            d1.setText(String.valueOf(val / 10));
            d2.setText(String.valueOf(val % 10));
        }

        /**
         * Only clicks matter; the other mouse events are ignored.
         */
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

    /**
     *      日、時、分の数値を親ウィンドウへ渡します
     */
    private void UpdateParentTimeDataEvent() {
        // Reads day, hour and minute by the index each unit was built with. The wrap arithmetic
        // already keeps every value within 0 to its maximum, so no check is done here.
        SettingTimerValue response = new SettingTimerValue(addUpdateDigitsEventArray[0].GetValue(),
                addUpdateDigitsEventArray[1].GetValue(), addUpdateDigitsEventArray[2].GetValue());

        // With a main window owner, passes the value, then calls HideFrame on the result of its
        // GetTrashChildWindowLabelButton.
        if (parent != null) {
            parent.GetTimerValue(response);
            parent.GetTrashChildWindowLabelButton().HideFrame();
        } // Menuwindow
        // The two owner checks are independent. With the no-argument constructor neither owner is
        // set, and the click has no outside effect.
        if (childParent != null) {
            childParent.SetTimer(response);
        } // NewChildWindow

    }

}
