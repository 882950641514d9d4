/*
 * Fixed RGB colours shared by the windows: the two ear sides, the accent for chosen controls, and
 * section titles.
 */
package unnamed;

import java.awt.Color;

final class Colors {
    static final Color leftEar = new Color(30, 90, 200);
    static final Color rightEar = new Color(210, 40, 40);
    static final Color accent = new Color(70, 150, 210);
    static final Color sectionTitle = new Color(90, 90, 90);

    private Colors() {
    }
}
