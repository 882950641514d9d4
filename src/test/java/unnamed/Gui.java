/*
 * Test helper that drives live Swing windows from a JUnit thread. edt runs work on the event
 * thread and blocks until it finishes. waitFor repeatedly evaluates a condition through edt until
 * it holds or 15 seconds pass. window and find walk the component trees for lookups. click builds
 * on button and later to press buttons, and answer combines window, find, click and waitFor to
 * deal with a message box. patient and reset prepare the stored data and the global AppState and
 * AppContext that each test's setUp starts from.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program's real windows from a test: finds windows and components, clicks buttons on
 * the event thread without waiting (a click may open a modal window), and answers message boxes.
 */
final class Gui {
    private Gui() {
    }

    /**
     * Looks the key up in the bundle held by the AppContext singleton, so expected texts follow
     * the language the program loaded.
     */
    static String text(String key) {
        return AppContext.getInstance().bundle.getString(key);
    }

    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /**
     * invokeAndWait rejects calls made from the event thread itself, so this must be called from
     * the test thread. Checked exceptions thrown by the task, and errors such as failed
     * assertions, reach the caller wrapped in a RuntimeException.
     */
    static <T> T edt(Callable<T> c) {
        AtomicReference<T> result = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(c.call());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result.get();
    }

    static void waitFor(BooleanSupplier condition) {
        // The deadline is 15 seconds from the first call. The condition is evaluated before each
        // deadline check, so a condition that holds at once never sleeps.
        long end = System.currentTimeMillis() + 15000;
        while (!edt(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                // fail throws, so this ends the loop with an assertion error rather than
                // returning.
                fail("timed out");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The newest showing window of the type that holds a component the filter accepts. */
    static <T extends Window> T window(Class<T> type, Predicate<Component> holds) {
        // found is never reset between polls. Once any window matches, the condition returns true,
        // and found keeps the last match from that pass over getWindows.
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // find searches only descendants, so a window counts only if at least one of its
                // child components passes the filter.
                if (type.isInstance(w) && w.isShowing() && find(w, Component.class, holds) != null) {
                    found.set(type.cast(w));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    static <T extends Window> T window(Class<T> type) {
        return window(type, c -> true);
    }

    /**
     * Depth-first, pre-order search over root's children, but not root itself. A component is
     * tested before its own children are searched, and the first match wins. Returns null when
     * nothing matches. Every caller in these tests runs it on the event thread, through edt or
     * waitFor.
     */
    static <T extends Component> T find(Container root, Class<T> type, Predicate<? super T> filter) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && filter.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T inner = find((Container) c, type, filter);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    static AbstractButton button(Container root, String text) {
        // Button text must equal the argument exactly. When several buttons match, the first one
        // in tree order is used.
        AbstractButton b = edt(() -> find(root, AbstractButton.class, c -> text.equals(c.getText())));
        if (b == null) {
            fail("no button " + text);
        }
        return b;
    }

    static void click(Container root, String text) {
        AbstractButton b = button(root, text);
        // doClick is queued rather than awaited, so the returned control lets the caller go on and
        // wait for any window the click opens.
        later(b::doClick);
    }

    /** Waits for a message box, presses its button and returns the message. */
    static String answer(String buttonText) {
        // Takes the dialog that contains a JOptionPane anywhere in its tree, so ordinary JDialogs
        // without one are ignored.
        JDialog dialog = window(JDialog.class, c -> c instanceof JOptionPane);
        // String.valueOf turns a non-string message into its toString form and a null message into
        // "null".
        String message = edt(() -> String.valueOf(find(dialog, JOptionPane.class, p -> true).getMessage()));
        click(dialog, buttonText);
        // Waiting until the box is hidden keeps a later answer call from picking up this same
        // dialog again.
        waitFor(() -> !dialog.isShowing());
        return message;
    }

    /** Stores a patient born 01/02/1990. */
    static Patient patient(String surname, String givenName) throws Exception {
        Patient p = new Patient();
        p.surname = surname;
        p.givenName = givenName;
        p.birthDate = "01/02/1990";
        PatientDatabase.savePatient(p);
        return p;
    }

    /** Closes every window and clears the stored patients and the state. */
    static void reset() throws Exception {
        // Windows are disposed on the event thread, because Swing components must be touched
        // there.
        edt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
        for (Patient p : PatientDatabase.loadPatients()) {
            PatientDatabase.deletePatient(p);
        }
        // These fields are static, so they would otherwise carry over from one test into the next.
        AppState.selectedPatient = null;
        AppState.currentSession = null;
        AppContext.getInstance().clinicianMode = false;
    }
}
