package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The picker's content: the patient list on the left, the chosen patient's sessions in the centre.
 */
public final class PatientSelectContent extends JPanel
{
	final PatientPanel       patientPanel;
	final PatientListHeader  patientHeader;
	final PatientRecordPanel recordPanel;
	final SessionList        sessionList;

	public PatientSelectContent(PatientSelectDialog dialog)
	{
		super(new BorderLayout());
		patientPanel = new PatientPanel(dialog);
		patientHeader = patientPanel.header;
		this.add(patientPanel,BorderLayout.WEST);
		recordPanel = new PatientRecordPanel(dialog);
		sessionList = recordPanel.recordList;
		this.add(recordPanel,BorderLayout.CENTER);
	}
}
