/*
 * JPasswordField that, after normal painting, draws its placeholder text in grey whenever no
 * characters are typed.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JPasswordField;

/**
 * Password field that paints its placeholder in grey while it is empty.
 */
public final class PasswordField extends JPasswordField {
    String placeholder = "";

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (getPassword().length == 0 && placeholder != null) {
            Insets insets = getInsets();
            g.setColor(Color.gray);
            g.setFont(getFont());
            // Centres the text vertically: height 30, font height 16 and ascent 12 give a baseline
            // at (30 - 16) / 2 + 12 = 19.
            int y = (getHeight() - g.getFontMetrics().getHeight()) / 2 + g.getFontMetrics().getAscent();
            g.drawString(placeholder, insets.left, y);
        }
    }
}
