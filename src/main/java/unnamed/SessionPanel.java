/*
 * Session controls inside the patient selection dialog: a title banner plus buttons to create,
 * open or delete a session for the selected patient. Open and delete act on the session currently
 * selected in the dialog's session list loader. All three buttons start disabled and are enabled
 * through setButtonsEnabled and setOpenDeleteEnabled. Opening or creating a session puts it in
 * AppState, disposes the dialog, resets the main window's workspace and opens the matching tabs.
 */
package unnamed;

import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public final class SessionPanel extends JPanel {
    private PatientSelectDialog frame;
    private JButton openButton;
    private JButton newButton;
    private JButton deleteButton;

    public SessionPanel(PatientSelectDialog frame) {
        this.frame = frame;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        AppContext appContext = AppContext.getInstance();
        // The banner text is uppercased with the app's locale, and the null color keeps the
        // default background.
        add(new WelcomePanel(appContext.bundle.getString("patient_sessions").toUpperCase(appContext.locale), null));
        JPanel panel = new JPanel();
        add(panel);
        panel.setLayout(new FlowLayout());

        // open button
        openButton = new StyledButton("open", 90, 25);
        openButton.addActionListener(e -> {
            Session selectedSession = getCurrentSession();
            // Nothing happens when no session is selected.
            if (selectedSession != null) {
                frame.dispose();
                AppState.currentSession = getCurrentSession();
                frame.owner.resetWorkspace();
                // Each of these loops stops at its first slot with results, so each kind of test
                // opens at most one tab; for example, audiometry results only in slot 3 of 6 open
                // a single audiometry tab.
                for (int i = 0; i < 6; i++) {
                    if (!AppState.currentSession.audiometry[i].results.isEmpty()) {
                        frame.owner.tabContainer.openTab("test_audiometry");
                        break;
                    }
                }
                for (int i = 0; i < 6; i++) {
                    if (!AppState.currentSession.speech[i].results.isEmpty()) {
                        frame.owner.tabContainer.openTab("test_speech");
                        break;
                    }
                }
                for (int i = 0; i < 2; i++) {
                    if (!AppState.currentSession.highFrequency[i].results.isEmpty()) {
                        frame.owner.tabContainer.openTab("test_high_frequency");
                        break;
                    }
                }
                for (int i = 0; i < 2; i++) {
                    if (!AppState.currentSession.otoscope[i].results.isEmpty()) {
                        // Otoscope results open the report tab rather than an otoscope tab.
                        frame.owner.tabContainer.openReportTab();
                        break;
                    }
                }
                // Selects the first tab opened, if any was opened.
                if (frame.owner.tabContainer.tabPane.getTabCount() > 0) {
                    frame.owner.tabContainer.tabPane.setSelectedIndex(0);
                }
                frame.owner.sidebar.refresh();
                // In mode 1 the otoscope tab is activated and opened whether or not the session
                // has otoscope results.
                if (AppState.mode == 1) {
                    frame.owner.tabContainer.otoscope.setActive(true);
                    frame.owner.tabContainer.openTab("otoscope");
                }
                frame.owner.setTitle(UiUtils.getWindowTitle());
            }
        });
        openButton.setEnabled(false);

        // new session button
        newButton = new StyledButton("new", 85, 25);
        newButton.addActionListener(e -> {
            // A new session needs a selected patient; otherwise only an information message
            // appears.
            if (AppState.selectedPatient != null) {
                frame.dispose();
                AppState.currentSession = new Session();
                frame.owner.resetWorkspace();
                // Outside mode 1, the otoscope tab opens only when settings enable it; mode 1
                // always activates and opens it.
                if (AppState.mode != 1) {
                    if (Settings.getInstance().otoscopeEnabled) {
                        frame.owner.tabContainer.openTab("otoscope");
                    }
                } else {
                    frame.owner.tabContainer.otoscope.setActive(true);
                    frame.owner.tabContainer.openTab("otoscope");
                }
                frame.owner.sidebar.refresh();
                frame.owner.setTitle(UiUtils.getWindowTitle());
            } else {
                ResourceBundle bundle = AppContext.getInstance().bundle;
                JOptionPane.showMessageDialog(null, bundle.getString("patient_not_selected"),
                        bundle.getString("information"), JOptionPane.INFORMATION_MESSAGE);
            }
        });
        newButton.setEnabled(false);

        // delete button
        deleteButton = new StyledButton("delete", 100, 25);
        deleteButton.setBackground(Colors.accent);
        deleteButton.addActionListener(e -> {
            Session currentSession = getCurrentSession();
            if (currentSession != null) {
                ResourceBundle bundle = AppContext.getInstance().bundle;
                try {
                    // Any answer other than yes, including closing the dialog, keeps the session.
                    if (JOptionPane.showConfirmDialog(null, bundle.getString("session_delete"), bundle.getString("delete"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        // The id is read from the selection again, then the list is reloaded for
                        // the selected patient so that the deleted session disappears.
                        SessionStore.deleteSession(getCurrentSession().id);
                        frame.patientContent.sessionList.loader.loadSessions(AppState.selectedPatient.id);
                    }
                } catch (Exception ex) {
                    // An exception from deleting or reloading is shown with its message in an
                    // error dialog.
                    JOptionPane.showMessageDialog(null, ex.getMessage(), bundle.getString("error"), JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        deleteButton.setEnabled(false);

        panel.add(newButton);
        panel.add(openButton);
        panel.add(deleteButton);
    }

    public final void setOpenDeleteEnabled(boolean enabled) {
        // Mode 1 keeps open and delete disabled whatever is passed, and passing false always
        // disables them.
        if (AppState.mode == 1 && enabled) {
            enabled = false;
        }
        openButton.setEnabled(enabled);
        deleteButton.setEnabled(enabled);
    }

    public final void setButtonsEnabled(boolean enabled) {
        // The new button follows the flag even in mode 1.
        newButton.setEnabled(enabled);
        setOpenDeleteEnabled(enabled);
    }

    private Session getCurrentSession() {
        return frame.patientContent.sessionList.loader.selectedSession;
    }
}
