/*
 * Ownerless modal start window holding the start-screen WelcomePanel; its two methods hide it and
 * then open the new-patient or patient-selection dialog.
 */
package unnamed;

import java.util.ResourceBundle;

import javax.swing.JDialog;

public final class StartDialog extends JDialog {
    private final AurisApp app;

    public StartDialog(AurisApp app) {
        super((JDialog) null);
        setIconImages(IconLoader.getIcons());
        this.app = app;
        addWindowListener(new StartWindowListener(this, app));
        setBounds(100, 100, 700, 600);
        getContentPane().add(new WelcomePanel(this));
        setResizable(false);
        final ResourceBundle bundle = AppContext.getInstance().bundle;
        setTitle(bundle.getString("auris_title") + " - " + bundle.getString("patient_specify"));
        toFront();
        // Centring on the screen replaces the 100,100 position set earlier, while the 700 by 600
        // size stays.
        setLocationRelativeTo(null);
        setModal(true);
        // Because the dialog is modal, the constructor blocks here until the dialog is hidden or
        // disposed.
        setVisible(true);
    }

    public final void openNewWindow() {
        setVisible(false);
        new NewPatientDialog(app, true);
    }

    public final void openSessionWindow() {
        setVisible(false);
        new PatientSelectDialog(app, true);
    }
}
