/*
 * Lets the report panel return to the settings view or close the dialog; closing matches the
 * window's close button by resetting the tab container before disposing.
 */
package unnamed;

import java.awt.BorderLayout;

final class ReportNavigationHandler implements ReportActionListener {
    private AurisApp app;
    private ReportDialog dialog;

    ReportNavigationHandler(ReportDialog dialog, AurisApp app) {
        this.dialog = dialog;
        this.app = app;
    }

    public final void close() {
        app.tabContainer.reset();
        dialog.dispose();
    }

    public final void showSetupView() {
        dialog.remove(dialog.reportPanel);
        dialog.add(dialog.reportView, BorderLayout.CENTER);
        dialog.revalidate();
        dialog.repaint();
    }
}
