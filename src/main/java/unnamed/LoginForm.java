package unnamed;

import java.util.Timer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The clinician login row, its status text first. The third failed login in a row locks the login
 * button for 30 seconds.
 */
final class LoginForm extends JPanel {
    final JLabel statusLabel = new JLabel(" ");
    int lockoutRemaining;
    private int failures;

    LoginForm() {
        add(statusLabel);
    }

    void loginFailed(JButton loginButton) {
        if (++failures < 3) {
            return;
        }
        failures = 0;
        lockoutRemaining = 30;
        loginButton.setEnabled(false);
        Timer timer = new Timer(true);
        timer.schedule(new LockoutCountdownTask(this, AppContext.getInstance().bundle, timer, loginButton), 0, 1000);
    }
}
