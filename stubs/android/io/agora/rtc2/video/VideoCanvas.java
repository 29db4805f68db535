/*
 * Stand-in for the Agora video SDK (io.agora.rtc:full-sdk). See stubs/README.md.
 */
package io.agora.rtc2.video;

import android.view.View;

/** Where one user's video is drawn; the stand-in draws nothing into it. */
public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
