/*
 * Lays out otoscope controls in a row pushed to the right edge: hold and zoom toggles, left and
 * right ear buttons, a take-picture button and a video button. Every control starts disabled until
 * setControlsEnabled(true), with the left ear shown selected. Clicks are forwarded to the
 * OtoscopeListener in listener when it is set. The ear buttons act as an exclusive pair, and the
 * video button toggles recording, with zoom disabled while it runs.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public final class OtoscopeControlPanel extends JPanel
{
    /**
     * True between a video start click and stopVideo; the video button's action reads it to decide
     * whether a click starts or stops.
     */
    boolean videoRecording = false;

    private final StyledButton video;        /* toggles video recording */
    final IconToggleButton hold;
    private final StyledButton take;         /* takes a still picture */
    final StyledButton ear1;                 /* left ear */
    private final StyledButton ear2;         /* right ear */
    final IconToggleButton zoom;

    OtoscopeListener listener;

    public OtoscopeControlPanel()
    {
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        /* Left glue pushes buttons to the right */
        add(Box.createHorizontalGlue());

        hold = new IconToggleButton("brightness.png", 50, 15);
        hold.setEnabled(false);
        add(hold);
        
        add(Box.createRigidArea(new Dimension(10, 10)));

        ear1 = new StyledButton("chan_left", 120, 30);
        ear1.setEnabled(false);
        add(ear1);
        ear1.setSelected(true);

        add(Box.createRigidArea(new Dimension(10, 10)));
        
        ear2 = new StyledButton("chan_right", 120, 30);
        ear2.setEnabled(false);
        add(ear2);
        
        add(Box.createRigidArea(new Dimension(10, 10)));
        
        take = new StyledButton("otoscope_take_picture", 120, 30);
        take.addActionListener(e -> {
                if(listener != null) listener.onTakePicture();
                });
        take.setEnabled(false);
        add(take);
        
        add(Box.createRigidArea(new Dimension(10, 10)));
        
        video = new StyledButton("otoscope_video", 120, 30);
        video.setEnabled(false);
        add(video);
        
        add(Box.createRigidArea(new Dimension(10, 10)));

        zoom = new IconToggleButton("zoom.png", 20, 10);
        zoom.setEnabled(false);
        zoom.model.addChangeListener(e -> {
                if(listener != null) listener.onZoomChanged();
                });
        add(zoom);
        
        add(Box.createRigidArea(new Dimension(10, 10)));

        /* Wire up actions */
        video.addActionListener(e -> {
                // A second click stops through stopVideo, which also re-enables zoom and notifies
                // the listener.
                if(videoRecording){
                stopVideo();
                }
                else{
                video.setSelected(true);   
                zoom.setEnabled(false);
                if(listener != null) listener.onVideoStart();
                videoRecording = true;
                }
                });
        
        ear1.addActionListener(e -> {
                // Clicking the ear that is already selected does nothing, so the listener only
                // hears real changes.
                if(!ear1.selected){
                ear1.setSelected(true);
                ear2.setSelected(false);
                if(listener != null) listener.onChannelSelected(Colors.leftEar);
                }
                });
        
        ear2.addActionListener(e -> {
                if(!ear2.selected){
                ear2.setSelected(true);
                ear1.setSelected(false);
                if(listener != null) listener.onChannelSelected(Colors.rightEar);
                }
                });
    }

    /**
     * Sets the ear pair directly without calling the listener; for example, selectChannel(false)
     * selects the right ear silently.
     */
    public void selectChannel(boolean left)
    {
        ear1.setSelected(left);
        ear2.setSelected(!left);
    }

    public void setControlsEnabled(boolean e)
    {
        take.setEnabled(e);
        video.setEnabled(e);
        ear1.setEnabled(e);
        ear2.setEnabled(e);
        zoom.setEnabled(e);
        hold.setEnabled(e);
    }

    /**
     * Resets the recording state without checking videoRecording and notifies the listener
     * whenever it is called, whether from the video button or from outside.
     */
    public void stopVideo(){
        videoRecording = false;
        video.setSelected(false);
        zoom.setEnabled(true);
        if(listener != null) listener.onVideoStop();
    }
}
