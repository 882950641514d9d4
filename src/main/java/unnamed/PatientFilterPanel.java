/*
 * Builds a one-column grid with the filter label, the field and a surname-first box ticked by
 * default, and wires both to one filter action that refills the search panel's result list.
 */
package unnamed;

import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Filter field and sort box of the export window. Each change lists the stored patients that the
 * filter keeps, by the picker's rule.
 */
public final class PatientFilterPanel extends JPanel
{
	final JTextField filterField = new JTextField(12);
	final JCheckBox  sortCheckBox;

	public PatientFilterPanel(PatientSearchPanel searchPanel)
	{
		super(new GridLayout(0,1));
		final ResourceBundle msg = AppContext.getInstance().bundle;
		this.add(new JLabel(msg.getString("filter")));
		this.add(filterField);
		sortCheckBox = new JCheckBox(msg.getString("surname_first"),true);
		this.add(sortCheckBox);

		// Each run reads every patient from the database again and hands the filtered list to the
		// result list; a database error is shown in a message box and the list is left as it was.
		final Runnable filter = () ->
		{
			try
			{
				searchPanel.resultList.setPatients(
					PatientButtonPanel.filterPatients(filterField.getText(),PatientDatabase.loadPatients()));
			}
			catch(Exception E)
			{
				JOptionPane.showMessageDialog(null,
					E.getMessage(),
					msg.getString("error"),
					JOptionPane.ERROR_MESSAGE);
			}
		};
		// All three document events run the filter, so each typed or deleted character triggers a
		// fresh query.
		filterField.getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)  { filter.run(); }
			public void removeUpdate(DocumentEvent e)  { filter.run(); }
			public void changedUpdate(DocumentEvent e) { filter.run(); }
		});
		sortCheckBox.addActionListener(event -> filter.run());
	}
}
