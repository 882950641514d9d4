package unnamed;

import java.awt.Frame;
import java.awt.Image;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

final class UiUtils {
    private UiUtils() {
    }

    static Image loadImage(String name) {
        try {
            return ImageIO.read(UiUtils.class.getResource("/" + name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The program title, then the selected patient and the current session's date when there are.
     */
    static String getWindowTitle() {
        String title = AppContext.getInstance().bundle.getString("auris_title");
        if (AppState.selectedPatient != null) {
            title += " - " + PatientButtonPanel.formatName(AppState.selectedPatient, true);
        }
        if (AppState.currentSession != null) {
            title += " - " + AppState.currentSession.date;
        }
        return title;
    }

    /**
     * Puts the main window's title and sidebar back in line with AppState.
     */
    static void resetView() {
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof AurisApp app && app.isDisplayable()) {
                app.setTitle(getWindowTitle());
                app.sidebar.refresh();
            }
        }
    }
}
