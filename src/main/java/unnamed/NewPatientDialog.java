/*
 * Collects a new patient's details in a two-column label-and-field grid, checks the surname,
 * inserts the patient through PatientDatabase and then hands over to the patient picker. Save and
 * close both dispose the dialog; which dialog follows depends on whether saving succeeded and on
 * reopenOnClose.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Modal new-patient form. Saving opens the picker with the new patient chosen; closing unsaved
 * returns to the start screen when reopenOnClose is set. The constructor blocks until closed.
 */
public final class NewPatientDialog extends JDialog
{
	final JTextField surnameField   = new JTextField(20);
	final JTextField givenNameField = new JTextField(20);
	final JTextField addressField   = new JTextField(20);
	final JTextField birthDateField = new JTextField(20);
	final JTextField phoneField     = new JTextField(20);
	final JTextField emailField     = new JTextField(20);
	final JTextField insuranceField = new JTextField(20);
	final JTextField notesField     = new JTextField(20);
	final JCheckBox  archivedBox    = new JCheckBox();

	public NewPatientDialog(AurisApp app,boolean reopenOnClose)
	{
		// The cast selects the JDialog-owner constructor, so the dialog is created without an
		// owner.
		super((JDialog)null);
		this.setIconImages(IconLoader.getIcons());
		final ResourceBundle msg = AppContext.getInstance().bundle;
		this.setTitle(msg.getString("auris_title") + " - " + msg.getString("patient_new"));

		// Zero rows with two columns lets the grid grow one row per label and field pair.
		final JPanel form = new JPanel(new GridLayout(0,2,5,5));
		form.setBorder(new EmptyBorder(10,10,10,10));
		// keys and fields are parallel arrays: label k sits left of field k, so both must keep the
		// same order and length when a field is added.
		final String[] keys = {"patient_surname","patient_given_name","patient_address","patient_birth_date",
			"patient_phone","patient_email","patient_insurance","patient_notes","patient_archived"};
		final Component[] fields = {surnameField,givenNameField,addressField,birthDateField,
			phoneField,emailField,insuranceField,notesField,archivedBox};
		for(int k = 0; k < keys.length; k++)
		{
			form.add(new JLabel(msg.getString(keys[k])));
			form.add(fields[k]);
		}
		getContentPane().add(form,BorderLayout.CENTER);

		final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		final JButton saveButton = new StyledButton("save",90,25);
		saveButton.setBackground(Colors.accent);
		buttonPanel.add(saveButton);
		final JButton closeButton = new StyledButton("close",90,25);
		buttonPanel.add(closeButton);
		getContentPane().add(buttonPanel,BorderLayout.SOUTH);

		// An empty surname is refused and nothing is stored.
		saveButton.addActionListener(event ->
		{
			if(surnameField.getText().trim().isEmpty())
			{
				JOptionPane.showMessageDialog(this,
					msg.getString("patient_surname_missing"),
					msg.getString("error"),
					JOptionPane.ERROR_MESSAGE);
				return;
			}
			final Patient patient = new Patient();
			// Surname, given name and birth date are trimmed; address, phone, email, insurance and
			// notes are stored exactly as typed.
			patient.surname = surnameField.getText().trim();
			patient.givenName = givenNameField.getText().trim();
			patient.address = addressField.getText();
			patient.birthDate = birthDateField.getText().trim();
			patient.phone = phoneField.getText();
			patient.email = emailField.getText();
			patient.insurance = insuranceField.getText();
			patient.notes = notesField.getText();
			patient.archived = archivedBox.isSelected();
			try
			{
				// On failure the error text is shown and the dialog stays open with its inputs;
				// the patient is neither selected nor passed on.
				PatientDatabase.savePatient(patient);
			}
			catch(Exception E)
			{
				JOptionPane.showMessageDialog(this,
					E.getMessage(),
					msg.getString("error"),
					JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Set before the picker opens, so it starts with the new patient chosen; the picker
			// also receives reopenOnClose.
			AppState.selectedPatient = patient;
			this.dispose();
			new PatientSelectDialog(app,reopenOnClose);
		});

		// One close path for the button and the window's close box; DO_NOTHING_ON_CLOSE below
		// leaves closing to it, so the start screen is reopened either way.
		final Runnable close = () ->
		{
			this.dispose();
			if(reopenOnClose)
				new StartDialog(app);
		};
		closeButton.addActionListener(event -> close.run());
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				close.run();
			}
		});

		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setModal(true);
		setResizable(false);
		pack();
		setLocationRelativeTo(null);
		setVisible(true); // blocks the thread until closed
	}
}
