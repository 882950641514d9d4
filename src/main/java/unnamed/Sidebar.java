/*
 * Shows a white column 200 pixels wide with two captioned labels, patient and session. refresh
 * reads AppState.selectedPatient and currentSession and must be called after either one changes.
 * While either is null, its label shows a single space.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Shows the selected patient and the current session's date.
 */
final class Sidebar extends JPanel {
    /**
     * A single space rather than empty text keeps the label one line tall while nothing is shown.
     */
    private final JLabel patientLabel = new JLabel(" ");
    private final JLabel sessionLabel = new JLabel(" ");

    Sidebar() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBackground(Color.white);
        setBorder(new EmptyBorder(10, 10, 10, 10));
        setPreferredSize(new Dimension(200, 0));
        ResourceBundle bundle = AppContext.getInstance().bundle;
        add(caption(bundle.getString("patient")));
        add(patientLabel);
        add(Box.createRigidArea(new Dimension(1, 15)));
        add(caption(bundle.getString("session")));
        add(sessionLabel);
    }

    private static JLabel caption(String text) {
        JLabel label = new JLabel(text);
        label.setForeground(Colors.sectionTitle);
        return label;
    }

    final void refresh() {
        Patient patient = AppState.selectedPatient;
        patientLabel.setText(patient == null ? " " : PatientButtonPanel.formatName(patient, true));
        sessionLabel.setText(AppState.currentSession == null ? " " : AppState.currentSession.date);
    }
}
