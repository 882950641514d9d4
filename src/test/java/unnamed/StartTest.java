/*
 * Tests of the start screen drive real Swing windows through the static Gui helpers, with setUp
 * calling reset before each test. openStart sets the clinician flag on the AppContext singleton
 * and then builds the app and the start dialog. openLogin and login reach the login form and its
 * password field by searching the component tree. The patient-mode exit test starts this class's
 * main in a separate JVM, because passing means the whole program ends.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Gui.*;

import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StartTest {
    @BeforeEach
    void setUp() throws Exception {
        reset();
    }

    private static StartDialog openStart(boolean clinician) {
        // The flag is set before AurisApp and StartDialog are constructed, so both are created
        // under the chosen mode.
        AppContext.getInstance().clinicianMode = clinician;
        AurisApp app = edt(AurisApp::new);
        later(() -> new StartDialog(app));
        return window(StartDialog.class);
    }

    private static LoginForm openLogin(StartDialog start) {
        click(start, text("login_clinician"));
        LoginForm form = edt(() -> find(start, LoginForm.class, f -> true));
        // The click can return before the form appears, so this waits until it shows before
        // handing it back.
        waitFor(form::isShowing);
        return form;
    }

    private static void login(LoginForm form, String password) {
        edt(() -> {
            find(form, PasswordField.class, f -> true).setText(password);
            return null;
        });
        click(form, text("login"));
    }

    @Test
    void mainOpensTheMainWindowAndThePatientStartScreen() {
        new Thread(() -> AurisApp.main(new String[0])).start();
        StartDialog start = window(StartDialog.class);
        window(AurisApp.class);
        button(start, text("patient_select"));
        button(start, text("patient_new"));
    }

    @Test
    void clinicianLoginOpensThePickerAndRefusesAWrongPassword() {
        StartDialog start = openStart(true);
        LoginForm form = openLogin(start);
        PasswordField field = edt(() -> find(form, PasswordField.class, f -> true));
        login(form, "wrong");
        // An emptied password field is the sign that the wrong attempt has been handled; only
        // after that is the placeholder checked.
        waitFor(() -> field.getPassword().length == 0);
        assertEquals(text("login_password_invalid"), field.placeholder);

        later(() -> {
            field.setText("CLINICIAN_PASSWORD");
            // A KEY_TYPED event carrying '\n' submits the form from the field itself, without the
            // login button.
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
        });
        window(PatientSelectDialog.class);
        assertFalse(edt(start::isShowing));
    }

    @Test
    void closeButtonHidesTheLoginRow() {
        LoginForm form = openLogin(openStart(true));
        click(form, "X");
        waitFor(() -> !form.isShowing());
    }

    @Test
    void thirdWrongPasswordLocksLoginWithACountdown() {
        LoginForm form = openLogin(openStart(true));
        AbstractButton loginButton = button(form, text("login"));
        login(form, "a");
        login(form, "b");
        // This waits for the second failure to settle, with a blank status and an enabled button,
        // so the third click lands on an enabled button.
        waitFor(() -> form.statusLabel.getText().equals(" ") && loginButton.isEnabled());
        login(form, "c");
        waitFor(() -> !loginButton.isEnabled());
        assertEquals(30, form.lockoutRemaining);
        // The lockout starts at 30, and the label shows 29 once the countdown has ticked once.
        waitFor(() -> form.statusLabel.getText().equals(MessageFormat.format(text("login_locked_out"), 29)));

        Timer timer = new Timer();
        LockoutCountdownTask task = new LockoutCountdownTask(form, AppContext.getInstance().bundle, timer, (javax.swing.JButton) loginButton);
        // Running the task 31 times directly, for i from 0 to 30, brings any remainder of 30 or
        // less to 0 without waiting on real time.
        for (int i = 0; i <= 30; i++) {
            task.run();
        }
        assertTrue(loginButton.isEnabled());
        assertEquals(0, form.lockoutRemaining);
    }

    @Test
    void customerLoginIsRefusedWithoutALicence() {
        StartDialog start = openStart(true);
        click(start, text("login_customer"));
        assertEquals(text("kiosk_error"), answer("OK"));
        assertTrue(edt(start::isShowing));
    }

    @Test
    void closingTheStartScreenInClinicianModeOpensAFreshOne() {
        StartDialog start = openStart(true);
        later(() -> start.dispatchEvent(new WindowEvent(start, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> !start.isShowing());
        // A different instance, not the closed one reshown, must be the window now open.
        assertNotSame(start, window(StartDialog.class));
    }

    @Test
    void closingTheStartScreenInPatientModeEndsTheProgram() throws Exception {
        // This starts the same java binary with the same class path, so StartTest.main runs in a
        // separate JVM whose exit cannot end the test run.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), StartTest.class.getName()).inheritIO().start();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue());
    }

    /** Run by the test above in a program of its own: closes the start screen, which should exit. */
    public static void main(String[] args) throws Exception {
        StartDialog start = openStart(false);
        later(() -> start.dispatchEvent(new WindowEvent(start, WindowEvent.WINDOW_CLOSING)));
        // If closing the start screen did not end the program, this sleep runs out and exit code 3
        // fails the assertion, which expects 0.
        Thread.sleep(20000);
        System.exit(3);
    }
}
