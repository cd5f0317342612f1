/*
 * Text field that paints its background colour as a rounded rectangle and then lets the normal
 * text painting run on top of it.
 */
package main.java.Window_Easing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

/**
 * 背景を角丸で描くテキストフィールド（四角い枠線なし）
 */
public class RoundedTextFieldEasing extends JTextField {
    private final int arcWidth;
    private final int arcHeight;

    public RoundedTextFieldEasing(int columns, int arcWidth, int arcHeight) {
        super(columns);
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
        setOpaque(false);
        // Being non-opaque keeps the superclass from filling the square corners; the empty border
        // replaces the default frame and pads the text by 10px on the left and right.
        setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getBackground());
        g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arcWidth, arcHeight);
        g2.dispose();
        // Runs after the fill and with the original Graphics, so the text and caret are drawn over
        // the rounded background.
        super.paintComponent(g);
    }
}
