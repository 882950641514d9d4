/*
 * Builds and shows a modal, fixed-size dialog with the patient search panel on the left, the
 * export side panel in the center and a close button below. Because the dialog is modal, the
 * constructor returns only after the dialog is disposed.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public final class MainDialog extends JDialog 
{
	private final JPanel contentPanel = new JPanel();
	PatientSearchPanel   patientPanel;
	/**
	 * Created in the field initializer, which runs before the constructor body, so it exists
	 * before PatientSearchPanel is built. patientPanel, by contrast, stays null until that panel's
	 * constructor returns.
	 */
	ExportSidePanel      exportSidePanel = new ExportSidePanel(this); 

	public MainDialog() 
	{		
		addWindowListener(new MainDialogWindowListener(this));
		
		setBounds(100, 100, 870, 600);
		
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setLayout(new BorderLayout());
		
		getContentPane().add(contentPanel,BorderLayout.CENTER);		
		
		// patient panel at the west 
		{
			patientPanel = new PatientSearchPanel(this); 
			patientPanel.setPreferredSize(new Dimension(270,600)); 
			contentPanel.add(patientPanel,BorderLayout.WEST); 
		}
		
		// record panel at the center 
		{
			contentPanel.add(exportSidePanel,BorderLayout.CENTER); 
		}
		
		// buttons at the bottom 
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			
			JButton closeButton = new JButton(AppContext.getInstance().bundle.getString("close"));
			closeButton.setMnemonic(KeyEvent.VK_C); 
			buttonPane.add(closeButton);
			closeButton.addActionListener(event -> this.dispose()); 
		}
		
		setModal(true);
		setResizable(false);
		// Window closing is left to MainDialogWindowListener, which disposes the dialog just as
		// the close button does.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE); 
		setLocationRelativeTo(null);
		setVisible(true); // blocks the thread until closed
	}
}
