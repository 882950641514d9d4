/*
 * Keeps the session list's rows and the Session objects behind them in step. loadSessions replaces
 * both and clears the selection, and valueChanged maps the selected row back to its Session.
 * setButtonsEnabled follows whether a patient is loaded, and setOpenDeleteEnabled follows whether
 * a session is selected.
 */
package unnamed;

import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Fills the session list from the database and keeps selectedSession in step with its selection.
 */
final class SessionLoader implements ListSelectionListener
{
	private final JList<String> list;
	private final SessionPanel  sessionPanel;
	private ArrayList<Session>  sessions = new ArrayList<>();
	Session                     selectedSession;

	SessionLoader(JList<String> list,SessionPanel sessionPanel)
	{
		this.list = list;
		this.sessionPanel = sessionPanel;
		list.addListSelectionListener(this);
	}

	final void loadSessions(int patientId) throws SQLException
	{
		// Row i of the model shows sessions[i]'s date, and valueChanged depends on that when it
		// indexes sessions.
		sessions = patientId == -1 ? new ArrayList<>() : PatientDatabase.loadRecords(patientId);
		final DefaultListModel<String> model = new DefaultListModel<>();
		for(Session session : sessions)
			model.addElement(session.date);
		list.setModel(model);
		// The new model drops the list's selection, so the remembered session is cleared with it.
		selectedSession = null;
		sessionPanel.setButtonsEnabled(patientId != -1);
	}

	@Override
	public final void valueChanged(ListSelectionEvent e)
	{
		final int index = list.getSelectedIndex();
		selectedSession = index == -1 ? null : sessions.get(index);
		sessionPanel.setOpenDeleteEnabled(selectedSession != null);
	}
}
