/*
 * Lays out the patient picker's session area: session buttons on top, a scrolling list of the
 * chosen patient's sessions in the centre, and the export panel at the bottom.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Session buttons above the chosen patient's sessions, with the export button below.
 */
public final class PatientRecordPanel extends JPanel
{
	final SessionList        recordList;
	final PatientExportPanel exportPanel;

	public PatientRecordPanel(PatientSelectDialog dialog)
	{
		super(new BorderLayout());
		this.setBackground(Color.white);
		final SessionPanel sessionPanel = new SessionPanel(dialog);
		this.add(sessionPanel,BorderLayout.NORTH);
		// Built after the button panel, since the list's loader takes that panel to turn its
		// buttons on and off.
		recordList = new SessionList(sessionPanel);
		this.add(new JScrollPane(recordList),BorderLayout.CENTER);
		exportPanel = new PatientExportPanel();
		this.add(exportPanel,BorderLayout.SOUTH);
	}
}
