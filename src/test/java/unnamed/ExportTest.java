/*
 * UI tests for exporting patients from MainDialog, driven on the Swing event thread through the
 * Gui helpers. Each test starts from reset() with no out.imp file. The main test creates three
 * patients and one saved session, then checks filtering and name-order toggling of the patient
 * list. It selects two patients, picks an output file, exports, and checks the file line by line.
 * The other tests check the messages shown when nothing is selected or no file is chosen, and that
 * both ways of closing dispose the window.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Gui.*;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.ListModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ExportTest {
    /**
     * The test picks "out" in the chooser and then reads this path, so it expects the export to
     * add the .imp extension.
     */
    private final File out = new File("out.imp");

    @BeforeEach
    void setUp() throws Exception {
        reset();
        out.delete();
    }

    private static MainDialog open() {
        later(() -> new MainDialog());
        return window(MainDialog.class);
    }

    private static void filter(MainDialog d, String text) {
        edt(() -> {
            d.patientPanel.searchField.filterField.setText(text);
            return null;
        });
    }

    /** The rows of the patient list; called on the event thread. */
    private static List<Object> rows(MainDialog d) {
        ListModel<?> m = d.patientPanel.resultList.patientList.getModel();
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < m.getSize(); i++) {
            rows.add(m.getElementAt(i));
        }
        return rows;
    }

    private static void select(MainDialog d, int... rows) {
        edt(() -> {
            d.patientPanel.resultList.patientList.setSelectedIndices(rows);
            return null;
        });
    }

    @Test
    void exportWritesTheSelectedPatientsAndTheirSessions() throws Exception {
        patient("Lee", "Anna");
        patient("Brown", "Zoe");
        patient("adams", "carl");
        // Session's constructor takes patientId from selectedPatient, so this chooses who owns the
        // session saved below.
        AppState.selectedPatient = PatientDatabase.loadPatients().get(0);
        Session s = new Session();
        s.audiometry[0].results.add("10 dB");
        SessionStore.saveSession(s);

        MainDialog d = open();
        filter(d, "l");
        // "adams carl" also contains an l but is filtered out, so the filter does not match on
        // just any letter of the full name.
        waitFor(() -> rows(d).equals(List.of("Lee Anna")));
        filter(d, "");
        // The unfiltered order ignores case: "adams" comes before "Brown".
        waitFor(() -> rows(d).equals(List.of("adams carl", "Brown Zoe", "Lee Anna")));
        click(d, text("surname_first"));
        // Toggling surname_first shows the given name first and re-sorts on it; the second toggle
        // brings back the first order.
        waitFor(() -> rows(d).equals(List.of("Anna Lee", "carl adams", "Zoe Brown")));
        click(d, text("surname_first"));
        waitFor(() -> rows(d).equals(List.of("adams carl", "Brown Zoe", "Lee Anna")));

        // Indices 1 and 2 are Brown Zoe and Lee Anna, so two records are expected in the export
        // side panel.
        select(d, 1, 2);
        RecordList records = d.exportSidePanel.recordPanel.recordList;
        assertEquals(2, (int) edt(() -> records.records.size()));
        // The file is chosen and approved before export is clicked, so the export finds it already
        // set.
        edt(() -> {
            JFileChooser chooser = find(d, JFileChooser.class, c -> true);
            chooser.setSelectedFile(new File("out"));
            chooser.approveSelection();
            return null;
        });
        click(d, text("menu_export"));
        assertEquals(text("export_patients_success"), answer("OK"));

        List<String> lines = Files.readAllLines(out.toPath());
        // Five lines: a header and a record line for each patient, then the session line that
        // follows Lee's record.
        assertEquals(5, lines.size());
        assertEquals("AURIS PATIENT RECORD", lines.get(0));
        assertTrue(lines.get(1).startsWith(PatientDatabase.loadPatients().get(1).id + "$&%Brown$&%Zoe$&%"));
        assertEquals(lines.get(0), lines.get(2));
        assertTrue(lines.get(3).contains("$&%Lee$&%Anna$&%"));
        // Separators expected on each line: none on a header, 10 on a patient line, 17 on a
        // session line. Each count is the length removed with "$&%" divided by 3; for example, 30
        // removed characters give 10.
        int[] fields = {0, 10, 0, 10, 17};
        for (int i = 0; i < 5; i++) {
            String line = lines.get(i);
            assertEquals(fields[i], (line.length() - line.replace("$&%", "").length()) / 3);
            assertTrue(fields[i] == 0 || line.endsWith("$&%"));
        }
        // The session line starts with its id, then "10 dB" and "null", and ends with that same
        // pair.
        assertTrue(lines.get(4).startsWith(s.id + "$&%10 dB$&%null$&%"));
        assertTrue(lines.get(4).endsWith("$&%10 dB$&%null$&%"));
        out.delete();
    }

    @Test
    void noPatientOrNoFileShowsItsMessageAndWritesNothing() throws Exception {
        patient("Lee", "Anna");
        MainDialog d = open();
        click(d, text("menu_export"));
        // With nothing selected, export only shows its message. Once Lee is selected with no file
        // chosen, it shows the no-file message and writes nothing.
        assertEquals(text("patients_not_selected"), answer("OK"));

        filter(d, "l");
        waitFor(() -> rows(d).size() == 1);
        select(d, 0);
        click(d, text("menu_export"));
        assertEquals(text("export_no_file"), answer("OK"));
        assertFalse(out.exists());
    }

    @Test
    void closeAndTheTitleBarCloseDisposeTheWindow() {
        MainDialog d = open();
        click(d, text("close"));
        waitFor(() -> !d.isDisplayable());

        MainDialog e = open();
        // Sends a WINDOW_CLOSING event, which takes the same path as the title-bar close button.
        later(() -> e.dispatchEvent(new WindowEvent(e, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> !e.isDisplayable());
    }
}
