/*
 * Modal report window that first shows the settings panel and later swaps in the rendered report.
 * The two handlers it installs move the content area between these panels, and they close the
 * dialog the same way its window listener does.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JDialog;

public final class ReportDialog extends JDialog {
    final ReportSettingsPanel reportView;
    final ReportPanel reportPanel;

    // construct report dialog
    public ReportDialog(AurisApp app, ArrayList audiometry, boolean otoscope, boolean includeFirst, boolean includeSecond) {
        setIconImages(IconLoader.getIcons());
        setTitle(AppContext.getInstance().bundle.getString("report"));
        this.addWindowListener(new ReportWindowListener(this, app));
        setSize(new Dimension(653, 700));
        getContentPane().setLayout(new BorderLayout());
        reportView = new ReportSettingsPanel(audiometry, otoscope);
        this.add(reportView, BorderLayout.CENTER);
        reportView.loadListener = new ReportLoadHandler(this, app, includeFirst, includeSecond);
        reportPanel = new ReportPanel();
        reportPanel.listener = new ReportNavigationHandler(this, app);
        // pack resizes the window to its preferred size; the minimum set next keeps it at least
        // 653 by 700.
        pack();
        setMinimumSize(new Dimension(653, 700));
        setModal(true);
        setResizable(false);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Because the dialog is modal, this call blocks until the dialog is hidden or disposed, so
        // all wiring must happen before it.
        setVisible(true);
    }
}
