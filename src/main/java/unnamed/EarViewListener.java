/*
 * Receives a picture to show in the ear view.
 */
package unnamed;

import java.awt.Image;

interface EarViewListener {
    void onView(Image image);
}
