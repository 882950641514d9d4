/*
 * Handles mouse input on an EarThumbnail: a left press followed by a left release on the same
 * thumbnail passes its image to the thumbnail's viewListener, and a right press shows a menu to
 * select, report, delete or move the record to the other ear. The menu actions edit the shared
 * AppState.currentSession: its earRecords list and its leftEarImage and rightEarImage fields. The
 * actions pair each side's session image with the record marked selected for that side, or null
 * when none is, and marking a record selected also marks it reported. Each action ends by
 * repainting the parent panel.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

final class EarThumbnailMouseListener extends MouseAdapter{
           EarThumbnailMouseListener(EarThumbnail e, EarRecord r, JPanel p){
                  earView = e;
                  // 98 is passed as the size argument of each MarkerIcon in the menu.
                  iconSize = 98;
                  ear = r;
                  panel = p;
           }

           public void mousePressed(MouseEvent e){
                  // The press only arms the flag; mouseReleased acts on it and mouseExited disarms
                  // it, so dragging off the thumbnail before releasing does nothing.
                  if(SwingUtilities.isLeftMouseButton(e)) earView.pressed = true;
                  else if(SwingUtilities.isRightMouseButton(e)){
                         JPopupMenu menu = new JPopupMenu();
                         ResourceBundle strings = AppContext.getInstance().bundle;
                         JMenuItem select = new JMenuItem(strings.getString("otoscope_select"), new MarkerIcon(Color.green, iconSize));
                         select.addActionListener(a -> {
                                for(EarRecord r : AppState.currentSession.earRecords){
                                       // Unmarks the first other selected record on the same side
                                       // and stops, relying on at most one being selected per
                                       // side.
                                       if(r.side == ear.side && r != ear && r.selected){
                                              r.selected = false;
                                              break;
                                       }
                                }

                                if(ear.side == 1) AppState.currentSession.leftEarImage = ear.imageData;
                                else AppState.currentSession.rightEarImage = ear.imageData;
                                
                                ear.selected = true;
                                ear.reported = true; /* Marking a record as selected also marks it as reported */
                                panel.repaint();
                         });

                         // A selected record can neither be selected again nor have its report
                         // mark cleared, since both items are disabled for it.
                         select.setEnabled(!ear.selected);
                         menu.add(select);

                         JMenuItem reported = new JMenuItem(strings.getString("otoscope_report"), new MarkerIcon(Color.orange, iconSize));
                         reported.addActionListener(a -> {
                                // Flips the report mark, so the same item both sets and clears it.
                                ear.reported = !ear.reported;
                                panel.repaint();
                         });

                         reported.setEnabled(!ear.selected);
                         menu.add(reported);

                         JMenuItem delete = new JMenuItem(strings.getString("delete"));
                         delete.addActionListener(a -> {
                                // The record leaves the list before the search below, so that
                                // search can only promote a different record.
                                AppState.currentSession.earRecords.remove(ear);
                                panel.remove(earView);

                                if(ear.selected){
                                       boolean found = false;

                                       // Scanning from the end promotes the last record of the
                                       // same side in list order; if none is left, that side's
                                       // session image becomes null. Example: deleting the
                                       // selected left record while remaining left records sit at
                                       // indices 0 and 3 selects the one at 3.
                                       for(int i = AppState.currentSession.earRecords.size() - 1; i >= 0; --i){
                                              EarRecord r = AppState.currentSession.earRecords.get(i);

                                              if(r.side == ear.side){
                                                     r.selected = true;
                                                     r.reported = true;
                                                     found = true;

                                                     if(ear.side == 1) AppState.currentSession.leftEarImage = r.imageData;
                                                     else AppState.currentSession.rightEarImage = r.imageData;

                                                     break;
                                              }
                                       }

                                       if(!found){
                                              if(ear.side == 1) AppState.currentSession.leftEarImage = null;
                                              else AppState.currentSession.rightEarImage = null;
                                       }
                                }

                                panel.repaint();
                         });

                         menu.add(delete);
                         JMenuItem swap = new JMenuItem(strings.getString("change_ear"));
                         swap.addActionListener(a -> {
                                // When the moved record was selected, its old side hands the
                                // selection to the last other record of that side, or clears that
                                // side's image if there is none.
                                if(ear.selected){
                                       boolean found = false;

                                       for(int i = AppState.currentSession.earRecords.size() - 1; i >= 0; --i){
                                              EarRecord r = AppState.currentSession.earRecords.get(i);

                                              // r != ear is needed here because, unlike delete,
                                              // the record is still in the list.
                                              if(r.side == ear.side && r != ear){
                                                     r.selected = true;
                                                     r.reported = true;
                                                     found = true;

                                                     if(ear.side == 1) AppState.currentSession.leftEarImage = r.imageData;
                                                     else AppState.currentSession.rightEarImage = r.imageData;

                                                     break;
                                              }
                                       }

                                       ear.selected = false;

                                       if(!found){
                                              if(ear.side == 1) AppState.currentSession.leftEarImage = null;
                                              else AppState.currentSession.rightEarImage = null;
                                       }   
                                }

                                // The record then takes the other side and ring colour; it becomes
                                // selected there only when that side has no image yet, otherwise
                                // it joins unselected. Example: moving an unselected left record
                                // while a right image exists leaves it unselected on the right.
                                if(ear.side == 1){
                                       ear.side = 2;
                                       earView.ringColor = Colors.rightEar;

                                       if(AppState.currentSession.rightEarImage == null){
                                              ear.selected = true;
                                              ear.reported = true;
                                              AppState.currentSession.rightEarImage = ear.imageData;
                                       }
                                }else{
                                       ear.side = 1;
                                       earView.ringColor = Colors.leftEar;

                                       if(AppState.currentSession.leftEarImage == null){
                                              ear.selected = true;
                                              ear.reported = true;
                                              AppState.currentSession.leftEarImage = ear.imageData;
                                       }
                                }

                                panel.repaint();
                                // Passes the image to viewListener.onView after the move, as a
                                // left click would.
                                earView.viewListener.onView(earView.image);
                         });

                         menu.add(swap);
                         menu.addSeparator();
                         // The cancel item has no action; choosing it only closes the menu.
                         menu.add(new JMenuItem(strings.getString("cancel")));
                         menu.show(earView, e.getX(), e.getY());
                  }
           }

           public void mouseReleased(MouseEvent e){
                  if(SwingUtilities.isLeftMouseButton(e) && earView.pressed){
                         earView.pressed = false;
                         earView.viewListener.onView(earView.image);
                  }
           }

           public void mouseExited(MouseEvent e){
                  if(SwingUtilities.isLeftMouseButton(e)) earView.pressed = false;
           }

           private EarThumbnail earView;
           private EarRecord ear;
           private JPanel panel;
           private int iconSize;
}
