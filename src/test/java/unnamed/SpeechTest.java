/*
 * UI tests for the speech test panel. openSpeech puts a session with one speech result into
 * AppState, shows the main window with the speech tab, and returns its first TestPanel. The
 * routing test clicks channel, ear, conduction and noise controls, waits for the panel's fields to
 * change, checks which buttons are disabled, and confirms that the audiometer holds the same
 * values. The word-list test opens the results dialog, counts grid columns and cells for words and
 * for sentences, opens the print dialog and closes each window again.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Gui.*;

import java.awt.GridLayout;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpeechTest {
    @BeforeEach
    void setUp() throws Exception {
        reset();
    }

    private static TestPanel openSpeech() {
        AppState.currentSession = new Session();
        AppState.currentSession.speech[0].results.add("SRT 35 dB");
        return edt(() -> {
            AurisApp app = new AurisApp();
            app.setVisible(true);
            app.tabContainer.openTab("test_speech");
            // Returns the first TestPanel in the main window's tree, which is the speech tab just
            // opened.
            return find(app, TestPanel.class, t -> true);
        });
    }

    private static boolean enabled(AudioSettingsPanel s, String key) {
        // button fails the test if no button has the translated text.
        return edt(button(s, text(key))::isEnabled);
    }

    /** The audiometer holds the panel's channel, conduction, ear and noise, and this stereo mode. */
    private static void routed(TestPanel p, int stereo) {
        AudioSettingsPanel s = p.audioSettings;
        Audiometer a = p.audiometer;
        // Assertions run on the event thread. A failure reaches the test thread wrapped in a
        // RuntimeException by edt.
        edt(() -> {
            assertEquals(s.speechChannel, a.channel);
            assertEquals(s.conductionType, a.conduction);
            assertEquals(s.earSide, a.ear);
            assertEquals(s.noiseType, a.noise);
            assertEquals(stereo, a.stereo);
            return null;
        });
    }

    @Test
    void routingControlsFollowTheirRulesAndReachTheAudiometer() {
        TestPanel p = openSpeech();
        AudioSettingsPanel s = p.audioSettings;
        click(s, text("noise_pink"));
        click(s, text("chan_right"));
        // Pink noise on the right channel gives ear side 2, and the audiometer is expected in
        // stereo mode 3.
        waitFor(() -> s.earSide == 2);
        routed(p, 3);

        click(s, text("speech_channel_2"));
        waitFor(() -> s.speechChannel == 2);
        assertTrue(edt(s.channelCombo::isEnabled));
        // Speech channel 2 enables the channel combo, disables both noise buttons and the speech
        // test button, sets the ear side to 3, and switches stereo mode to 1.
        assertFalse(enabled(s, "noise_pink") || enabled(s, "noise_white") || enabled(s, "test_speech"));
        assertEquals(3, (int) edt(() -> s.earSide));
        routed(p, 1);

        later(() -> s.channelCombo.setSelectedIndex(2));
        // Combo index 2 sets ear side 1 and disables the right and both-ears buttons.
        waitFor(() -> s.earSide == 1);
        assertFalse(enabled(s, "chan_right") || enabled(s, "chan_both"));
        routed(p, 3);

        click(s, text("speech_channel_3"));
        waitFor(() -> s.speechChannel == 3);
        // Speech channel 3 disables air conduction, and free field then gives conduction type 2.
        assertFalse(enabled(s, "cond_air"));
        click(s, text("cond_free_field"));
        waitFor(() -> s.conductionType == 2);
        routed(p, 3);

        click(s, text("speech_channel_1"));
        waitFor(() -> s.speechChannel == 1);
        assertEquals(3, (int) edt(() -> s.earSide));
        click(s, text("cond_bone"));
        waitFor(() -> s.conductionType == 3);
        // Back on channel 1 the ear side stays 3. Bone conduction gives type 3 and disables speech
        // channels 2 and 3.
        assertFalse(enabled(s, "speech_channel_2") || enabled(s, "speech_channel_3"));
        routed(p, 3);
    }

    private static ResultsPrintDialog show(TestPanel p) {
        click(p, text("word_list_show"));
        return window(ResultsPrintDialog.class);
    }

    private static JPanel grid(ResultsPrintDialog d) {
        // The first panel laid out with a GridLayout holds the list entries.
        return edt(() -> find(d, JPanel.class, c -> c.getLayout() instanceof GridLayout));
    }

    @Test
    void wordListsShowInColumnsCloseAndPrint() {
        TestPanel p = openSpeech();
        ResultsPrintDialog d = show(p);
        JPanel words = grid(d);
        // The default word list is expected to show 5 columns and 20 cells.
        assertEquals(5, (int) edt(() -> ((GridLayout) words.getLayout()).getColumns()));
        assertEquals(20, (int) edt(words::getComponentCount));
        click(d, text("close"));
        // Close disposes the dialog, so the wait is on isDisplayable rather than isShowing.
        waitFor(() -> !d.isDisplayable());

        edt(() -> {
            // The first combo box other than the channel combo is switched to sentences, and the
            // first checkbox in the panel is cleared.
            find(p, JComboBox.class, c -> c != p.audioSettings.channelCombo).setSelectedItem("Sentences");
            find(p, JCheckBox.class, c -> true).setSelected(false);
            return null;
        });
        ResultsPrintDialog d2 = show(p);
        JPanel sentences = grid(d2);
        assertEquals(1, (int) edt(() -> ((GridLayout) sentences.getLayout()).getColumns()));
        assertEquals(4, (int) edt(sentences::getComponentCount));
        // Sentence mode uses one column with four rows. Each row is a label whose text starts with
        // two spaces.
        assertEquals("  The boy ran to the park after school.", edt(() -> ((JLabel) sentences.getComponent(0)).getText()));

        click(d2, text("print"));
        // The filter accepts only dialogs with a component whose window ancestor is not a
        // ResultsPrintDialog, so it finds the print dialog and skips the results dialog itself.
        JDialog printer = window(JDialog.class, c -> !(SwingUtilities.getWindowAncestor(c) instanceof ResultsPrintDialog));
        later(() -> printer.dispatchEvent(new WindowEvent(printer, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> !printer.isShowing());
        // Cancelling the print dialog must leave the results dialog open.
        assertTrue(edt(d2::isShowing));

        later(() -> d2.dispatchEvent(new WindowEvent(d2, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> !d2.isDisplayable());
    }
}
