/*
 * Draws a one-page report from shared AppState: the selected patient and the current session
 * supply the header and the ear images, and the results list passed in supplies one text line
 * each. Painting on screen and printing both go through paintReport, so they share one layout,
 * which print only shifts and scales. The two include flags decide whether the session's left and
 * right ear images are drawn.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * The report page: title, patient, session date, the chosen results, then the left and right ear
 * images when included. It prints as one page scaled to the page's width.
 */
final class ReportPage extends JPanel implements Printable {
    private final ArrayList results;
    boolean includeFirst;
    boolean includeSecond;

    ReportPage(ArrayList results) {
        this.results = results;
        setBackground(Color.white);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        paintReport((Graphics2D) g);
    }

    /**
     * Works down the page with y: title at 50, patient at 90, session at 112, results from 148 in
     * steps of 22. With two results, images start at 148 + 44 + 14 = 206. AppState.selectedPatient
     * and currentSession must both be set.
     */
    private void paintReport(Graphics2D g) {
        ResourceBundle bundle = AppContext.getInstance().bundle;
        Patient patient = AppState.selectedPatient;
        Session session = AppState.currentSession;
        g.setColor(Color.black);
        g.setFont(new Font("Tahoma", Font.BOLD, 22));
        g.drawString(bundle.getString("report"), 30, 50);
        g.setFont(new Font("Tahoma", Font.PLAIN, 14));
        int y = 90;
        g.drawString(patient.givenName + " " + patient.surname + "  " + patient.birthDate, 30, y);
        y += 22;
        g.drawString(bundle.getString("session") + ": " + session.date, 30, y);
        y += 36;
        for (Object result : results) {
            g.drawString(IconLoader.formatValue((TestResult) result), 30, y);
            y += 22;
        }
        y += 14;
        // An image that is left out becomes null and is skipped just like a missing one; each
        // drawn image is 320 by 240 and moves y down 260.
        for (byte[] image : new byte[][]{includeFirst ? session.leftEarImage : null, includeSecond ? session.rightEarImage : null}) {
            if (image != null) {
                try {
                    Image picture = ImageIO.read(new ByteArrayInputStream(image));
                    g.drawImage(picture, 30, y, 320, 240, null);
                    y += 260;
                } catch (IOException e) {
                    // an unreadable image is left out
                }
            }
        }
    }

    /**
     * Page 0 is the only page; any higher index returns NO_SUCH_PAGE so printing stops after one
     * page.
     */
    public int print(Graphics g, PageFormat format, int page) {
        if (page > 0) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2d = (Graphics2D) g;
        g2d.translate(format.getImageableX(), format.getImageableY());
        // Scales the panel's preferred width to the printable width; for example, 468 printable
        // points over a 600-pixel width gives 0.78.
        double scale = format.getImageableWidth() / getPreferredSize().width;
        g2d.scale(scale, scale);
        paintReport(g2d);
        return PAGE_EXISTS;
    }
}
