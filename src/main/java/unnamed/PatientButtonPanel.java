/*
 * Lists patients from PatientDatabase inside PatientSelectDialog, one borderless button per
 * patient, filtered by a name prefix and sorted by surname or by given name. reload rebuilds
 * everything: it reads all patients, filters them, sorts them, then creates buttons whose
 * positions match the patients list. A click highlights the button, stores the patient in
 * AppState.selectedPatient and passes it to the dialog's header, export and delete controls and to
 * the session list. selectedIndex and patientButtons are shared state that reload resets together.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public final class PatientButtonPanel extends JPanel
{
	/**
	 * The current filtered and sorted patients; index k matches patientButtons[k].
	 */
	ArrayList             patients = new ArrayList(); 
	/**
	 * -1 means no button is highlighted.
	 */
	private int           selectedIndex = -1; 
	private JButton[]     patientButtons;  
	final PatientSelectDialog     dialog;
	
	public PatientButtonPanel(PatientSelectDialog dialog)
	{
		super(); 
		this.dialog = dialog; 
		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		this.reload("",true); 
	}
	
	/**
	 * With surname "Roe" and given name "Ann", surname-first gives "Roe, Ann" and the other form
	 * gives "Ann Roe"; an empty given name gives just "Roe" in both forms.
	 */
	static String formatName(Patient patient,boolean surnameFirst)
	{
		if(surnameFirst) 
			return patient.surname + (patient.givenName.isEmpty()?"":", " + patient.givenName); 
		else   
			return (patient.givenName.isEmpty()?"":patient.givenName + " ") + patient.surname; 
	}
	
	/**
	 * Returns the first position whose given name and surname match ignoring case, or -1. Patients
	 * with identical names all map to the first one's index.
	 */
	final int indexOf(Patient patient)
	{
		for(int k = 0; k < patients.size(); k++) 
			if(((Patient)patients.get(k)).givenName.equalsIgnoreCase(patient.givenName)
			&& ((Patient)patients.get(k)).surname.equalsIgnoreCase(patient.surname))
				return k; 
		return -1; 
	}
	
	/**
	 * Precondition: index is -1 or a valid position in patientButtons. The previous highlight is
	 * undone first, so at most one button shows white text on the accent color.
	 */
	final void setSelected(int index)
	{
		if(selectedIndex != -1)
		{
			patientButtons[selectedIndex].setForeground(Colors.accent); 
			patientButtons[selectedIndex].setBackground(Color.white); 
		}
		selectedIndex = index; 
		if(selectedIndex != -1)
		{
			patientButtons[selectedIndex].setForeground(Color.white); 
			patientButtons[selectedIndex].setBackground(Colors.accent); 
		}
	}
	
	/**
	 * Does nothing while dialog.patientContent is still null, as it is until the
	 * PatientSelectContent constructor called from PatientSelectDialog returns. A null patient
	 * disables export and delete.
	 */
	public final void selectPatient(Patient patient)
	{
		if(dialog.patientContent != null) 
		{
    		dialog.patientContent.patientHeader.setPatient(patient);    		
    		dialog.patientContent.recordPanel.exportPanel.setExportEnabled(patient != null); 
    		dialog.setDeleteEnabled(patient != null); 	
		}
	}
	
	/**
	 * Lists the sessions of the patient with this id; -1 empties the list.
	 */
	public final void selectPatientId(int patientId)
	{
		if(dialog.patientContent != null)
			dialog.patientContent.recordPanel.recordList.setPatientId(patientId);
	}
	
	/**
	 * The buttons are removed and selectedIndex reset before rebuilding, so a stale index never
	 * reaches the new button array. Any failure, including a database error, shows a fixed English
	 * message instead of localized text.
	 */
	final void reload(String pattern,boolean surnameFirst)
	{
		this.removeAll();
    	this.revalidate();
    	this.repaint(); 
    	selectedIndex = -1; 
    	try 
    	{
    		patients = filterPatients(pattern,PatientDatabase.loadPatients()); 
    		patients = sortPatients(patients,surnameFirst);     		
    		buildButtons(patients,surnameFirst); 
    	} 
    	catch(Exception E)
    	{
    		JOptionPane.showMessageDialog(null,
    			"Error loading patient list",
    			AppContext.getInstance().bundle.getString("error"),
    			JOptionPane.ERROR_MESSAGE); 
    	}
	}
	
	/**
	 * A null or empty pattern returns the input list itself. Otherwise it keeps, in input order,
	 * the patients whose surname or given name starts with the pattern, ignoring case. The else
	 * keeps a patient who matches on both names from being added twice. For example, "an" keeps
	 * surname "Andersen" and given name "Anna".
	 */
	static ArrayList filterPatients(String pattern,ArrayList all)
	{
		final ArrayList filtered = new ArrayList(); 
		if(pattern == null || pattern.isEmpty())
			return all; 
		for(Patient patient : (ArrayList<Patient>)all) 
			if(patient.surname.toUpperCase().startsWith(pattern.toUpperCase())) 
				filtered.add(patient); 
			else 
				if(patient.givenName.toUpperCase().startsWith(pattern.toUpperCase())) 
					filtered.add(patient); 
		return filtered; 
	}
	
	/**
	 * Sorts the given list in place and returns it. Ties on the first name key are broken by the
	 * other name; both are compared in upper case.
	 */
	private static ArrayList sortPatients(ArrayList list,boolean surnameFirst)
	{
		if(surnameFirst) 
			list.sort((Comparator<Patient>)(p1,p2) -> 
			{
				int diff = p1.surname.toUpperCase().compareTo(p2.surname.toUpperCase());
				if(diff == 0) 
					return p1.givenName.toUpperCase().compareTo(p2.givenName.toUpperCase());
				else return diff; 
			});
		else 
			list.sort((Comparator<Patient>)(p1,p2) -> 
			{
				int diff = p1.givenName.toUpperCase().compareTo(p2.givenName.toUpperCase());
				if(diff == 0) 
					return p1.surname.toUpperCase().compareTo(p2.surname.toUpperCase());
				else return diff; 
			});
		return list; 
	}
	
	private void buildButtons(ArrayList patients,boolean surnameFirst)
	{
		patientButtons = new JButton[patients.size()]; 
		for(int k = 0; k < patients.size(); k++)
		{
			final JPanel patientPanel      = new JPanel(); 
			final Dimension dimension      = new Dimension(285,30); 
			patientPanel.setMaximumSize(dimension); 
			patientPanel.setPreferredSize(dimension); 
			
			patientPanel.setAlignmentX(Component.LEFT_ALIGNMENT); 
			final EmptyBorder border = new EmptyBorder(0,30,0,0);
			patientPanel.setBorder(border); 
			patientButtons[k] = new JButton(formatName((Patient)patients.get(k),surnameFirst)); 
			patientButtons[k].putClientProperty("JButton.buttonType", "borderless");
			patientButtons[k].setHorizontalAlignment(SwingConstants.LEFT);
			patientButtons[k].setFocusable(false); 
			patientButtons[k].setPreferredSize(dimension); 
			patientButtons[k].setBorder(new EmptyBorder(0,5,5,0)); 
			patientButtons[k].setBackground(Color.WHITE); 
			patientButtons[k].setOpaque(true); 		
			patientButtons[k].setForeground(Colors.accent); 
			patientButtons[k].addActionListener(
					event -> 
					{
						// Finds the clicked button by identity. The patients used below is the
						// buildButtons argument, which reload passes as the same list as
						// this.patients.
						final JButton source = (JButton)event.getSource(); 
						// falls back to the first entry if the source is not found
						int index = 0;
						for(int i = 0; i < this.patients.size(); i++)
						{
							if(patientButtons[i] == source)
							{
								index = i;
								break;
							}
						}						
						// The highlight and AppState are set before the views are told, and
						// selectPatientId reads the id from the patient just stored.
						this.setSelected(index); 
						AppState.selectedPatient = (Patient)patients.get(index); 
						this.selectPatient(AppState.selectedPatient);
						this.selectPatientId(AppState.selectedPatient.id); 
					
					});
			patientButtons[k].setFont(new Font("Tahoma", Font.BOLD, 14)); 
			patientPanel.add(patientButtons[k]); 
			this.add(patientPanel); 
		}
		// Exactly one remaining patient, for example after a narrowing prefix, is selected
		// automatically. Zero or several clear the header and the session list through null and
		// -1.
		if(patients.size() == 1)
		{
			AppState.selectedPatient = (Patient)patients.get(0); 
			this.selectPatient(AppState.selectedPatient);
			this.selectPatientId(AppState.selectedPatient.id);
			this.setSelected(0); 
		}
		else 
		{
			this.selectPatient(null); 
			this.selectPatientId(-1);
		}
	}
}
