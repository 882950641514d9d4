/*
 * Stacks a PatientFilterPanel above a scrolling SortedPatientList, forming the left side of
 * MainDialog.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class PatientSearchPanel extends JPanel
{
	private JScrollPane scrollPane; 
	PatientFilterPanel  searchField;
	SortedPatientList         resultList;
	
	public PatientSearchPanel(MainDialog owner) 
	{
		super(); 
		// An exception while building is shown with its message; fields after the failing step
		// stay null, and MainDialog still adds this panel.
		try 
    	{
			this.setLayout(new BorderLayout()); 
			searchField = new PatientFilterPanel(this); 
			this.add(searchField,BorderLayout.NORTH);
			resultList = new SortedPatientList(owner);
			scrollPane = new JScrollPane(resultList); 
			this.add(scrollPane,BorderLayout.CENTER);
    	}
    	catch(Exception E)
    	{
    		JOptionPane.showMessageDialog(null,
    			E.getMessage(),
    			AppContext.getInstance().bundle.getString("error"),
    			JOptionPane.ERROR_MESSAGE);
    		return;
    	}
	}
}
