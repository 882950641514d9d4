/*
 * Paints a solid antialiased circle whose diameter is computed once from the given size and
 * reported as both icon width and height.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * A filled circle the size of a thumbnail's dot: size * 19 / 98 across.
 */
final class MarkerIcon implements Icon {
    private final Color color;
    private final int diameter;

    MarkerIcon(Color color, int size) {
        this.color = color;
        // Integer arithmetic truncates: size 98 gives 19, size 50 gives 950 / 98 = 9.
        diameter = size * 19 / 98;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Drawing on a copy keeps the antialias hint and colour from leaking into the caller's
        // graphics.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(color);
        g2d.fillOval(x, y, diameter, diameter);
        g2d.dispose();
    }

    public int getIconWidth() {
        return diameter;
    }

    public int getIconHeight() {
        return diameter;
    }
}
