/*
 * Stacks, top to bottom on white, the chosen patient's name in bold, the birth date and the filter
 * controls; any edit of the filter text or the surname-first box asks the dialog's patient list to
 * reload with both current values.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The chosen patient's name and birth date above the filter field and the surname-first box.
 * Each change of either reloads the patient list.
 */
public final class PatientListHeader extends JPanel
{
	/**
	 * A single space rather than empty text keeps the labels at text height while no patient is
	 * shown.
	 */
	private final JLabel     nameLabel  = new JLabel(" ");
	private final JLabel     birthLabel = new JLabel(" ");
	private final JTextField filterField = new JTextField();
	private final JCheckBox  surnameFirstBox;

	public PatientListHeader(PatientSelectDialog dialog)
	{
		super();
		final ResourceBundle msg = AppContext.getInstance().bundle;
		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		this.setBackground(Color.white);
		this.setBorder(new EmptyBorder(5,30,5,5));
		nameLabel.setFont(new Font("Tahoma",Font.BOLD,16));
		this.add(nameLabel);
		this.add(birthLabel);
		this.add(new JLabel(msg.getString("filter")));
		filterField.setAlignmentX(Component.LEFT_ALIGNMENT);
		filterField.setPreferredSize(new Dimension(250,filterField.getPreferredSize().height));
		this.add(filterField);
		surnameFirstBox = new JCheckBox(msg.getString("surname_first"),true);
		surnameFirstBox.setBackground(Color.white);
		this.add(surnameFirstBox);

		// The path through the dialog is read when the action runs, not when the header is built,
		// so dialog.patientContent and its inner panels must exist before the first edit or box
		// click.
		final Runnable reload = () -> dialog.patientContent.patientPanel.patientList.reload(
			filterField.getText(),surnameFirstBox.isSelected());
		filterField.getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)  { reload.run(); }
			public void removeUpdate(DocumentEvent e)  { reload.run(); }
			public void changedUpdate(DocumentEvent e) { reload.run(); }
		});
		surnameFirstBox.addActionListener(event -> reload.run());
	}

	/**
	 * Shows the patient's name and birth date; null leaves both blank.
	 */
	public final void setPatient(Patient patient)
	{
		// The blank state uses the same single space as at construction.
		nameLabel.setText(patient == null ? " " : PatientButtonPanel.formatName(patient,true));
		birthLabel.setText(patient == null ? " " : patient.birthDate);
	}
}
