/*
 * UI tests for the report dialog and the user-guide viewer. openSession puts an unsaved patient
 * and a session into AppState, shows the main window, and opens an audiometry tab and the report
 * tab; selecting tab index 1 then brings up the ReportDialog. The main test switches between
 * report setup and page view. It writes two PDFs and checks them with OpenPDF, then closes the
 * dialog in two ways and expects the tab selection to return to index 0.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Gui.*;

import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.MessageFormat;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;

import org.icepdf.ri.common.views.PageViewComponentImpl;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ReportTest {
    @BeforeEach
    void setUp() throws Exception {
        reset();
    }

    /** The main window showing a session with two audiometry results and a left-ear picture. */
    private static AurisApp openSession() throws Exception {
        Patient p = new Patient();
        p.givenName = "Ann";
        p.surname = "Lee";
        p.birthDate = "01/02/1990";
        AppState.selectedPatient = p;
        Session s = new Session();
        // Two results on different audiometry entries, so one can be unchecked and then proven
        // absent from the PDF.
        s.audiometry[0].results.add("Left 20 dB");
        s.audiometry[2].results.add("Right 35 dB");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 64×48 image encoded as JPEG stands in for the left-ear picture.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        s.leftEarImage = jpeg.toByteArray();
        AppState.currentSession = s;
        return edt(() -> {
            AurisApp app = new AurisApp();
            app.tabContainer.openTab("test_audiometry");
            app.tabContainer.openReportTab();
            app.setVisible(true);
            return app;
        });
    }

    private static ReportDialog openReport(AurisApp app) {
        // Index 1 is the report tab, because the audiometry tab was opened first in openSession.
        later(() -> app.tabContainer.tabPane.setSelectedIndex(1));
        return window(ReportDialog.class);
    }

    private static void checkPdf(String path) throws Exception {
        PdfReader reader = new PdfReader(path);
        assertEquals(1, reader.getNumberOfPages());
        // Pages are numbered from 1 in PdfReader and PdfTextExtractor.
        String page = new PdfTextExtractor(reader).getTextFromPage(1);
        assertTrue(page.contains("Ann Lee"), page);
        assertTrue(page.contains(AppState.currentSession.date), page);
        assertTrue(page.contains("Left 20 dB"), page);
        // This result was unchecked before the report was built, so it must not appear in the PDF.
        assertFalse(page.contains("Right 35 dB"), page);
        // The page resources must contain an XObject dictionary.
        assertNotNull(reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT));
        reader.close();
    }

    @Test
    void reportSetupPageBackPdfAndClose() throws Exception {
        AurisApp app = openSession();
        ReportDialog dialog = openReport(app);
        JCheckBox right = edt(() -> find(dialog, JCheckBox.class, b -> b.getText().equals("Right 35 dB")));
        assertNotNull(edt(() -> find(dialog, JCheckBox.class, b -> b.getText().equals("Left 20 dB"))));
        edt(() -> {
            right.setSelected(false);
            return null;
        });
        click(dialog, text("report"));
        waitFor(() -> find(dialog, ReportPage.class, c -> true) != null);
        click(dialog, text("report_setup"));
        // Report setup must bring the checkbox list back on screen.
        waitFor(() -> right.isShowing());
        click(dialog, text("report"));
        waitFor(() -> find(dialog, ReportPage.class, c -> true) != null);

        File dir = new File("../Auris Data/reports");
        // Emptying and removing the reports folder makes the first PDF take the plain name, so the
        // expected names do not depend on earlier runs.
        for (File f : dir.exists() ? dir.listFiles() : new File[0]) {
            f.delete();
        }
        dir.delete();
        // Built from given name, surname and birth date, with the slashes of 01/02/1990 replaced
        // by spaces.
        String name = "../Auris Data/reports/Ann Lee 01 02 1990";
        click(dialog, text("pdf_generate"));
        assertEquals(MessageFormat.format(text("pdf_created"), name + ".pdf"), answer(text("pdf_done")));
        checkPdf(name + ".pdf");
        click(dialog, text("pdf_generate"));
        // The second PDF is written under the same base name, which already exists, so it is
        // expected to get the " (2)" suffix.
        assertEquals(MessageFormat.format(text("pdf_created"), name + " (2).pdf"), answer(text("pdf_done")));
        checkPdf(name + " (2).pdf");

        click(dialog, text("close"));
        // Closing the report must also move the tab selection back to index 0.
        waitFor(() -> !dialog.isShowing() && app.tabContainer.tabPane.getSelectedIndex() == 0);
        ReportDialog again = openReport(app);
        later(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> !again.isShowing() && app.tabContainer.tabPane.getSelectedIndex() == 0);
    }

    @Test
    void userGuideMenuShowsTheGuide() throws Exception {
        AurisApp app = openSession();
        // The first item of the second menu is expected to be the user guide.
        JMenuItem item = edt(() -> app.getJMenuBar().getMenu(1).getItem(0));
        assertEquals(text("user_guide"), item.getText());
        later(item::doClick);
        PdfViewerFrame frame = window(PdfViewerFrame.class);
        // The viewer counts as loaded once an ICEpdf page view component is present in the frame.
        waitFor(() -> find(frame, PageViewComponentImpl.class, c -> true) != null);
    }
}
