/*
 * Paints one filled circle for each entry in colors, left to right along the top edge, on a
 * transparent background; the panel sets no preferred size of its own.
 */
package main.java.Window_Easing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * 小さな円を色の数だけ横に並べて描くパネル
 */
public class CirclePanel extends JPanel {
    private final int size;
    private final int gap;
    private final Color[] colors;

    public CirclePanel(int size, int gap, Color[] colors) {
        this.size = size;
        this.gap = gap;
        this.colors = colors;
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (int i = 0; i < colors.length; i++) {
            g2.setColor(colors[i]);
            // Each circle starts size + gap after the previous one, so with size 10 and gap 4 the
            // third circle starts at x 28.
            g2.fillOval(i * (size + gap), 0, size, size);
        }
        g2.dispose();
    }
}
