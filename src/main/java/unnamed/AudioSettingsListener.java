/*
 * Callbacks a settings view fires when the ear side, speech channel, stereo mode or conduction
 * changes.
 */
package unnamed;

interface AudioSettingsListener {
    void onEarSideChanged(int ear);

    void onSpeechChannelChanged(int channel, int conduction, int stereo, int ear);

    void onStereoModeChanged(int stereo);

    void onConductionChanged(int conduction, int ear, int channel, int stereo);
}
