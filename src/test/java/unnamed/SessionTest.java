/*
 * UI tests for sessions as handled by the patient picker and the main menu. setUp stores one
 * patient and creates a main window that is never made visible. pick queues a picker, waits for
 * it, and can preselect a row in its session list, while press clicks a button and waits for the
 * picker to close. The tests read the resulting tab titles and labels on the event thread. Shared
 * Settings and AppState.mode values are restored in finally blocks, so later tests see the
 * defaults.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Gui.*;

import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SessionTest {
    AurisApp app;
    Patient patient = new Patient();

    @BeforeEach
    void setUp() throws Exception {
        reset();
        patient.surname = "Miller";
        patient.givenName = "Anna";
        PatientDatabase.savePatient(patient);
        app = edt(AurisApp::new);
    }

    PatientSelectDialog pick(int index) {
        later(() -> new PatientSelectDialog(app, false));
        PatientSelectDialog d = window(PatientSelectDialog.class);
        // Passing -1 leaves the session list without a selection.
        if (index >= 0) {
            edt(() -> {
                find(d, JList.class, l -> true).setSelectedIndex(index);
                return null;
            });
        }
        return d;
    }

    void press(PatientSelectDialog d, String key) {
        click(d, text(key));
        waitFor(() -> !d.isShowing());
    }

    static boolean shows(Container c, String label) {
        // Unlike PatientTest, this lookup runs on the event thread by itself, so callers may use
        // it directly from the test thread.
        return edt(() -> find(c, JLabel.class, l -> label.equals(l.getText())) != null);
    }

    String tabs() {
        return edt(() -> {
            String s = "";
            // Titles are joined with a trailing ";" after each one. For example, a single otoscope
            // tab gives its title followed by ";".
            for (int i = 0; i < app.tabContainer.tabPane.getTabCount(); i++) {
                s += app.tabContainer.tabPane.getTitleAt(i) + ";";
            }
            return s;
        });
    }

    static boolean noStart() {
        return edt(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof StartDialog && w.isShowing()));
    }

    @Test
    void newSessionOpensTheOtoscopeTabAndNeedsAPatient() {
        press(pick(-1), "new");
        assertEquals(text("otoscope") + ";", tabs());
        assertTrue(shows(app.sidebar, "Miller, Anna"));
        assertTrue(edt(app::getTitle).contains("Miller, Anna"));

        // Even with the otoscope switched off in Settings and the mode set to 1, a new session is
        // expected to open the otoscope tab with its first ear control enabled.
        Settings.getInstance().otoscopeEnabled = false;
        AppState.mode = 1;
        try {
            press(pick(-1), "new");
            assertEquals(text("otoscope") + ";", tabs());
            assertTrue(edt(() -> app.tabContainer.otoscope.controls.ear1.isEnabled()));
        } finally {
            Settings.getInstance().otoscopeEnabled = true;
            AppState.mode = Settings.getInstance().mode;
        }

        PatientSelectDialog d = pick(-1);
        // Clearing the selection after the picker opens makes "new" show the not-selected notice,
        // and the picker stays open.
        AppState.selectedPatient = null;
        click(d, text("new"));
        assertEquals(text("patient_not_selected"), answer("OK"));
        assertTrue(edt(d::isShowing));
    }

    @Test
    void openSessionOpensTheTabsItsResultsCallFor() throws Exception {
        AppState.selectedPatient = patient;
        Session s = new Session();
        s.audiometry[0].results.add("20 dB");
        s.audiometry[3].results.add("40 dB");
        s.speech[1].results.add("90 %");
        SessionStore.saveSession(s);
        Session p = new Session();
        // The second session holds only a selected ear picture and no test results.
        EarRecord r = new EarRecord(1, new byte[]{1});
        r.selected = true;
        p.earRecords.add(r);
        SessionStore.saveSession(p);

        press(pick(0), "open");
        assertEquals(text("test_audiometry") + ";" + text("test_speech") + ";", tabs());
        assertEquals(0, (int) edt(app.tabContainer.tabPane::getSelectedIndex));
        Container audiometry = edt(() -> (Container) app.tabContainer.tabPane.getComponentAt(0));
        // Each result label is prefixed with its entry number: audiometry[0] gives "1:",
        // audiometry[3] gives "4:", and speech[1] gives "2:".
        assertTrue(shows(audiometry, "1: 20 dB") && shows(audiometry, "4: 40 dB"));
        assertTrue(shows(edt(() -> (Container) app.tabContainer.tabPane.getComponentAt(1)), "2: 90 %"));

        press(pick(1), "open");
        // Opening the picture-only session is expected to show the report dialog. It is disposed
        // here so only the tab titles remain to check.
        Window report = window(ReportDialog.class);
        edt(() -> {
            report.dispose();
            return null;
        });
        assertEquals(text("report") + ";", tabs());

        AppState.mode = 1;
        try {
            PatientSelectDialog d = pick(0);
            // In mode 1, open and delete must both be disabled even though a session is selected.
            assertFalse(button(d, text("open")).isEnabled() || button(d, text("delete")).isEnabled());
        } finally {
            AppState.mode = Settings.getInstance().mode;
        }
    }

    @Test
    void deleteRemovesTheSessionOnlyAfterYes() throws Exception {
        AppState.selectedPatient = patient;
        SessionStore.saveSession(new Session());
        PatientSelectDialog d = pick(0);
        JList<?> list = edt(() -> find(d, JList.class, l -> true));
        click(d, text("delete"));
        // No must keep the session, so the patient still has one stored record.
        assertEquals(text("session_delete"), answer("No"));
        assertEquals(1, PatientDatabase.loadRecords(patient.id).size());
        click(d, text("delete"));
        answer("Yes");
        // After Yes, the list model must empty and the store must hold no records for the patient.
        waitFor(() -> list.getModel().getSize() == 0);
        assertTrue(PatientDatabase.loadRecords(patient.id).isEmpty());
    }

    @Test
    void menuOpensThePickerTheFormAndTheGuide() {
        JMenuItem select = edt(() -> app.getJMenuBar().getMenu(0).getItem(0));
        later(select::doClick);
        press(window(PatientSelectDialog.class), "close");
        // Unlike closing a picker opened from the start screen, closing one opened from the menu
        // must not bring up a start dialog.
        assertTrue(noStart());

        JMenuItem form = edt(() -> app.getJMenuBar().getMenu(0).getItem(1));
        later(form::doClick);
        NewPatientDialog f = window(NewPatientDialog.class);
        click(f, text("close"));
        waitFor(() -> !f.isShowing());
        assertTrue(noStart());

        JMenuItem guide = edt(() -> app.getJMenuBar().getMenu(1).getItem(0));
        later(guide::doClick);
        window(PdfViewerFrame.class);
    }
}
