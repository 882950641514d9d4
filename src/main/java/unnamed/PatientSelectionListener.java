/*
 * On each selection change, copies the patients selected in SortedPatientList into RecordList in
 * ascending row order, formatting names with the current sort checkbox. That list is what
 * ExportPanel later writes, and an empty selection hands over an empty list.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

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
		final int[] indexes = list.patientList.getSelectedIndices();
		final ArrayList selectedPatients = new ArrayList(); 
		// Row indices match positions in list.patients, because fillList fills rows in list order.
		for(int k : indexes)
			selectedPatients.add(list.patients.get(k)); 
		final RecordList recordList = list.owner.exportSidePanel.recordPanel.recordList; 
		recordList.setRecords(selectedPatients,recordList.owner.patientPanel.searchField.sortCheckBox.isSelected());
	}
}
