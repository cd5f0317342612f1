/*
 * Panel that fills one oval of a fixed width and height in the middle of whatever space it is
 * given; SetColor swaps the colour and schedules a repaint.
 */
package main.java.Window_Rqunded;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * 指定した大きさの円を中央に塗るパネル
 */
public class ColoredCirclePanel extends JPanel {
    protected Color color;
    /**
     * Protected, so the subclass can reuse the oval size in its own painting.
     */
    protected final int width;
    protected final int height;

    public ColoredCirclePanel(Color color, int width, int height) {
        this.color = color;
        this.width = width;
        this.height = height;
        setOpaque(false);
        setPreferredSize(new Dimension(width, height));
    }

    public void SetColor(Color color) {
        this.color = color;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(color);
        // Centres the oval in the actual size; a 40x40 panel with a 30x30 oval starts it at 5, 5.
        g2.fillOval((getWidth() - width) / 2, (getHeight() - height) / 2, width, height);
        g2.dispose();
    }
}
