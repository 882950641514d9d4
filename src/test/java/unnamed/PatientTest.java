/*
 * UI tests for the start screen, the new-patient form and the patient picker, all run against
 * stored patients. start creates a main window and queues a new StartDialog on the event thread,
 * then waits for it to show, so a modal dialog cannot block the test thread. Lookups for names,
 * labels and button states are read on the event thread, and their results are checked with
 * assertions or with waitFor after clicks. The tests cover validation on save, listing, filtering
 * and sorting in the picker, returning to the start screen, and deleting a patient together with
 * its sessions.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Gui.*;

import java.awt.*;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PatientTest {
    @BeforeEach
    void setUp() throws Exception {
        reset();
    }

    private static StartDialog start() {
        AurisApp app = edt(AurisApp::new);
        later(() -> new StartDialog(app));
        return window(StartDialog.class);
    }

    private static void type(JTextField f, String text) {
        // Sets the text on the event thread and waits for it, so the field holds the value before
        // the next click.
        edt(() -> {
            f.setText(text);
            return null;
        });
    }

    // on the event thread, as the two below
    private static List<String> names(PatientSelectDialog d) {
        List<String> names = new ArrayList<>();
        for (Component row : d.patientContent.patientPanel.patientList.getComponents()) {
            // Each list row is a container whose first child is the button that carries the name.
            names.add(((AbstractButton) ((Container) row).getComponent(0)).getText());
        }
        return names;
    }

    private static boolean shows(Container c, String text) {
        return find(c, JLabel.class, l -> text.equals(l.getText())) != null;
    }

    private static boolean enabled(Container c, String key) {
        // find returns null when no button has that text, and the call then throws a
        // NullPointerException.
        return find(c, AbstractButton.class, b -> text(key).equals(b.getText())).isEnabled();
    }

    @Test
    void newPatientFromTheStartScreenOpensThePickerWithIt() throws Exception {
        patient("Smith", "Bob");
        click(start(), text("patient_new"));
        NewPatientDialog form = window(NewPatientDialog.class);
        click(form, text("save"));
        // Saving an empty form must show the missing-surname notice and must store nothing, so the
        // count stays at the single stored patient.
        assertEquals(text("patient_surname_missing"), answer("OK"));
        assertEquals(1, PatientDatabase.loadPatients().size());

        type(form.surnameField, "Lee");
        type(form.givenNameField, "Ann");
        type(form.birthDateField, "03/04/1985");
        click(form, text("save"));
        PatientSelectDialog d = window(PatientSelectDialog.class);
        AbstractButton ann = button(d.patientContent.patientPanel.patientList, "Lee, Ann");
        // The new patient must be shown in the header, selected, and highlighted with the accent
        // colour.
        assertTrue(edt(() -> shows(d, "Lee, Ann") && shows(d, "03/04/1985") && enabled(d, "patient_delete")
                && ann.getBackground().equals(Colors.accent)));
    }

    @Test
    void pickerListsFiltersSortsSelectsAndClosesBackToTheStart() throws Exception {
        patient("Lee", "Ann");
        // Only Smith is selected while the session is saved, so the session belongs to Smith. The
        // selection is then cleared, so the picker opens with no patient chosen.
        AppState.selectedPatient = patient("Smith", "Bob");
        SessionStore.saveSession(new Session());
        AppState.selectedPatient = null;
        patient("stone", "carl");
        StartDialog start = start();
        click(start, text("patient_select"));
        PatientSelectDialog d = window(PatientSelectDialog.class);
        PatientListHeader header = d.patientContent.patientHeader;
        assertEquals(List.of("Lee, Ann", "Smith, Bob", "stone, carl"), edt(() -> names(d)));
        assertFalse(edt(() -> enabled(d, "patient_delete") || enabled(d, "menu_export")));

        JTextField filter = edt(() -> find(header, JTextField.class, f -> true));
        type(filter, "s");
        // "Smith, Bob" contains no lowercase s, so its match shows the filter ignores case. "Lee,
        // Ann" is dropped because it contains no s at all.
        assertEquals(List.of("Smith, Bob", "stone, carl"), edt(() -> names(d)));
        type(filter, "");
        click(header, text("surname_first"));
        // The surname_first toggle is expected to switch every label to given name first.
        waitFor(() -> names(d).equals(List.of("Ann Lee", "Bob Smith", "carl stone")));

        click(d.patientContent.patientPanel.patientList, "Bob Smith");
        waitFor(() -> shows(header, "Smith, Bob"));
        // Smith's single saved session must be the one entry in the session list.
        assertTrue(edt(() -> shows(header, "01/02/1990") && enabled(d, "patient_delete") && enabled(d, "menu_export")
                && find(d.patientContent.sessionList, JList.class, l -> true).getModel().getSize() == 1));

        type(filter, "car");
        // Filtering down to a single patient is expected to select that patient, both in the
        // header and in AppState.
        assertTrue(edt(() -> shows(header, "stone, carl")) && AppState.selectedPatient.surname.equals("stone"));

        click(d, text("close"));
        waitFor(() -> !d.isShowing());
        StartDialog again = window(StartDialog.class);
        // Closing the picker must bring up a new start dialog, not show the old one again.
        assertNotSame(start, again);
        click(again, text("patient_select"));
        PatientSelectDialog d2 = window(PatientSelectDialog.class);
        // A WINDOW_CLOSING event acts like the window's close box, and it must also lead back to a
        // new start dialog.
        later(() -> d2.dispatchEvent(new WindowEvent(d2, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> !d2.isShowing());
        assertNotSame(again, window(StartDialog.class));
    }

    @Test
    void deleteAsksThenRemovesThePatientAndItsSessions() throws Exception {
        patient("Lee", "Ann");
        Patient bob = patient("Smith", "Bob");
        patient("stone", "carl");
        AppState.selectedPatient = bob;
        SessionStore.saveSession(new Session());
        AurisApp app = edt(AurisApp::new);
        // The picker is created inside later because its constructor may block while the dialog is
        // showing.
        later(() -> new PatientSelectDialog(app, false));
        PatientSelectDialog d = window(PatientSelectDialog.class);

        click(d, text("patient_delete"));
        // The question is formatted with the given name first, then the surname. Answering No must
        // leave all three patients and Smith's session in place.
        assertEquals(MessageFormat.format(text("patient_delete_question"), "Bob", "Smith"), answer("No"));
        assertEquals(3, PatientDatabase.loadPatients().size());
        assertEquals(1, PatientDatabase.loadRecords(bob.id).size());

        click(d, text("patient_delete"));
        answer("Yes");
        waitFor(() -> names(d).equals(List.of("Lee, Ann", "stone, carl")));
        // Answering Yes must remove Smith's stored sessions as well and clear the selection.
        assertTrue(PatientDatabase.loadRecords(bob.id).isEmpty());
        assertNull(AppState.selectedPatient);

        edt(() -> { // with no selection the button is off: only this reaches the notice
            d.setDeleteEnabled(true);
            return null;
        });
        click(d, text("patient_delete"));
        assertEquals(text("patient_not_selected"), answer("OK"));
    }
}
