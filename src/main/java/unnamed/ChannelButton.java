/*
 * Builds a fixed-height, non-focusable button labelled from the strings bundle; setChosen switches
 * its background between the accent and the look-and-feel default.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * Full-width routing button; the chosen one shows the accent background.
 */
final class ChannelButton extends JButton {
    /**
     * Shared with ChannelRenderer so combo entries match the buttons.
     */
    static final Font FONT = new Font("Tahoma", Font.BOLD, 12);

    ChannelButton(String key, int height, boolean chosen) {
        super(AppContext.getInstance().bundle.getString(key));
        setFont(FONT);
        setFocusable(false);
        setAlignmentX(Component.CENTER_ALIGNMENT);
        setPreferredSize(new Dimension(110, height));
        // An unbounded maximum width lets a box layout stretch the button across its column while
        // the height stays fixed.
        setMaximumSize(new Dimension(Integer.MAX_VALUE, height));
        setChosen(chosen);
    }

    void setChosen(boolean chosen) {
        setBackground(chosen ? Colors.accent : UIManager.getColor("Button.background"));
    }
}
