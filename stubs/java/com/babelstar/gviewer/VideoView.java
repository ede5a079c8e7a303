/*
 * Stand-in for the babelstar gviewer SDK's VideoView (com.babelstar.gviewer; a proprietary JNI
 * video renderer, not on Maven Central), written from the app's caller
 * (activities/VideoRecordPlayActivity). An ImageView that keeps the stream it was told to show;
 * with no vendor decoder, StartAV() returns false and no video frame ever becomes valid.
 */
package com.babelstar.gviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VideoView extends ImageView {
    private String devIdno;
    private String devName;
    private int channel;
    private String channelName;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewInfo(String devIdno, String devName, int channel, String channelName) {
        this.devIdno = devIdno;
        this.devName = devName;
        this.channel = channel;
        this.channelName = channelName;
    }

    public boolean StartAV() {
        return false;
    }

    public void StopAV() {
    }

    public void updateView() {
    }

    public boolean getIsVideoBmpVaild() {
        return false;
    }
}
