/*
 * Answers the settings panel's load request by replacing that panel with the report panel and
 * building the report from the stored page width and inclusion flags.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;

final class ReportLoadHandler implements ReportLoadListener {
    private AurisApp app;
    private int pageWidth;
    private boolean includeFirst;
    private boolean includeSecond;
    private ReportDialog dialog;

    ReportLoadHandler(ReportDialog dialog, AurisApp app, boolean includeFirst, boolean includeSecond) {
        this.dialog = dialog;
        this.app = app;
        // Fixed page width in pixels passed to the report panel, 30 less than the dialog's 653
        // width.
        this.pageWidth = 623;
        this.includeFirst = includeFirst;
        this.includeSecond = includeSecond;
    }

    public final void close() {
        app.tabContainer.reset();
        dialog.dispose();
    }

    public final void showLoadedReport(ArrayList audiometry) {
        dialog.remove(dialog.reportView);
        dialog.add(dialog.reportPanel, BorderLayout.CENTER);
        dialog.reportPanel.showReport(audiometry, pageWidth, includeFirst, includeSecond);
        // Needed because the components change while the dialog is already showing.
        dialog.revalidate();
        dialog.repaint();
    }
}
