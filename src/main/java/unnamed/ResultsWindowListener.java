/*
 * Disposes the results print dialog when the close button on its title bar is pressed.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ResultsWindowListener extends WindowAdapter {
    private final ResultsPrintDialog dialog;

    ResultsWindowListener(ResultsPrintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        dialog.dispose();
    }
}
