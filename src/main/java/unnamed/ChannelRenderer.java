/*
 * Lets the default renderer set the text and selection colours for each entry, then replaces only
 * the font with the routing buttons' bold one; the same label is reused for every cell.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Combo entries in the routing buttons' font.
 */
final class ChannelRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused) {
        super.getListCellRendererComponent(list, value, index, selected, focused);
        setFont(ChannelButton.FONT);
        return this;
    }
}
