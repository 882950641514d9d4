/*
 * Wraps a single-selection list of session dates. A SessionLoader fills it from the database and
 * tracks the selected session for the session panel's buttons.
 */
package unnamed;

import java.awt.BorderLayout;
import java.sql.SQLException;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

/**
 * The chosen patient's sessions by date.
 */
public final class SessionList extends JPanel
{
	private final JList<String> list = new JList<>();
	final SessionLoader         loader;

	public SessionList(SessionPanel sessionPanel)
	{
		super(new BorderLayout());
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.add(list,BorderLayout.CENTER);
		loader = new SessionLoader(list,sessionPanel);
	}

	public final void setPatient(Patient patient)
	{
		// No patient maps to -1, which empties the list.
		setPatientId(patient == null ? -1 : patient.id);
	}

	/**
	 * Loads the sessions of the patient with this id; -1 empties the list.
	 */
	public final void setPatientId(int patientId)
	{
		try
		{
			loader.loadSessions(patientId);
		}
		catch(SQLException E)
		{
			// A database failure is shown in an error dialog, not thrown. The list then keeps its
			// earlier rows, because the loader fails before it sets a new model.
			JOptionPane.showMessageDialog(null,
				E.getMessage(),
				AppContext.getInstance().bundle.getString("error"),
				JOptionPane.ERROR_MESSAGE);
		}
	}
}
