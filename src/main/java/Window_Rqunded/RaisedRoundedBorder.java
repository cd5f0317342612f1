/*
 * Subclass of ColoredCirclePanel that replaces the flat fill with two layers: an outer oval shaded
 * by a vertical gradient and a flat inner oval in the base colour.
 */
package main.java.Window_Rqunded;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * 少し浮き上がって見える円を中央に描くパネル（色の輪や影に使う）
 */
public class RaisedRoundedBorder extends ColoredCirclePanel {

    /**
     * Width and height come before the colour here, unlike in the superclass constructor.
     */
    public RaisedRoundedBorder(int width, int height, Color color) {
        super(color, width, height);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int x = (getWidth() - width) / 2;
        int y = (getHeight() - height) / 2;
        // 上を明るく、下を暗くして浮き上がって見せる
        g2.setPaint(new GradientPaint(x, y, color.brighter(), x, y + height, color.darker()));
        g2.fillOval(x, y, width, height);
        g2.setColor(color);
        // The inner oval is inset by 2px on each side, so only a 2px gradient ring stays visible
        // around it.
        g2.fillOval(x + 2, y + 2, width - 4, height - 4);
        g2.dispose();
    }
}
