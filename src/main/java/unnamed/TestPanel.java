/*
 * Builds one test tab from AppState.currentSession, with one numbered label for each slot that
 * holds results. For the speech test it also adds an AudioSettingsPanel, registers itself as that
 * panel's listener, and adds a word-list row. The panel keeps its own channel, conduction, stereo
 * mode and ear. Each callback updates the values it receives and sends the full set, with the
 * settings panel's noise type, to the audiometer.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * One test's tab: a row per slot of the current session that holds results. The speech tab also
 * holds the audio routing controls, whose changes it sends to the audiometer, and the word lists.
 */
final class TestPanel extends JPanel implements AudioSettingsListener {
    final Audiometer audiometer = new Audiometer();
    AudioSettingsPanel audioSettings;
    private int channel;
    private int conduction;
    private int stereo;
    private int ear;

    TestPanel(String key) {
        super(new BorderLayout());
        JPanel rows = new JPanel();
        rows.setLayout(new BoxLayout(rows, BoxLayout.Y_AXIS));
        // currentSession must be set. Empty slots are skipped but keep their number, so filled
        // slots 0 and 2 show as "1:" and "3:".
        TestResult[] slots = AppState.currentSession.results(key);
        for (int i = 0; i < slots.length; i++) {
            if (!slots[i].results.isEmpty()) {
                rows.add(new JLabel((i + 1) + ": " + IconLoader.formatValue(slots[i])));
            }
        }
        add(new JScrollPane(rows), BorderLayout.CENTER);
        if (key.equals("test_speech")) {
            audioSettings = new AudioSettingsPanel();
            audioSettings.listener = this;
            channel = audioSettings.speechChannel;
            conduction = audioSettings.conductionType;
            // The panel's stereo mode is 3 until it first reads the combo.
            stereo = 3;
            ear = audioSettings.earSide;
            add(audioSettings, BorderLayout.EAST);
            add(createWordListRow(), BorderLayout.SOUTH);
        }
    }

    /**
     * A combo of the word lists, a whole-list box and a button that shows the chosen list.
     */
    private static JPanel createWordListRow() {
        ResourceBundle bundle = AppContext.getInstance().bundle;
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JComboBox<String> lists = new JComboBox<>();
        ArrayList<Integer> types = new ArrayList<>();
        // types runs parallel to the combo's items and holds the table index of each title. For
        // example, two titles from table 0 and one from table 1 give [0, 0, 1].
        for (int type = 0; type < AppState.reports.tables.length; type++) {
            for (String title : AppState.reports.tables[type].titles()) {
                lists.addItem(title);
                types.add(type);
            }
        }
        row.add(lists);
        JCheckBox whole = new JCheckBox(bundle.getString("word_list_whole"), true);
        row.add(whole);
        StyledButton show = new StyledButton("word_list_show", 120, 25);
        // Each click opens a new dialog for the current title, its table index and the whole-list
        // choice.
        show.addActionListener(e -> new ResultsPrintDialog((String) lists.getSelectedItem(),
                types.get(lists.getSelectedIndex()), whole.isSelected()).setVisible(true));
        row.add(show);
        return row;
    }

    /**
     * Uses audioSettings, which exists only on the speech tab; the callbacks that call send come
     * from that panel.
     */
    private void send() {
        audiometer.route(channel, conduction, stereo, ear, audioSettings.noiseType);
    }

    public void onEarSideChanged(int ear) {
        this.ear = ear;
        send();
    }

    public void onSpeechChannelChanged(int channel, int conduction, int stereo, int ear) {
        this.channel = channel;
        this.conduction = conduction;
        this.stereo = stereo;
        this.ear = ear;
        send();
    }

    public void onStereoModeChanged(int stereo) {
        this.stereo = stereo;
        send();
    }

    public void onConductionChanged(int conduction, int ear, int channel, int stereo) {
        this.conduction = conduction;
        this.ear = ear;
        this.channel = channel;
        this.stereo = stereo;
        send();
    }
}
