/*
 * Puts the RecordList in a scroll pane at the center and an ExportPanel to its east, both tied to
 * the same MainDialog.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class RecordPanel extends JPanel
{
	final RecordList recordList; 
	private ExportPanel  exportPanel; 
	
	public RecordPanel(MainDialog owner) 
	{
		super(); 
		this.setLayout(new BorderLayout()); 
		recordList = new RecordList(owner);
		JScrollPane scrollPane = new JScrollPane(recordList); 
		this.add(scrollPane,BorderLayout.CENTER);
		
		exportPanel = new ExportPanel(owner); 
		this.add(exportPanel,BorderLayout.EAST);
	}
}
