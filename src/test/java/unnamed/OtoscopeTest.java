/*
 * UI tests for the otoscope tab. setUp stores a patient, makes it the selected patient and gives
 * it a fresh session. It then shows the main window with only the otoscope tab and takes one
 * left-ear picture and two right-ear pictures. The tests check the live view (zoom, hold, video),
 * the thumbnail click and popup-menu actions, and that a reopened session restores the same
 * pictures. r aliases the current session's earRecords list, and it must be re-read whenever
 * another session becomes current.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Gui.*;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.JList;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OtoscopeTest {
    AurisApp app;
    OtoscopePanel p;
    List<EarRecord> r;

    @BeforeEach
    void setUp() throws Exception {
        reset();
        Patient patient = new Patient();
        patient.surname = "Otis";
        patient.givenName = "Ann";
        PatientDatabase.savePatient(patient);
        AppState.selectedPatient = patient;
        AppState.currentSession = new Session();
        r = AppState.currentSession.earRecords;
        app = edt(() -> {
            AurisApp a = new AurisApp();
            a.setVisible(true);
            a.resetWorkspace();
            a.tabContainer.openTab("otoscope");
            return a;
        });
        // Read after edt has returned, so the panel exists by the time the test thread uses it.
        p = app.tabContainer.otoscope;
        take("chan_left", 1);
        take("chan_right", 2);
    }

    /**
     * Selects the ear, then takes n pictures one at a time. Each shot waits until both the record
     * list and the thumbnail strip have grown by exactly one, so the two counts stay in step
     * before the next click.
     */
    void take(String ear, int n) {
        click(p, text(ear));
        for (int i = 0; i < n; i++) {
            int size = r.size();
            click(p, text("otoscope_take_picture"));
            waitFor(() -> r.size() == size + 1 && p.thumbnails.getComponentCount() == size + 1);
        }
    }

    EarThumbnail thumb(int i) {
        return (EarThumbnail) p.thumbnails.getComponent(i);
    }

    void menu(int i, String key) {
        EarThumbnail t = thumb(i);
        // A right-button press with popupTrigger set to true, at point (9,9) inside the thumbnail,
        // so the thumbnail's popup menu opens.
        later(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, 9, 9, 1, true, MouseEvent.BUTTON3)));
        // A one-element array lets the lambda below store the menu item it finds.
        JMenuItem[] item = new JMenuItem[1];
        waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(
                w -> (item[0] = find(w, JMenuItem.class, m -> m.isShowing() && m.getText().equals(text(key)))) != null));
        later(() -> {
            item[0].doClick();
            // Hides the popup's parent container after the click, so the next menu call does not
            // find a stale item that is still showing.
            item[0].getParent().setVisible(false);
        });
        waitFor(() -> !item[0].isShowing());
    }

    String dots() {
        // Each record becomes its side number, plus S if selected and R if reported. For example,
        // side 2 selected and not reported gives "2S".
        return r.stream().map(e -> e.side + (e.selected ? "S" : "") + (e.reported ? "R" : "")).toList().toString();
    }

    int bright() {
        BufferedImage b = (BufferedImage) p.shown;
        int n = 0;
        for (int i = 0; i < b.getWidth() * b.getHeight(); i++) {
            // Pixel index i maps to x = i % width and y = i / width. Shifting by 16 and masking
            // with 255 extracts the red channel, and a pixel counts when red exceeds 200.
            n += (b.getRGB(i % b.getWidth(), i / b.getWidth()) >> 16 & 255) > 200 ? 1 : 0;
        }
        return n;
    }

    @Test
    void liveViewPicturesZoomHoldAndVideo() throws Exception {
        assertTrue(edt(p::isShowing) && p.controls.zoom.isEnabled());
        // After setUp: one left record and two right records. The first record of each side is
        // expected to be both selected and reported.
        assertEquals("[1SR, 2SR, 2]", dots());
        assertSame(r.get(0).imageData, AppState.currentSession.leftEarImage);
        assertEquals(Colors.leftEar, thumb(0).ringColor);
        assertEquals(Colors.rightEar, thumb(2).ringColor);

        waitFor(() -> p.shown != null);
        assertTrue(bright() < 18000);
        later(p.controls.zoom::doClick);
        // Zooming must push the count of bright pixels from below the threshold to above it.
        waitFor(() -> bright() > 18000);
        later(p.controls.hold::doClick);
        waitFor(p.controls.hold::isSelected);
        var held = p.shown;
        // While hold is selected, the displayed frame must stay the very same object for 400 ms.
        Thread.sleep(400);
        assertSame(held, p.shown);
        later(p.controls.hold::doClick);

        click(p, text("otoscope_video"));
        Thread.sleep(600);
        click(p, text("otoscope_video"));
        waitFor(() -> !p.controls.videoRecording);
        // Picks the newest file in the videos folder whose name starts with the patient's surname
        // and given name.
        File video = Arrays.stream(new File("../Auris Data/videos").listFiles((d, n) -> n.startsWith("Otis Ann")))
                .max(Comparator.comparing(File::lastModified)).get();
        // ISO-8859-1 maps each byte to one character, so splitting on this three-byte pattern
        // yields more than three pieces only if the pattern occurs at least three times inside the
        // file.
        assertTrue(new String(Files.readAllBytes(video.toPath()), "ISO-8859-1").split("\u00ff\u00d8\u00ff").length > 3);
    }

    @Test
    void thumbnailClickAndMenu() {
        Session s = AppState.currentSession;
        EarThumbnail t = thumb(2);
        later(() -> {
            // A press and release with popupTrigger set to false is an ordinary left click. It
            // must show that thumbnail's image and turn hold on.
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 9, 9, 1, false, MouseEvent.BUTTON1));
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, 0, 0, 9, 9, 1, false, MouseEvent.BUTTON1));
        });
        waitFor(() -> p.shown == t.image && p.controls.hold.isSelected());

        EarRecord left = r.get(0);
        menu(2, "otoscope_select");
        // Selecting the second right picture moves S to it. R stays on the first right picture,
        // and the session's right-ear image switches to the new selection.
        assertEquals("[1SR, 2R, 2SR]", dots());
        assertSame(r.get(2).imageData, s.rightEarImage);
        menu(1, "otoscope_report");
        // The report action on a reported, unselected picture clears its R.
        assertEquals("[1SR, 2, 2SR]", dots());
        menu(2, "delete");
        // Deleting the selected right picture leaves the other right picture expected to be both
        // selected and reported.
        assertEquals("[1SR, 2SR]", dots());
        assertEquals(2, edt(p.thumbnails::getComponentCount));
        assertSame(r.get(1).imageData, s.rightEarImage);

        menu(0, "change_ear");
        // Moving the only left picture to the right ear drops its S, and the session then has no
        // left-ear image.
        assertEquals("[2R, 2SR]", dots());
        assertNull(s.leftEarImage);
        assertEquals(Colors.rightEar, thumb(0).ringColor);
        menu(0, "change_ear");
        // Moving it back restores the original bytes as the left-ear image.
        assertSame(left.imageData, s.leftEarImage);
        assertEquals(Colors.leftEar, thumb(0).ringColor);
        menu(0, "delete");
        assertNull(s.leftEarImage);
    }

    @Test
    void reopenedSessionShowsTheSameThumbnails() {
        menu(2, "otoscope_select");
        menu(0, "delete");
        // The first item of the first menu is the patient picker.
        later(() -> app.getJMenuBar().getMenu(0).getItem(0).doClick());
        PatientSelectDialog d = window(PatientSelectDialog.class);
        edt(() -> {
            find(d.patientContent.sessionList, JList.class, l -> true).setSelectedIndex(0);
            return null;
        });
        click(d, text("open"));
        waitFor(() -> !d.isShowing());
        // Opening a session replaces AppState.currentSession, so r must point at the new list
        // before dots is called.
        r = AppState.currentSession.earRecords;
        assertEquals("[2R, 2SR]", dots());
        assertEquals(2, edt(p.thumbnails::getComponentCount));
        assertNull(AppState.currentSession.leftEarImage);
    }
}
