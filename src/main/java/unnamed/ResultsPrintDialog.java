/*
 * Shows report rows in an ownerless, fixed-size dialog with Print and Close buttons. Rows for the
 * given title come from AppState.reports.tables[type] and become bold labels in a white grid
 * inside a scroll pane, whose column count depends on the longest row text. Print sends that grid
 * panel to the system printer as a single page, and printer errors are shown in an error message
 * box.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public final class ResultsPrintDialog extends JDialog{
                 //Floating dialog window
                 public ResultsPrintDialog(String title, int type, boolean whole){
                         // A null owner gives the dialog no parent window.
                         super((JDialog) null);
                         this.addWindowListener(new ResultsWindowListener(this));
                         this.setForeground(SystemColor.control);
                         this.setResizable(false);
                         this.setBounds(100, 500, 600, 350);
                         this.getContentPane().setLayout(new BorderLayout());

                         JLabel head = new JLabel(title + " ");
                         head.setFont(new Font("Tahoma", Font.BOLD, 14));
                         this.add(head, BorderLayout.NORTH);
                         // Rows for the title come from report table number type. The dialog shows
                         // them in list order.
                         ArrayList<ResultRow> data = AppState.reports.tables[type].rowsFor(title, whole);
                         JPanel results = new JPanel(); //Container for the columns
                         int cols = columnCount(data);
                         // GridLayout with zero rows adds rows as needed and fills them left to
                         // right, so with five columns the list order reads across each row.
                         results.setLayout(new GridLayout(0, cols));
                         results.setBackground(Color.white);

                         for(ResultRow r : data){
                                JLabel field = new JLabel(r.text);

                                // With several columns each text is centred; a single column
                                // aligns left with two leading spaces as a margin.
                                if(cols > 1){
                                       field.setHorizontalAlignment(SwingConstants.CENTER);
                                }else{
                                       field.setHorizontalAlignment(SwingConstants.LEFT);
                                       field.setText("  " + r.text);
                                }

                                field.setFont(new Font("Tahoma", Font.BOLD, 12));
                                results.add(field);
                         }

                         this.add(new JScrollPane(results), BorderLayout.CENTER);
                         JPanel buts = new JPanel();
                         buts.setLayout(new FlowLayout(FlowLayout.RIGHT));
                         this.getContentPane().add(buts, BorderLayout.SOUTH);
                         JButton print = new StyledButton("print", 90, 25);
                         buts.add(print);
                         print.addActionListener(a -> {
                                PrinterJob j = PrinterJob.getPrinterJob();
                                j.setPrintable((Graphics g, PageFormat f, int p) -> {
                                        // Any page index above 0 is reported missing, so only the
                                        // first page is printed.
                                        if(p > 0) return Printable.NO_SUCH_PAGE;
                                        Graphics2D g2 = (Graphics2D) g;
                                        // Moves the origin to the printable area so the panel is
                                        // not drawn into the unprintable margin; the panel is
                                        // painted at its on-screen size without scaling.
                                        g2.translate(f.getImageableX(), f.getImageableY());
                                        results.paint(g2);
                                        return Printable.PAGE_EXISTS;
                                });

                                // Cancelling the print dialog returns without printing.
                                if(!j.printDialog()) return;

                                try{
                                       j.print();
                                }catch(PrinterException e){
                                       JOptionPane.showMessageDialog(this, e.getMessage(),
                                               AppContext.getInstance().bundle.getString("error"), JOptionPane.ERROR_MESSAGE);
                                }
                         });

                         JButton closeBut = new StyledButton("close", 90, 25);
                         closeBut.setMnemonic(KeyEvent.VK_C);
                         buts.add(closeBut);
                         closeBut.addActionListener(a -> this.dispose());
                 }

                 /**
                  * Chooses 5 columns when every row text is shorter than 15 characters, otherwise
                  * 1. Example: rows "500 Hz" and "20 dB" give a maximum of 6 characters and 5
                  * columns, while one row of 30 characters puts every row on its own line. An
                  * empty list gives a maximum of 0 and so 5 columns.
                  */
                 private static int columnCount(ArrayList<ResultRow> data){
                         int maxChars = 0;

                         for(ResultRow r : data){
                                if(maxChars < r.text.length()) maxChars = r.text.length();
                         }

                         if(maxChars < 15) return 5;
                         else return 1;
                 }
         }
