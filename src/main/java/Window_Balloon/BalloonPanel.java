/*
 * Draws a speech-balloon shape behind one child panel: a rounded rectangle joined with a downward
 * triangle tail at the bottom centre, filled near-white and outlined in grey. The constructor
 * fixes the size and centres the child, and paintComponent rebuilds the shape from the current
 * width and height on each repaint.
 */
package main.java.Window_Balloon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JPanel;

/**
 * 吹き出しの形をしたパネル（しっぽは下の中央で下向き）
 */
public class BalloonPanel extends JPanel {
    private final int tailHeight = 12;
    private final int tailWidth = 24;
    private final int arc = 30;

    public BalloonPanel(JPanel content, Dimension size) {
        // Non-opaque, so the area outside the balloon and beside the tail shows whatever lies
        // behind the panel.
        setOpaque(false);
        setPreferredSize(size);
        // 中身は吹き出しの中央に置く
        setLayout(new GridBagLayout());
        add(content);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int w = getWidth() - 2;
        // The body leaves room for the tail and a 1px margin; a height of 100 gives h = 86, and
        // the tail tip lands at y 98.
        int h = getHeight() - 2 - tailHeight;
        Area shape = new Area(new RoundRectangle2D.Float(1, 1, w, h, arc, arc));
        int center = getWidth() / 2;
        // The tail base sits at h - 1, one pixel inside the body, so the union has no gap; with
        // width 200 the base spans x 88 to 112.
        shape.add(new Area(new Polygon(
                new int[] {center - tailWidth / 2, center + tailWidth / 2, center},
                new int[] {h - 1, h - 1, h + tailHeight},
                3)));
        g2.setColor(new Color(250, 250, 250));
        g2.fill(shape);
        g2.setColor(new Color(150, 150, 150));
        g2.setStroke(new BasicStroke(1.5f));
        g2.draw(shape);
        g2.dispose();
    }
}
