/*
 * Builds a vertical column of exclusive toggle buttons for speech channel, ear, conduction and
 * noise type, plus a stereo routing combo, and keeps their chosen and enabled states consistent
 * with each other. State lives in the int fields speechChannel, stereoMode, earSide,
 * conductionType and noiseType, which the setters update together with the buttons. Changing the
 * speech channel or the conduction works out again which other buttons are enabled and can move
 * the ear. The routing combo forces the ear through updateStereoMode. Changes are reported to the
 * AudioSettingsListener in listener, except noise type changes.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Right-hand panel with audio routing controls.
 * Four sections: AUDIO CHANNELS, EAR, CONDUCTION, NOISE TYPE.
 * Within each section the buttons are exclusive toggles.
 */
public final class AudioSettingsPanel extends JPanel
{
    /* ── Audio Channels ──────────────────────────────────────────── */
    private final ChannelButton speechChannel1Button;  /* speech channel 1 */
    final ChannelButton speechChannel2Button;  /* speech channel 2 */
    private final ChannelButton speechChannel3Button;  /* speech channel 3 */
    final JComboBox<String> channelCombo;  /* stereo L/R routing */

    /* ── Ear ─────────────────────────────────────────────────────── */
    private final ChannelButton earLeftButton;  /* left ear only  */
    private final ChannelButton earRightButton;  /* right ear only */
    private final ChannelButton earBothButton;   /* both ears      */

    /* ── Conduction ──────────────────────────────────────────────── */
    private final ChannelButton condAirButton;        /* air conduction    */
    private final ChannelButton condBoneButton;   /* bone conduction   */
    private final ChannelButton condFreeFieldButton; /* free field        */

    /* ── Noise Type ──────────────────────────────────────────────── */
    private final ChannelButton testSpeechButton;   /* test speech */
    private final ChannelButton noisePinkButton; /* noise pink  */
    private final ChannelButton noiseWhiteButton; /* noise white */

    /**
     * Current speech channel, 1 to 3; channel 1 uses the ear buttons, while channels 2 and 3 use
     * the stereo routing combo instead.
     */
    int speechChannel;
    /**
     * Combo index plus one, so 1 to 4 once updateStereoMode has run; before that it holds the
     * starting value 3 set in the constructor.
     */
    private int stereoMode;
    /**
     * 1 left, 2 right, 3 both ears, matching the codes the ear buttons pass to setEar.
     */
    int earSide;
    /**
     * 1 air, 2 free field, 3 bone; the codes are not in button order, as the bone button sits
     * between air and free field.
     */
    int conductionType;
    /**
     * 7 test speech, 5 pink noise, 6 white noise, as passed by the three noise buttons.
     */
    int noiseType;

    /**
     * setEar, setSpeechChannel and setConduction skip their callback while this is null.
     */
    AudioSettingsListener listener;

