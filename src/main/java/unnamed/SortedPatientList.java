/*
 * Shows patients sorted by surname or by given name in a multi-select JList, whose selection
 * drives RecordList through PatientSelectionListener. refresh sorts the patients list in place and
 * rebuilds the model from it, so row k always shows patients.get(k). setPatients replaces the list
 * and takes the sort choice from the filter panel's checkbox.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public final class SortedPatientList extends JPanel
{
	/**
	 * Starts empty, so the first refresh shows no rows.
	 */
	ArrayList  patients = new ArrayList<>();
	final MainDialog    owner;
	private DefaultListModel listModel;
	final JList             patientList;
	
	public SortedPatientList(MainDialog owner) 
	{
		this.owner = owner; 
		this.setLayout(new BorderLayout()); 
		this.setBackground(Color.white); 		
		
		patientList = new JList(); 
		patientList.setAlignmentX(2.0F); 
		patientList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION); 
		patientList.addListSelectionListener(new PatientSelectionListener(this));

		this.add(patientList); 
		// Passes true directly; reading the checkbox here would need owner.patientPanel, which
		// MainDialog assigns only after this constructor returns.
		this.refresh(true); 
	}
	
	private static String formatPatient(Patient patient,boolean surnameFirst)
	{
		if(surnameFirst) 
			return patient.surname + " " + patient.givenName;
		else 
			return patient.givenName + " " + patient.surname; 
	}
	
	/**
	 * The caller's list is stored and then sorted in place, so its order changes too.
	 */
	public final void setPatients(ArrayList patients)
	{
		this.patients = patients; 
		this.refresh(owner.patientPanel.searchField.sortCheckBox.isSelected()); 
	}
	
	/**
	 * A null list gives an empty model; any exception is shown with its message.
	 */
	final void refresh(boolean surnameFirst)
	{
		try {
			if(patients != null)
			{
				patients = sortList(patients,surnameFirst); 
				fillList(patients,surnameFirst); 
			}
			else 
			{
				listModel = new DefaultListModel(); 
				patientList.setModel(listModel);
			}
		} catch(Exception E)
		{
			JOptionPane.showMessageDialog(null, 
				E.getMessage(),
				AppContext.getInstance().bundle.getString("error"),
				JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Collections.sort is stable, so patients whose names compare equal keep their previous order.
	 */
	private static ArrayList sortList(ArrayList list,boolean surnameFirst)
	{
		if(surnameFirst) 
			Collections.sort(list,new SurnameFirstComparator()); 
		else    
			Collections.sort(list,new GivenNameFirstComparator());
		return list; 
	}
		
	private void fillList(ArrayList list,boolean surnameFirst)
	{
		listModel = new DefaultListModel(); 
		for(Patient patient : (ArrayList<Patient>)list) 
			listModel.addElement(formatPatient(patient,surnameFirst)); 
		this.patientList.setModel(listModel);
	}
}
