/*
 * Report view shown inside the report dialog. showReport clears the panel and rebuilds it around
 * one scrollable ReportPage with a toolbar below it. The setup and close buttons hand off to the
 * listener set by the dialog, while the print and PDF buttons work directly on the same page
 * object captured by their lambdas. The PDF button builds a file name from the selected patient,
 * adds a suffix instead of overwriting an earlier report, writes the file and offers to open it.
 */
package unnamed;

import com.qoppa.pdfWriter.PDFPrinterJob;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class ReportPanel extends JPanel {
    ReportActionListener listener;

    // builds the report page with its toolbar
    public final void showReport(ArrayList list, int width, boolean includeFirst, boolean includeSecond) {
        setLayout(new BorderLayout());
        // removeAll makes repeated calls rebuild the panel instead of stacking a second toolbar
        // and page.
        removeAll();
        ResourceBundle bundle = AppContext.getInstance().bundle;
        final ReportPage page = new ReportPage(list);
        // The width comes from the caller and the height is fixed at 1700 pixels; the scroll pane
        // shows whatever doesn't fit.
        page.setPreferredSize(new Dimension(width, 1700));
        page.includeFirst = includeFirst;
        page.includeSecond = includeSecond;
        JPanel buttonPanel = new JPanel();
        add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        JButton setupButton = new JButton(bundle.getString("report_setup"));
        buttonPanel.add(setupButton);
        setupButton.addActionListener(e -> {
            // With no listener set, the setup and close buttons do nothing.
            if (listener != null) {
                listener.showSetupView();
            }
        });
        JButton printButton = new JButton(bundle.getString("print"));
        buttonPanel.add(printButton);
        printButton.addActionListener(e -> {
            PrinterJob printerJob = PrinterJob.getPrinterJob();
            // printDialog returns false when the user cancels, and then nothing is printed.
            if (printerJob.printDialog()) {
                printerJob.setPrintable(page);
                HashPrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
                // Requests a 1000 mm square area starting at the origin.
                attributes.add(new MediaPrintableArea(0, 0, 1000, 1000, MediaPrintableArea.MM));
                try {
                    printerJob.print(attributes);
                } catch (PrinterException ex) {
                    JOptionPane.showMessageDialog(null, ex.getMessage(), AppContext.getInstance().bundle.getString("error"), JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        JButton pdfButton = new JButton(bundle.getString("pdf_generate"));
        buttonPanel.add(pdfButton);
        pdfButton.addActionListener(e -> {
            String name = AppState.selectedPatient.givenName + " " + AppState.selectedPatient.surname;
            // Example: given name A, surname B and birth value x/y give "A B x y"; trim drops the
            // trailing spaces when the birth value is empty.
            name = (name + " " + AppState.selectedPatient.birthDate.replace("/", " ")).trim();
            // Any slashes or backslashes left would act as directory separators in the file path,
            // so they become spaces.
            name = name.replace('/', ' ').replace('\\', ' ').trim();
            File reportDir = new File("../Auris Data/", "reports");
            // A missing directory is created and no name check runs; otherwise the first free
            // numbered suffix is found.
            if (!reportDir.exists()) {
                reportDir.mkdir();
            } else {
                File reportFile = new File(reportDir, name + ".pdf");
                if (reportFile.exists()) {
                    // Example: if "A B.pdf" and "A B (2).pdf" both exist, the loop stops at 3 and
                    // the name becomes "A B (3)".
                    int i = 2;
                    while (true) {
                        reportFile = new File(reportDir, name + " (" + i + ").pdf");
                        if (!reportFile.exists()) {
                            name = name + " (" + i + ")";
                            break;
                        }
                        i++;
                    }
                }
            }
            // Same relative location as reportDir, so it resolves against the process's working
            // directory.
            String fileName = "../Auris Data/reports/" + name + ".pdf";
            PDFPrinterJob printerJob = (PDFPrinterJob) PDFPrinterJob.getPrinterJob();
            printerJob.setPrintable(page);
            printerJob.setCopies(1);
            try {
                printerJob.print(fileName);
                String message = MessageFormat.format(bundle.getString("pdf_created"), fileName);
                Object[] options = new Object[]{bundle.getString("pdf_view"), bundle.getString("pdf_done")};
                // Index 0 is the view option and Done is preselected; closing the dialog returns a
                // value other than 0, so nothing opens.
                if (JOptionPane.showOptionDialog(null, message, bundle.getString("information"),
                        JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]) == 0) {
                    try {
                        // Joins the current working directory with the relative file name to form
                        // the path given to the viewer.
                        File path = new File(Paths.get("").toAbsolutePath().toFile(), fileName);
                        if (Desktop.isDesktopSupported()) {
                            Desktop.getDesktop().open(path);
                        } else {
                            // Without Desktop support, the path is passed to rundll32's file
                            // protocol handler instead.
                            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + path);
                        }
                    } catch (IOException ex) {
                        // initialize pdf viewer dialog
                        System.getProperties().put("org.icepdf.core.imageReference", "smoothScaled");
                        System.getProperties().put("org.icepdf.core.screen.interpolation", "VALUE_INTERPOLATION_BICUBIC");
                        // Reached only when opening the file externally fails; the viewer
                        // properties above are set before this frame is built.
                        new PdfViewerFrame();
                    }
                }
            } catch (PrinterException ex) {
                // A failure to write the PDF is logged to standard output and reported with the
                // intended file name.
                System.out.println("print pdf error: " + ex);
                JOptionPane.showMessageDialog(null, MessageFormat.format(bundle.getString("pdf_fail"), fileName),
                        bundle.getString("error"), JOptionPane.ERROR_MESSAGE);
            }
        });
        JButton closeButton = new JButton(bundle.getString("close"));
        buttonPanel.add(closeButton);
        closeButton.addActionListener(e -> {
            if (listener != null) {
                listener.close();
            }
        });
        JScrollPane scrollPane = new JScrollPane(page);
        // The vertical bar is always shown and each scroll step moves 16 pixels.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);
        add(scrollPane, BorderLayout.CENTER);
    }
}