    public AudioSettingsPanel(){
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // Together with the glue at the bottom this splits spare height equally, keeping the
        // sections vertically centred.
        add(Box.createVerticalGlue());

        /* ── Section: AUDIO CHANNELS ──────────────────────────── */
        add(createSectionLabel("channels"));

        // Rigid areas add 3 pixels between controls within a section and 5 pixels after each
        // section.
        add(Box.createRigidArea(new Dimension(10, 3)));

        speechChannel = 1;
        stereoMode = 3;

        speechChannel1Button = new ChannelButton("speech_channel_1", 24, false);
        speechChannel1Button.addActionListener(e -> setSpeechChannel(1));
        add(speechChannel1Button);

        add(Box.createRigidArea(new Dimension(10, 3)));

        speechChannel2Button = new ChannelButton("speech_channel_2", 24, false);
        speechChannel2Button.addActionListener(e ->{
                setSpeechChannel(2);
                });

        add(speechChannel2Button);

        add(Box.createRigidArea(new Dimension(10, 3)));

        speechChannel3Button = new ChannelButton("speech_channel_3", 24, false);
        speechChannel3Button.addActionListener(e -> setSpeechChannel(3));
        add(speechChannel3Button);

        add(Box.createRigidArea(new Dimension(10, 3)));

        // The order of these four labels fixes the combo indices that updateStereoMode relies on:
        // 2 for the l_l key and 3 for the r_r key.
        ResourceBundle b = AppContext.getInstance().bundle;
        String s0 = b.getString("speech_two_chan_l_r");
        String s1 = b.getString("speech_two_chan_r_l");
        String s2 = b.getString("speech_two_chan_l_l");
        String s3 = b.getString("speech_two_chan_r_r");

        channelCombo = new JComboBox<>(new String[]{s0, s1, s2, s3});
        channelCombo.setPreferredSize(new Dimension(110, 24));
        channelCombo.setMaximumSize(new Dimension(110, 24));
        channelCombo.setBackground(Color.WHITE);
        channelCombo.setFocusable(false);
        // Swing calls item listeners for both the deselected and the newly selected item, so one
        // user choice can run updateStereoMode twice; it recomputes everything from the selected
        // index, so the second run reaches the same state.
        channelCombo.addItemListener(e -> updateStereoMode());

        ChannelRenderer renderer = new ChannelRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        channelCombo.setRenderer(renderer);
        add(channelCombo);

        add(Box.createRigidArea(new Dimension(10, 5)));

        /* ── Section: EAR ─────────────────────────────────────── */
        add(createSectionLabel("ear"));
        add(Box.createRigidArea(new Dimension(10, 3)));

        earLeftButton = new ChannelButton("chan_left", 24, false);
        // Passing true means the click is ignored unless speech channel 1 is active; see setEar.
        earLeftButton.addActionListener(e -> setEar(1, true));
        add(earLeftButton);
        add(Box.createRigidArea(new Dimension(10, 3)));

        earRightButton = new ChannelButton("chan_right", 24, false);
        earRightButton.addActionListener(e -> setEar(2, true));
        add(earRightButton);
        add(Box.createRigidArea(new Dimension(10, 3)));

        earBothButton = new ChannelButton("chan_both", 24, false);
        earBothButton.addActionListener(e -> setEar(3, true));
        add(earBothButton);

        add(Box.createRigidArea(new Dimension(10, 5)));

        /* ── Section: Conduction ──────────────────────────────────────────────── */
        add(createSectionLabel("conduction"));
        add(Box.createRigidArea(new Dimension(10, 3)));

        condAirButton = new ChannelButton("cond_air", 24, false);
        condAirButton.addActionListener(e -> setConduction(1));
        add(condAirButton);
        add(Box.createRigidArea(new Dimension(10, 3)));

        condBoneButton = new ChannelButton("cond_bone", 24, false);
        condBoneButton.addActionListener(e -> setConduction(3));
        add(condBoneButton);
        add(Box.createRigidArea(new Dimension(10, 3)));

        condFreeFieldButton = new ChannelButton("cond_free_field", 24, false);
        condFreeFieldButton.addActionListener(e -> setConduction(2));
        add(condFreeFieldButton);

        add(Box.createRigidArea(new Dimension(10, 5)));

        /* ── Section: Noise Type ───────────────────────────────────────────── */
        add(createSectionLabel("noise_type"));
        add(Box.createRigidArea(new Dimension(10, 3)));

        testSpeechButton = new ChannelButton("test_speech", 24, false);
        testSpeechButton.addActionListener(e -> setNoiseType(7));
        add(testSpeechButton);
        add(Box.createRigidArea(new Dimension(10, 3)));

        noisePinkButton = new ChannelButton("noise_pink", 24, false);
        noisePinkButton.addActionListener(e -> setNoiseType(5));
        add(noisePinkButton);
        add(Box.createRigidArea(new Dimension(10, 3)));

        noiseWhiteButton = new ChannelButton("noise_white", 24, false);
        noiseWhiteButton.addActionListener(e -> setNoiseType(6));
        add(noiseWhiteButton);

        add(Box.createRigidArea(new Dimension(10, 5)));

        /* Glue at bottom absorbs remaining height */
        add(Box.createVerticalGlue());

        /* Initial state, ear taken from Settings */
        if(Settings.getInstance().selectedEar == 1){
            // Any stored ear other than 1, including 3, starts on the right ear.
            earSide = 1;
            earLeftButton.setChosen(true);
        }else{
            earSide = 2;
            earRightButton.setChosen(true);
        }

        conductionType = 1;
        noiseType = 7;
        speechChannel1Button.setChosen(true);
        channelCombo.setEnabled(false); /* combo is disabled while speech channel 1 is active */
        condAirButton.setChosen(true);
        testSpeechButton.setChosen(true);
        // On speech channel 1 the both-ears button is enabled only with free field conduction, and
        // conduction starts as air.
        earBothButton.setEnabled(false);
    }

