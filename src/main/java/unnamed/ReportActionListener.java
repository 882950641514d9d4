/*
 * Callbacks for closing a report or going back to its setup view.
 */
package unnamed;

interface ReportActionListener {
    void close();

    void showSetupView();
}
