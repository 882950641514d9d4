/*
 * Stacks the file chooser above the selection list with its export button, and holds both in
 * package fields that ExportPanel and PatientSelectionListener reach through MainDialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public final class ExportSidePanel extends JPanel
{
	final FileChooserPanel fileChooser; 
	final RecordPanel      recordPanel;
	
	public ExportSidePanel(MainDialog owner)
	{
		super(); 
		// Children are laid out top to bottom in the order they are added.
		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS)); 
		fileChooser = new FileChooserPanel(); 
		fileChooser.setPreferredSize(new Dimension(250,400)); 
		this.add(fileChooser,BorderLayout.NORTH);
		
		recordPanel = new RecordPanel(owner); 
		recordPanel.setBackground(Color.RED); 
		
		this.add(recordPanel,BorderLayout.CENTER);
	}
}