    /**
     * Applies the ear unless it is already current. With updateCombo true, as used by the ear
     * buttons and the speech channel and conduction paths, the change is taken only on speech
     * channel 1; with false, as used by updateStereoMode, it is taken on any channel. Example: on
     * channel 2 a call setEar(1, true) does nothing, while setEar(1, false) chooses the left
     * button and notifies the listener.
     */
    public void setEar(int ear, boolean updateCombo)
    {
        if(earSide != ear && (!updateCombo || speechChannel == 1)){
            //Exclusive toggle
            earLeftButton.setChosen(ear == 1);
            earRightButton.setChosen(ear == 2);
            earBothButton.setChosen(ear == 3);
            earSide = ear;
            //callback
            if(listener != null){
                listener.onEarSideChanged(earSide);
            }
        }
    }

    /**
     * Runs on every click, even on the channel already chosen, so it also re-applies enabled
     * states and notifies the listener each time.
     */
    private void setSpeechChannel(int channel){
        speechChannel = channel;
        speechChannel1Button.setChosen(channel == 1);
        speechChannel2Button.setChosen(channel == 2);
        speechChannel3Button.setChosen(channel == 3);
        //Stereo routing combo only applies to speech channels 2 and 3
        channelCombo.setEnabled(channel != 1);

        //Air conduction is unavailable on speech channel 3, bone conduction only on speech channel 1
        condAirButton.setEnabled(channel != 3);
        condBoneButton.setEnabled(channel == 1);

        if(channel == 1){
            //Ear selection applies to speech channel 1, stereo routing to speech channels 2 and 3
            if(conductionType == 1 ||
               conductionType == 2){
                //With air or free field conduction, ear selection is available, both ears only with free field
                earLeftButton.setEnabled(true);
                earRightButton.setEnabled(true);

                // With air conduction the noise types are enabled and both ears disabled; with
                // free field only both ears is enabled and the noise buttons are left as they
                // were. With bone conduction, type 3, none of these ear or noise buttons change
                // here.
                if(conductionType != 2){
                    testSpeechButton.setEnabled(true);
                    noisePinkButton.setEnabled(true);
                    noiseWhiteButton.setEnabled(true);
                    earBothButton.setEnabled(false);
                }else{
                    earBothButton.setEnabled(true);
                }
            }
        }else if(channel == 2){
            //Noise type selection is unavailable on speech channel 2
            updateStereoMode();
            testSpeechButton.setEnabled(false);
            noisePinkButton.setEnabled(false);
            noiseWhiteButton.setEnabled(false);
        }else{
            // Channels 2 and 3 both re-read the routing combo, which chooses the ear and enables
            // only the ear button it allows.
            updateStereoMode();
            testSpeechButton.setEnabled(true);
            noisePinkButton.setEnabled(true);
            noiseWhiteButton.setEnabled(true);
        }

        // On channel 1 this restores the stored ear, or both ears with free field. On channels 2
        // and 3 it has no effect, because speechChannel is not 1, so the ear set by
        // updateStereoMode stays.
        setEar(conductionType == 2 ? 3 : Settings.getInstance().selectedEar, true);

        //callback
        if(listener != null){
            // Sent after setEar, so earSide already reflects the channel change.
            listener.onSpeechChannelChanged(speechChannel, conductionType, stereoMode, earSide);
        }
    }

