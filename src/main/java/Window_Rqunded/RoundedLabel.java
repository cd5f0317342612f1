/*
 * Label that fills a rounded rectangle in a colour fixed at construction and then draws the
 * label's text and icon over it.
 */
package main.java.Window_Rqunded;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * 角丸の背景の上に文字やアイコンを描くラベル
 */
public class RoundedLabel extends JLabel {
    private final int arcWidth;
    private final int arcHeight;
    private final Color background;

    public RoundedLabel(String text, int arcWidth, int arcHeight, Color background) {
        super(text);
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
        this.background = background;
        // Non-opaque, so JLabel paints no square background; the fill uses the background field,
        // not getBackground, so setBackground does not change it.
        setOpaque(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(background);
        g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arcWidth, arcHeight);
        g2.dispose();
        // Called after the fill, so the text sits on top of the rounded background.
        super.paintComponent(g);
    }
}
