package unnamed;

import java.util.ArrayList;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Passes the selected patients, in row order, to the result panel. A cleared selection passes an
 * empty list.
 */
final class PatientSelectionListener implements ListSelectionListener
{
	private SortedPatientList list;
	
	PatientSelectionListener(SortedPatientList list)
	{
		this.list = list; 
	}
	
	@Override
	public final void valueChanged(ListSelectionEvent e)
	{
		final SortedPatientList spl = list; 
		final int[] indexes = spl.patientList.getSelectedIndices();
		final ArrayList selectedPatients = new ArrayList(); 
		// Row indices match positions in spl.patients, because fillList fills rows in list order.
		for(int k : indexes)
			selectedPatients.add(spl.patients.get(k)); 
		final RecordList resultPanel = spl.owner.exportSidePanel.recordPanel.recordList; 
		resultPanel.setRecords(selectedPatients,resultPanel.owner.patientPanel.searchField.sortCheckBox.isSelected());
	}
}
