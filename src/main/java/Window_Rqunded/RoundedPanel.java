/*
 * Panel that paints its background colour as a rounded rectangle and, when a border colour is set,
 * a 2px rounded outline just inside it. setBorderLineColor does not repaint, so Reset must follow
 * it for the change to show.
 */
package main.java.Window_Rqunded;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * 背景色を角丸の四角で描くパネル（枠線の色も指定できる）
 */
public class RoundedPanel extends JPanel {
    private final int arcWidth;
    private final int arcHeight;
    /**
     * Null means no outline is drawn; the two-argument constructor leaves it null.
     */
    private Color borderLineColor;

    public RoundedPanel(int arcWidth, int arcHeight) {
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
        setOpaque(false);
    }

    /**
     * @param background 塗りの色
     * @param borderLine 枠線の色
     * @param opaque パネルを不透明にするか
     */
    public RoundedPanel(int arcWidth, int arcHeight, Color background, Color borderLine, boolean opaque) {
        this(arcWidth, arcHeight);
        setBackground(background);
        setOpaque(opaque);
        borderLineColor = borderLine;
    }

    public void setBorderLineColor(Color color) {
        borderLineColor = color;
    }

    // 枠線の変更を表示に反映する
    public void Reset() {
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // When opaque is true the superclass first fills the whole rectangle, so the corners come
        // out square; when it is false the corners stay clear.
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getBackground());
        g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arcWidth, arcHeight);
        if (borderLineColor != null) {
            g2.setColor(borderLineColor);
            g2.setStroke(new BasicStroke(2));
            // Inset by 1 and shrunk by 3, so the 2px stroke stays inside the panel's edges.
            g2.drawRoundRect(1, 1, getWidth() - 3, getHeight() - 3, arcWidth, arcHeight);
        }
        g2.dispose();
    }
}
