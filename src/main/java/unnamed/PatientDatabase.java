/*
 * Reads and writes patients, sessions, test results and ear records through one lazily opened JDBC
 * connection to an H2 database. Every method goes through connect, which opens the connection and
 * runs the schema script the first time it is called in a run. loadRecords builds whole Session
 * objects in two passes: first the session rows, then each session's results and ear records.
 */
package unnamed;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Patients and their sessions in the embedded database at "../Auris Data/auris". The schema is
 * created on the first connection.
 */
final class PatientDatabase {
    /**
     * Opened once by connect and kept for the rest of the run; every query shares it.
     */
    private static Connection connection;

    private PatientDatabase() {
    }

    /**
     * Synchronized so two threads cannot both find the field null and open two connections or run
     * the script twice.
     */
    static synchronized Connection connect() throws SQLException {
        if (connection == null) {
            File folder = new File("../Auris Data");
            folder.mkdirs();
            connection = DriverManager.getConnection("jdbc:h2:" + new File(folder, "auris").getAbsolutePath());
            try (Statement statement = connection.createStatement()) {
                // The script runs on the first connection of every run, also against an existing
                // database file, so its statements must succeed when the tables already exist.
                statement.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
            }
        }
        return connection;
    }

    static ArrayList<Patient> loadPatients() throws SQLException {
        ArrayList<Patient> patients = new ArrayList<>();
        try (Statement statement = connect().createStatement();
             ResultSet rs = statement.executeQuery("SELECT * FROM patients ORDER BY id")) {
            while (rs.next()) {
                Patient patient = new Patient();
                patient.id = rs.getInt("id");
                patient.surname = rs.getString("surname");
                patient.givenName = rs.getString("given_name");
                patient.address = rs.getString("address");
                patient.birthDate = rs.getString("birth_date");
                patient.phone = rs.getString("phone");
                patient.email = rs.getString("email");
                patient.insurance = rs.getString("insurance");
                patient.notes = rs.getString("notes");
                patient.archived = rs.getBoolean("archived");
                patients.add(patient);
            }
        }
        return patients;
    }

    /**
     * Inserts the patient and sets its id.
     */
    static void savePatient(Patient patient) throws SQLException {
        // RETURN_GENERATED_KEYS is needed for insert to read the new id back.
        try (PreparedStatement statement = connect().prepareStatement(
                "INSERT INTO patients (surname, given_name, address, birth_date, phone, email, insurance, notes, archived)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS)) {
            statement.setString(1, patient.surname);
            statement.setString(2, patient.givenName);
            statement.setString(3, patient.address);
            statement.setString(4, patient.birthDate);
            statement.setString(5, patient.phone);
            statement.setString(6, patient.email);
            statement.setString(7, patient.insurance);
            statement.setString(8, patient.notes);
            statement.setBoolean(9, patient.archived);
            // The id is set only after the insert succeeds; on an exception the patient keeps its
            // old id.
            patient.id = insert(statement);
        }
    }

    /**
     * Runs the insert and returns the key it generated.
     */
    static int insert(PreparedStatement statement) throws SQLException {
        statement.executeUpdate();
        try (ResultSet keys = statement.getGeneratedKeys()) {
            // Reads the first column of the first generated key row; the statement must have been
            // prepared to return keys.
            keys.next();
            return keys.getInt(1);
        }
    }

    /**
     * Deletes the patient; the database deletes its sessions with it.
     */
    static void deletePatient(Patient patient) throws SQLException {
        try (PreparedStatement statement = connect().prepareStatement("DELETE FROM patients WHERE id = ?")) {
            statement.setInt(1, patient.id);
            statement.executeUpdate();
        }
    }

    /**
     * The patient's sessions by date, with their results and ear records. A session's otoscope
     * slots 0 and 1 hold its left and right records.
     */
    static ArrayList<Session> loadRecords(int patientId) throws SQLException {
        ArrayList<Session> sessions = new ArrayList<>();
        Connection db = connect();
        try (PreparedStatement statement = db.prepareStatement(
                "SELECT id, session_date FROM sessions WHERE patient_id = ? ORDER BY session_date, id")) {
            statement.setInt(1, patientId);
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    Session session = new Session();
                    session.id = rs.getInt(1);
                    session.patientId = patientId;
                    session.date = rs.getString(2);
                    sessions.add(session);
                }
            }
        }
        // Second pass: each session gets its own result and ear record queries, run after the
        // session result set is closed.
        for (Session session : sessions) {
            try (PreparedStatement statement = db.prepareStatement(
                    "SELECT test, slot, result_text FROM results WHERE session_id = ? ORDER BY id")) {
                statement.setInt(1, session.id);
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        // results(test) yields an array indexed by the stored slot, and each row
                        // appends its text to that slot's list in id order; the slot must lie
                        // inside the array.
                        session.results(rs.getString(1))[rs.getInt(2)].results.add(rs.getString(3));
                    }
                }
            }
            try (PreparedStatement statement = db.prepareStatement(
                    "SELECT side, image, selected, reported FROM ear_records WHERE session_id = ? ORDER BY id")) {
                statement.setInt(1, session.id);
                try (ResultSet rs = statement.executeQuery()) {
                    while (rs.next()) {
                        EarRecord record = new EarRecord(rs.getInt(1), rs.getBytes(2));
                        record.selected = rs.getBoolean(3);
                        record.reported = rs.getBoolean(4);
                        session.earRecords.add(record);
                        // side minus 1 picks the slot: side 1 fills slot 0 and side 2 slot 1.
                        session.otoscope[record.side - 1].results.add(record);
                        // Any selected record whose side is not 1 becomes the right image; when
                        // several records of one side are selected, the last by id wins.
                        if (record.selected && record.side == 1) {
                            session.leftEarImage = record.imageData;
                        } else if (record.selected) {
                            session.rightEarImage = record.imageData;
                        }
                    }
                }
            }
        }
        return sessions;
    }
}