    /**
     * Maps the combo index to stereoMode and a fixed ear: index 2 selects left, index 3 right,
     * indices 0 and 1 both ears, and only the matching ear button stays enabled. Example: choosing
     * index 3 gives stereoMode 4, earSide 2 and only the right button enabled.
     */
    private void updateStereoMode(){
        int mode = channelCombo.getSelectedIndex();
        stereoMode = mode + 1;

        if(mode == 2){
            setEar(1, false);
            earLeftButton.setEnabled(true);
            earRightButton.setEnabled(false);
            earBothButton.setEnabled(false);
        }else if(mode == 3){
            setEar(2, false);
            earLeftButton.setEnabled(false);
            earRightButton.setEnabled(true);
            earBothButton.setEnabled(false);
        }else{
            setEar(3, false);
            earLeftButton.setEnabled(false);
            earRightButton.setEnabled(false);
            earBothButton.setEnabled(true);
        }
        listener.onStereoModeChanged(stereoMode);
    }

    /**
     * Ignores a click on the current conduction. Otherwise the ear and noise buttons are updated
     * first, then the new value is stored and the listener told, and bone conduction (3) then
     * disables speech channels 2 and 3.
     */
    private void setConduction(int conduction)
    {
        if(conductionType != conduction){
            //Exclusive toggle
            condAirButton.setChosen(conduction == 1);
            condBoneButton.setChosen(conduction == 3);
            condFreeFieldButton.setChosen(conduction == 2);

            //Free field uses both ears and no noise type selection
            if(conduction == 2){
                // Only changes the ear on speech channel 1, because of setEar's channel check.
                setEar(3, true);
                testSpeechButton.setEnabled(false);
                noisePinkButton.setEnabled(false);
                noiseWhiteButton.setEnabled(false);
            }else if(speechChannel == 1){
                testSpeechButton.setEnabled(true);
                noisePinkButton.setEnabled(true);
                noiseWhiteButton.setEnabled(true);

                // conductionType still holds the old value here, which is why the assignment below
                // comes after this block; leaving free field restores the ear stored in Settings.
                if(conductionType == 2){
                    setEar(Settings.getInstance().selectedEar, true);
                }
            }

            conductionType = conduction;
            //callback
            if(listener != null){
                listener.onConductionChanged(conductionType, earSide, speechChannel, stereoMode);
            }
            //Enable and disable other controls
            speechChannel2Button.setEnabled(conduction != 3);
            speechChannel3Button.setEnabled(conduction != 3);

            if(speechChannel == 1){
                earBothButton.setEnabled(conductionType == 2 || speechChannel == 2);
            }
        }
    }

    /**
     * Only changes button states and noiseType; no listener is called.
     */
    private void setNoiseType(int type){
        if(noiseType != type){
            //Exclusive toggle
            testSpeechButton.setChosen(type == 7);
            noisePinkButton.setChosen(type == 5);
            noiseWhiteButton.setChosen(type == 6);
            noiseType = type;
        }
    }

    /* ── Helpers ───────────────────────────────────────────────────────────── */
    private static JLabel createSectionLabel(String text){
        AppContext ctx = AppContext.getInstance();
        // text is a bundle key, not display text; the looked-up string is uppercased using the
        // context locale.
        JLabel lbl = new JLabel(ctx.bundle.getString(text).toUpperCase(ctx.locale));
        lbl.setAlignmentX(Component.CENTER_ALIGNMENT);
        lbl.setFont(new Font("Segoe", Font.BOLD, 16));
        lbl.setForeground(Colors.sectionTitle);
        return lbl;
    }
}
