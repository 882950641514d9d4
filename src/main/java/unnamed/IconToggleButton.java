/*
 * Toggle button whose icon is the named image scaled smoothly to the given width and height; it
 * keeps its button model in a field and takes no focus.
 */
package unnamed;

import java.awt.Image;

import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * Toggle button showing an image at the given size.
 */
final class IconToggleButton extends JToggleButton {
    final ButtonModel model;

    IconToggleButton(String image, int width, int height) {
        super(new ImageIcon(UiUtils.loadImage(image).getScaledInstance(width, height, Image.SCALE_SMOOTH)));
        model = getModel();
        setFocusable(false);
    }
}
