/*
 * Callbacks from the report setup view: close it, or show the report for the chosen results.
 */
package unnamed;

import java.util.ArrayList;

interface ReportLoadListener {
    void close();

    void showLoadedReport(ArrayList audiometry);
}
