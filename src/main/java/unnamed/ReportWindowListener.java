/*
 * Handles the report dialog's close button, which does nothing by itself, by resetting the tab
 * container and disposing the dialog.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ReportWindowListener extends WindowAdapter {
    private AurisApp app;
    private ReportDialog dialog;

    ReportWindowListener(ReportDialog dialog, AurisApp app) {
        this.dialog = dialog;
        this.app = app;
    }

    public final void windowClosing(WindowEvent e) {
        app.tabContainer.reset();
        dialog.dispose();
    }
}
