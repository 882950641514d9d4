/*
 * Listens to the login password field so that typing restores its normal prompt and Enter submits
 * the login.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JButton;

final class PasswordKeyListener implements KeyListener {
    private PasswordField passwordField;
    private ResourceBundle bundle;
    private JButton loginButton;

    PasswordKeyListener(PasswordField passwordField, ResourceBundle bundle, JButton loginButton) {
        this.passwordField = passwordField;
        this.bundle = bundle;
        this.loginButton = loginButton;
    }

    public final void keyTyped(KeyEvent e) {
        // Every typed key, Enter included, replaces any invalid-password prompt with the normal
        // one.
        passwordField.placeholder = bundle.getString("login_password");
        if (e.getKeyChar() == KeyEvent.VK_ENTER) {
            // doClick fires the login button's action listeners just as a real press would.
            loginButton.doClick();
        }
    }

    public final void keyPressed(KeyEvent e) {
    }

    public final void keyReleased(KeyEvent e) {
    }
}
