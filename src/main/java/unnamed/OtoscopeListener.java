/*
 * Callbacks the otoscope controls fire for pictures, video, zoom and ear channel choice.
 */
package unnamed;

import java.awt.Color;

interface OtoscopeListener {
    void onTakePicture();

    void onVideoStart();

    void onVideoStop();

    void onZoomChanged();

    void onChannelSelected(Color color);
}
