/*
 * Places PatientListHeader above a scrolling PatientButtonPanel. Both are built with the same
 * PatientSelectDialog and kept in final fields that other classes reach.
 */
package unnamed;

import com.formdev.flatlaf.ui.FlatLineBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class PatientPanel extends JPanel
{
	private JScrollPane   scrollPane; 
	final PatientButtonPanel  patientList; 
	final PatientListHeader   header;
	
	public PatientPanel(PatientSelectDialog dialog)
	{
		super(); 
		this.setBackground(Color.white); 		
		this.setLayout(new BorderLayout()); 
		header = new PatientListHeader(dialog);
		this.add(header,BorderLayout.NORTH); 
		patientList = new PatientButtonPanel(dialog);
		scrollPane = new JScrollPane(patientList); 
		// Scrolls 16 pixels per arrow or wheel step.
		scrollPane.getVerticalScrollBar().setUnitIncrement(16); 
		scrollPane.setBorder(new FlatLineBorder(new Insets(0,0,0,5),new Color(242,242,242),5.0F,0)); 
		this.add(scrollPane,BorderLayout.CENTER); 
	}
}
