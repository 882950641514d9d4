package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The main window's tabs. Selecting the otoscope tab activates it, leaving it deactivates it, and
 * selecting the report tab opens the report dialog.
 */
final class TabContainer extends JPanel {
    final JTabbedPane tabPane = new JTabbedPane();
    final OtoscopePanel otoscope = new OtoscopePanel();
    private final JPanel reportTab = new JPanel();

    TabContainer(AurisApp app) {
        super(new BorderLayout());
        add(tabPane, BorderLayout.CENTER);
        tabPane.addChangeListener(e -> {
            otoscope.setActive(tabPane.getSelectedComponent() == otoscope);
            if (tabPane.getSelectedComponent() == reportTab) {
                SwingUtilities.invokeLater(() -> openReport(app));
            }
        });
    }

    private static void openReport(AurisApp app) {
        Session session = AppState.currentSession;
        ArrayList audiometry = new ArrayList();
        for (TestResult result : session.audiometry) {
            if (!result.results.isEmpty()) {
                audiometry.add(result);
            }
        }
        new ReportDialog(app, audiometry, session.leftEarImage != null || session.rightEarImage != null,
                session.leftEarImage != null, session.rightEarImage != null);
    }

    /**
     * Adds the tab once: "otoscope" is the otoscope panel, a test key a new TestPanel.
     */
    final void openTab(String key) {
        String title = AppContext.getInstance().bundle.getString(key);
        if (tabPane.indexOfTab(title) == -1) {
            tabPane.addTab(title, key.equals("otoscope") ? otoscope : new TestPanel(key));
        }
    }

    final void openReportTab() {
        if (tabPane.indexOfComponent(reportTab) == -1) {
            tabPane.addTab(AppContext.getInstance().bundle.getString("report"), reportTab);
        }
    }

    /**
     * Leaves the report tab for the first other tab, or for none.
     */
    final void reset() {
        for (int i = 0; i < tabPane.getTabCount(); i++) {
            if (tabPane.getComponentAt(i) != reportTab) {
                tabPane.setSelectedIndex(i);
                return;
            }
        }
        tabPane.setSelectedIndex(-1);
    }
}
