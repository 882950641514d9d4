/*
 * Counts down a login lockout over 30 runs. Each run while seconds remain writes the
 * login_locked_out message with the remaining count into the form's statusLabel and decrements it.
 * The next run then cancels the timer, sets lockoutRemaining to 0, blanks the label and re-enables
 * the login button. Example: runs 1 to 30 show 30 down to 1, and run 31 ends the lockout.
 */
package unnamed;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JButton;

final class LockoutCountdownTask extends TimerTask{
                 LockoutCountdownTask(LoginForm f, ResourceBundle b, Timer t, JButton loginButton){
                         secondsLeft = 30;
                         owner = f;
                         bundle = b;
                         timer = t;
                         button = loginButton;
                 }

                 public void run(){
                         if(secondsLeft > 0){
                                owner.statusLabel.setText(MessageFormat.format(bundle.getString("login_locked_out"), secondsLeft));
                                --secondsLeft;
                         }else{
                                timer.cancel();
                                owner.lockoutRemaining = 0;
                                owner.statusLabel.setText(" ");
                                button.setEnabled(true);
                         }
                 }

                 private LoginForm owner;
                 private ResourceBundle bundle;
                 private Timer timer;
                 private JButton button;
                 private int secondsLeft;
         }
