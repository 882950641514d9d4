/*
 * Shows a modal patient-selection window with the patient content, a delete button and a close
 * button; the constructor blocks until the dialog is disposed. The delete button starts disabled
 * and is enabled through setDeleteEnabled when PatientButtonPanel selects a non-null patient.
 * After the window is built, the patient stored in AppState.selectedPatient is highlighted and
 * shown again through PatientButtonPanel. Closing by button or by window both go through
 * closeDialog, which can reopen the StartDialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public final class PatientSelectDialog extends JDialog
{
	public final PatientSelectContent patientContent; 
	private       JButton  deleteButton; 
	final         AurisApp owner;
	/**
	 * When true, closing opens a new StartDialog for the same owner.
	 */
	private       boolean  reopenOnClose; 
	
	public PatientSelectDialog(AurisApp owner,boolean reopenOnClose)
	{
		super((JDialog)null);		
		this.setIconImages(IconLoader.getIcons());		
		this.reopenOnClose = reopenOnClose; 
		this.owner      = owner; 
		final ResourceBundle msg = AppContext.getInstance().bundle; 
		addWindowListener(new PatientSelectWindowListener(this));
		this.setResizable(false);
		setBounds(100, 100, 900, 500);
		getContentPane().setLayout(new BorderLayout());
		this.setTitle(msg.getString("auris_title") + " - " + msg.getString("patient_select"));	
		
		patientContent = new PatientSelectContent(this); 
		patientContent.setBackground(Color.white);
		getContentPane().add(patientContent,BorderLayout.CENTER);
		
		/* buttons */ 
		{
			final JPanel buttonPanel = new JPanel(); 
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT)); 
			getContentPane().add(buttonPanel,BorderLayout.SOUTH);
			/* delete */ 
			deleteButton = new StyledButton("patient_delete",160,25); 
			deleteButton.setBackground(Colors.accent);
			buttonPanel.add(deleteButton); 
			// With no selection, only an information message appears. Otherwise a yes/no
			// confirmation asks the localized question, with the given name as {0} and the surname
			// as {1}.
			deleteButton.addActionListener(event -> 
			{
				if(AppState.selectedPatient == null) 
					JOptionPane.showMessageDialog(null,
						 msg.getString("patient_not_selected"),
						 msg.getString("information"),
						 JOptionPane.INFORMATION_MESSAGE); 
				else if(JOptionPane.showConfirmDialog(
						 null,            
						 MessageFormat.format(msg.getString("patient_delete_question"),AppState.selectedPatient.givenName,AppState.selectedPatient.surname),
						 msg.getString("delete"), 
						 JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
				{
					try 
					{ 
						// After a successful delete, the selection is cleared, the list is
						// reloaded with no filter in surname-first order, and the session list is
						// emptied. If deletePatient throws, its message is shown and AppState
						// keeps the patient.
						PatientDatabase.deletePatient(AppState.selectedPatient);
						AppState.selectedPatient = null; 
						patientContent.patientPanel.patientList.reload("",true);
						patientContent.recordPanel.recordList.setPatient(null);
					} 
					catch(Exception E)
					{
						JOptionPane.showMessageDialog(null,  
							E.getMessage(),
							msg.getString("error"), 
							JOptionPane.ERROR_MESSAGE);
					}
				}
			});
			deleteButton.setEnabled(false);
			/* close */
			final JButton closeButton = new StyledButton("close",90,25); 
			closeButton.setBackground(Colors.accent);
			buttonPanel.add(closeButton);			
			closeButton.addActionListener(event -> 
			{
				UiUtils.resetView(); 
				closeDialog(); 				
			});
		}
		
		/* select current patient */ 
		final PatientButtonPanel buttonPanel = patientContent.
			patientPanel.patientList; 
		// indexOf gives -1 when the stored patient is not in the list, and setSelected(-1) then
		// only clears the highlight.
		if(AppState.selectedPatient != null) 
		{
			buttonPanel.setSelected(buttonPanel.indexOf(AppState.selectedPatient)); 
			buttonPanel.selectPatient(AppState.selectedPatient);
			buttonPanel.selectPatientId(AppState.selectedPatient.id); 
		}
		
		setModal(true);
		setResizable(false);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE); 
		setLocationRelativeTo(null);
		setVisible(true); // blocks the thread until closed
	}
	
	public final void setDeleteEnabled(boolean b)
	{
		deleteButton.setEnabled(b); 
	}
	
	/**
	 * The window is disposed first, so a reopened StartDialog appears after this one is gone. Only
	 * the close button also calls UiUtils.resetView beforehand.
	 */
	public final void closeDialog()
	{
		this.dispose(); 
		if(reopenOnClose) 
			new StartDialog(owner); 
	}
}
