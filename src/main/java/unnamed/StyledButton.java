/*
 * A JButton whose label comes from the resource bundle and whose preferred, minimum and maximum
 * sizes all equal the given size, so layouts neither stretch nor shrink it.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * Fixed-size button labelled with the bundle's text for its key. A selected button shows the
 * accent background.
 */
public class StyledButton extends JButton {
    boolean selected;

    public StyledButton(String key, int width, int height) {
        this(key, width, height, 12);
    }

    public StyledButton(String key, int width, int height, int fontSize) {
        super(AppContext.getInstance().bundle.getString(key));
        Dimension size = new Dimension(width, height);
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
        setFont(getFont().deriveFont(Font.BOLD, fontSize));
    }

    /**
     * Records the selection in the field and switches the background between the accent colour and
     * the look-and-feel's default button colour.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        setBackground(selected ? Colors.accent : UIManager.getColor("Button.background"));
    }
}
