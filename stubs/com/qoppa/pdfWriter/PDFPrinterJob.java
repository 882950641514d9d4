package com.qoppa.pdfWriter;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Replacement for a commercial PDF writer that no registry serves: it renders a Printable's pages
 * into a PDF file through OpenPDF, on A4 pages with half-inch margins.
 */
public class PDFPrinterJob {
    private Printable printable;
    private int copies = 1;

    public static PDFPrinterJob getPrinterJob() {
        return new PDFPrinterJob();
    }

    public void setPrintable(Printable printable) {
        this.printable = printable;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    /**
     * Writes the pages, each copy after the other, to the file.
     */
    public void print(String fileName) throws PrinterException {
        float width = PageSize.A4.getWidth();
        float height = PageSize.A4.getHeight();
        Paper paper = new Paper();
        paper.setSize(width, height);
        paper.setImageableArea(36, 36, width - 72, height - 72);
        PageFormat format = new PageFormat();
        format.setPaper(paper);
        Document document = new Document(PageSize.A4);
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            PdfWriter writer = PdfWriter.getInstance(document, out);
            document.open();
            PdfContentByte content = writer.getDirectContent();
            for (int copy = 0; copy < copies; copy++) {
                for (int page = 0; ; page++) {
                    Graphics2D g = content.createGraphics(width, height);
                    int result = printable.print(g, format, page);
                    g.dispose();
                    if (result == Printable.NO_SUCH_PAGE) {
                        // the probe drew nothing: drop its marks so no blank page is added
                        content.reset();
                        break;
                    }
                    document.newPage();
                }
            }
            document.close();
        } catch (IOException | DocumentException e) {
            throw new PrinterException(e.toString());
        }
    }
}
