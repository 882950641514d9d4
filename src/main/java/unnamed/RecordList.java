/*
 * Shows the selected patients' names in a multi-select JList and keeps the list it was given in
 * records, which ExportPanel reads when exporting.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

public final class RecordList extends JPanel
{
	final MainDialog owner; 
	private JList         list;
	private DefaultListModel model;
	ArrayList             records; 
	
	public RecordList(MainDialog owner) 
	{
		this.owner = owner; 
		this.setLayout(new BorderLayout()); 
		this.setBackground(Color.white);
		
		list = new JList(); 
		list.setAlignmentX(2.0F); 
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		this.add(list); 
	}
	
	/**
	 * Stores the given list itself and builds a fresh model on each call. Names are joined with
	 * one space, so surnameFirst true gives "Roe Ann".
	 */
	public final void setRecords(ArrayList list,boolean surnameFirst)
	{
		this.records = list; 
		model = new DefaultListModel(); 
		for(Patient p : (ArrayList<Patient>)records)
		{
			model.addElement(
				surnameFirst ?
					p.surname + " " + p.givenName 
					: 
					p.givenName + " " + p.surname);
		}
		this.list.setModel(model); 
	}

}
