/*
 * Builds the otoscope tab with controls on top, a round view in the centre and a scrolling
 * thumbnail strip below, and listens to both the controls and the thumbnails. A Swing timer pulls
 * camera frames into the view while the panel is active. Pictures are encoded as JPEG, added to
 * the application's current session and stored at once. showSession switches the strip to another
 * session, storing the previous one through saveSession.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;

/**
 * The otoscope tab: the controls, the round view and the strip of ear thumbnails. While active the
 * view shows the camera live, unless hold is selected.
 */
final class OtoscopePanel extends JPanel implements OtoscopeListener, EarViewListener {
    final OtoscopeControlPanel controls = new OtoscopeControlPanel();
    final OtoscopeCamera camera = new OtoscopeCamera();
    final JPanel thumbnails = new JPanel(new FlowLayout(FlowLayout.LEFT));
    /**
     * Fires every 100 ms on the event thread, so at most ten frames a second are grabbed, and only
     * between setActive(true) and setActive(false).
     */
    private final Timer liveTimer = new Timer(100, e -> grabFrame());
    /**
     * Last grabbed camera frame; pictures are encoded from it, not from shown.
     */
    private BufferedImage frame;
    /**
     * Either the live frame or a viewed picture; null paints only the ring.
     */
    Image shown;
    private Color ringColor = Colors.leftEar;
    /**
     * Session whose thumbnails are in the strip and which saveSession stores; new pictures go to
     * AppState.currentSession instead.
     */
    private Session session;

    OtoscopePanel() {
        super(new BorderLayout());
        controls.listener = this;
        add(controls, BorderLayout.NORTH);
        add(new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                Graphics2D g2d = (Graphics2D) g;
                // Diameter is the smaller side less 20: a 400 by 300 panel gives 280, drawn from x
                // = 60, y = 10.
                int size = Math.min(getWidth(), getHeight()) - 20;
                Ellipse2D circle = new Ellipse2D.Double((getWidth() - size) / 2.0, 10, size, size);
                if (shown != null) {
                    // Clipping to the circle makes the square image appear round; the clip is
                    // cleared before the ring is drawn over its edge.
                    g2d.setClip(circle);
                    g2d.drawImage(shown, (getWidth() - size) / 2, 10, size, size, null);
                    g2d.setClip(null);
                }
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.setStroke(new BasicStroke(6));
                g2d.setColor(ringColor);
                g2d.draw(circle);
            }
        }, BorderLayout.CENTER);
        JScrollPane strip = new JScrollPane(thumbnails);
        strip.setPreferredSize(new Dimension(0, 125));
        add(strip, BorderLayout.SOUTH);
    }

    private void grabFrame() {
        // While hold is selected neither frame nor shown changes, so a picture taken then uses the
        // last frame grabbed before hold.
        if (!controls.hold.isSelected()) {
            frame = camera.grab();
            shown = frame;
            repaint();
        }
    }

    /**
     * Controls enabled and the live view running, or neither. A running video is stopped first.
     */
    final void setActive(boolean active) {
        if (!active && controls.videoRecording) {
            controls.stopVideo();
        }
        controls.setControlsEnabled(active);
        if (active) {
            liveTimer.start();
        } else {
            liveTimer.stop();
        }
    }

    /**
     * Shows the session's thumbnails, after saving the session shown before if it is stored or holds
     * pictures.
     */
    final void showSession(Session next) {
        // Must run before session is replaced so the previous session is the one saved.
        saveSession();
        session = next;
        thumbnails.removeAll();
        if (next != null) {
            for (EarRecord record : next.earRecords) {
                addThumbnail(record);
            }
        }
        shown = null;
        thumbnails.revalidate();
        repaint();
    }

    final void saveSession() {
        // A session with id 0 and no ear records is skipped, so an empty new session is not
        // stored; a storage error is shown, not thrown.
        if (session != null && (session.id != 0 || !session.earRecords.isEmpty())) {
            try {
                SessionStore.saveSession(session);
            } catch (Exception e) {
                showError(e);
            }
        }
    }

    private void addThumbnail(EarRecord record) {
        EarThumbnail thumbnail = new EarThumbnail(thumbnails, record);
        thumbnail.viewListener = this;
        thumbnails.add(thumbnail);
        thumbnails.revalidate();
        thumbnails.repaint();
    }

    private static void showError(Exception e) {
        JOptionPane.showMessageDialog(null, e.getMessage(), AppContext.getInstance().bundle.getString("error"),
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Stores the current frame as a JPEG record of the chosen ear. The first record of a side
     * becomes selected and reported, and the session's image of that side.
     */
    public void onTakePicture() {
        if (frame == null) {
            // If no live frame has been grabbed yet, one is taken directly for this picture.
            frame = camera.grab();
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(frame, "jpg", out);
            EarRecord record = new EarRecord(controls.ear1.selected ? 1 : 2, out.toByteArray());
            Session current = AppState.currentSession;
            // Checked before the record is added: the first left picture becomes selected,
            // reported and the left image, while a second left picture gets none of these.
            boolean first = current.earRecords.stream().noneMatch(r -> r.side == record.side);
            current.earRecords.add(record);
            if (first) {
                record.selected = true;
                record.reported = true;
                if (record.side == 1) {
                    current.leftEarImage = record.imageData;
                } else {
                    current.rightEarImage = record.imageData;
                }
            }
            addThumbnail(record);
            // Every picture is stored at once; on an encoding or storage error the message is
            // shown, and a record already added stays in the session and the strip.
            SessionStore.saveSession(current);
        } catch (Exception e) {
            showError(e);
        }
    }

    public void onVideoStart() {
        Patient patient = AppState.selectedPatient;
        // Relative path, resolved against the working directory like the database folder.
        File folder = new File("../Auris Data/videos");
        folder.mkdirs();
        // Hyphens rather than colons separate the time fields, keeping the stamp usable in the
        // file name built from surname, given name and stamp.
        String time = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date());
        try {
            camera.startRecording(new File(folder, patient.surname + " " + patient.givenName + " " + time + ".mjpeg"));
        } catch (IOException e) {
            showError(e);
        }
    }

    public void onVideoStop() {
        try {
            camera.stopRecording();
        } catch (IOException e) {
            showError(e);
        }
    }

    public void onZoomChanged() {
        camera.setZoom(controls.zoom.isSelected());
    }

    public void onChannelSelected(Color color) {
        ringColor = color;
        repaint();
    }

    /**
     * Shows a picture and holds the view; clearing hold brings the live view back.
     */
    public void onView(Image image) {
        // Selecting hold stops grabFrame from replacing the picture with live frames.
        controls.hold.setSelected(true);
        shown = image;
        repaint();
    }
}
