package unnamed;

/**
 * State shared by the windows: the chosen patient and session, the mode and the word lists.
 */
final class AppState {
    // No licence is installed, so every flag stays false.
    static boolean[] licenseFlags = new boolean[5];
    static Patient selectedPatient;
    static Session currentSession;
    // 1 is otoscope mode.
    static int mode = Settings.getInstance().mode;
    static Reports reports = new Reports();

    private AppState() {
    }
}
