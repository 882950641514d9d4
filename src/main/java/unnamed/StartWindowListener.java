/*
 * Closing the start window disposes it, then either shows a fresh start window in clinician mode
 * or ends the whole process with exit status 0.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class StartWindowListener extends WindowAdapter {
    private AurisApp app;
    private StartDialog dialog;

    StartWindowListener(StartDialog dialog, AurisApp app) {
        this.dialog = dialog;
        this.app = app;
    }

    public final void windowClosing(WindowEvent e) {
        dialog.dispose();
        if (AppContext.getInstance().clinicianMode) {
            new StartDialog(app);
        } else {
            System.exit(0);
        }
    }
}
