/*
 * Opens a 900 by 750 window, centred on screen, titled with the bundle's user guide text and
 * holding a WelcomePanel.
 */
package unnamed;

import javax.swing.JFrame;

/**
 * Window showing the user guide.
 */
final class PdfViewerFrame extends JFrame {
    PdfViewerFrame() {
        setIconImages(IconLoader.getIcons());
        setTitle(AppContext.getInstance().bundle.getString("user_guide"));
        add(new WelcomePanel());
        setSize(900, 750);
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
