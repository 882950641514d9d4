/*
 * Builds the report's setup view: one checkbox per audiometry result, all ticked at first, plus a
 * note line when ear images will be included. The report button hands the ticked results, in their
 * original order, to loadListener, and close asks it to close. loadListener must be set before
 * either button is pressed.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * The report's setup view: a box per audiometry result, ticked, and a line when the ear images
 * are included.
 */
final class ReportSettingsPanel extends JPanel {
    ReportLoadListener loadListener;

    ReportSettingsPanel(ArrayList audiometry, boolean otoscope) {
        super(new BorderLayout());
        ResourceBundle bundle = AppContext.getInstance().bundle;
        add(new WelcomePanel(bundle.getString("report_setup"), null), BorderLayout.NORTH);
        JPanel options = new JPanel();
        options.setLayout(new BoxLayout(options, BoxLayout.Y_AXIS));
        options.setBorder(new EmptyBorder(10, 20, 10, 20));
        // Boxes are added in the same order as audiometry, so box i maps straight back to result i
        // when the report is built.
        ArrayList<JCheckBox> boxes = new ArrayList<>();
        for (Object result : audiometry) {
            JCheckBox box = new JCheckBox(IconLoader.formatValue((TestResult) result), true);
            boxes.add(box);
            options.add(box);
        }
        if (otoscope) {
            options.add(new JLabel(bundle.getString("report_ear_images")));
        }
        add(options, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton report = new JButton(bundle.getString("report"));
        report.addActionListener(e -> {
            // If every box is unticked, an empty list is still passed on.
            ArrayList chosen = new ArrayList();
            for (int i = 0; i < boxes.size(); i++) {
                if (boxes.get(i).isSelected()) {
                    chosen.add(audiometry.get(i));
                }
            }
            loadListener.showLoadedReport(chosen);
        });
        buttons.add(report);
        JButton close = new JButton(bundle.getString("close"));
        close.addActionListener(e -> loadListener.close());
        buttons.add(close);
        add(buttons, BorderLayout.SOUTH);
    }
}
