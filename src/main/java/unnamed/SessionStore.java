/*
 * Writes sessions to the database through PatientDatabase's connection. saveSession inserts or
 * updates the session row. For a stored session it then deletes the old results and ear records.
 * It then writes one results row per value in each slot of the three tests in TESTS, and one
 * ear_records row per EarRecord. deleteSession removes just the sessions row.
 */
package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Stores sessions with their results and ear records.
 */
final class SessionStore {
    /**
     * The third key reaches highFrequency through the default branch of Session.results; otoscope
     * slots are not written by this loop.
     */
    private static final String[] TESTS = {"test_audiometry", "test_speech", "test_high_frequency"};

    private SessionStore() {
    }

    /**
     * Inserts a new session and sets its id, or updates a stored one. Its results and ear records
     * replace the stored ones. A session deleted meanwhile is not stored again.
     */
    static void saveSession(Session session) throws SQLException {
        Connection db = PatientDatabase.connect();
        // An id of 0 marks a session that was never stored; the generated key becomes its id, so
        // the next save takes the update path.
        if (session.id == 0) {
            try (PreparedStatement statement = db.prepareStatement(
                    "INSERT INTO sessions (patient_id, session_date) VALUES (?, ?)", Statement.RETURN_GENERATED_KEYS)) {
                statement.setInt(1, session.patientId);
                statement.setString(2, session.date);
                session.id = PatientDatabase.insert(statement);
            }
        } else {
            try (PreparedStatement statement = db.prepareStatement("UPDATE sessions SET session_date = ? WHERE id = ?")) {
                statement.setString(1, session.date);
                statement.setInt(2, session.id);
                // Zero updated rows ends the save before any results are deleted or written.
                if (statement.executeUpdate() == 0) {
                    return;
                }
            }
            // Old child rows are removed before the inserts below, so saving the same session
            // twice does not double its results or ear records.
            for (String table : new String[]{"results", "ear_records"}) {
                try (PreparedStatement statement = db.prepareStatement("DELETE FROM " + table + " WHERE session_id = ?")) {
                    statement.setInt(1, session.id);
                    statement.executeUpdate();
                }
            }
        }
        try (PreparedStatement statement = db.prepareStatement(
                "INSERT INTO results (session_id, test, slot, result_text) VALUES (?, ?, ?, ?)")) {
            for (String test : TESTS) {
                TestResult[] slots = session.results(test);
                // The slot is stored as its array index, so the third audiometry slot is saved as
                // 2; each value is saved as its String.valueOf text.
                for (int slot = 0; slot < slots.length; slot++) {
                    for (Object value : slots[slot].results) {
                        statement.setInt(1, session.id);
                        statement.setString(2, test);
                        statement.setInt(3, slot);
                        statement.setString(4, String.valueOf(value));
                        statement.executeUpdate();
                    }
                }
            }
        }
        try (PreparedStatement statement = db.prepareStatement(
                "INSERT INTO ear_records (session_id, side, image, selected, reported) VALUES (?, ?, ?, ?, ?)")) {
            for (EarRecord record : session.earRecords) {
                statement.setInt(1, session.id);
                statement.setInt(2, record.side);
                statement.setBytes(3, record.imageData);
                statement.setBoolean(4, record.selected);
                statement.setBoolean(5, record.reported);
                statement.executeUpdate();
            }
        }
    }

    /**
     * Deletes just the sessions row with this id; an id with no row changes nothing.
     */
    static void deleteSession(int id) throws SQLException {
        try (PreparedStatement statement = PatientDatabase.connect().prepareStatement("DELETE FROM sessions WHERE id = ?")) {
            statement.setInt(1, id);
            statement.executeUpdate();
        }
    }
}
