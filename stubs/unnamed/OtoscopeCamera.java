package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the otoscope camera, a device that is not here. Each grab draws a frame from the
 * frame counter; zoom shows the centre at twice the size; a recording writes the frames grabbed
 * meanwhile to its file as Motion-JPEG (one JPEG after the other).
 */
final class OtoscopeCamera {
    static final int WIDTH = 640;
    static final int HEIGHT = 480;

    private int frameCount;
    private boolean zoom;
    private OutputStream recording;

    BufferedImage grab() {
        BufferedImage frame = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = frame.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (zoom) {
            g.translate(-WIDTH / 2, -HEIGHT / 2);
            g.scale(2, 2);
        }
        g.setColor(new Color(120, 40, 30));
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setColor(new Color(230, 170, 150));
        double angle = frameCount * 0.1;
        int x = (int) (WIDTH / 2 + 120 * Math.cos(angle));
        int y = (int) (HEIGHT / 2 + 90 * Math.sin(angle));
        g.fillOval(x - 60, y - 60, 120, 120);
        g.setColor(Color.white);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        g.drawString("frame " + frameCount, WIDTH / 2 - 60, HEIGHT / 2);
        g.dispose();
        frameCount++;
        if (recording != null) {
            try {
                ImageIO.write(frame, "jpg", recording);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return frame;
    }

    void setZoom(boolean zoom) {
        this.zoom = zoom;
    }

    void startRecording(File file) throws IOException {
        recording = new BufferedOutputStream(new FileOutputStream(file));
    }

    /**
     * Ends the recording, if one is running.
     */
    void stopRecording() throws IOException {
        if (recording != null) {
            recording.close();
            recording = null;
        }
    }
}
