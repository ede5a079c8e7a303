/*
 * Stand-in for the CarEye player's MediaView (org.careye.widgets; a vendor video player, not on
 * Maven Central), written from the app's callers (view/VideoViewLinearLayout,
 * HistoryVideoViewLinearLayout, VideoViewLinearLayoutForAdas). There is no decoder: the view is a
 * FrameLayout that remembers the URL given to play() and its playing state (play() -> playing,
 * pause()/stop() -> not playing), shows a loading spinner on setLoadingShow, and has no frame to
 * capture (getPic() returns null, insertImage(cr, null) returns null). getMuteState() returns the
 * value last passed to enableVolume, which is what the callers' toggle
 * enableVolume(!getMuteState()) needs to switch the state each time.
 */
package org.careye.widgets;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.careye.player.media.source.ISeekBarController;

public class MediaView extends FrameLayout {
    private final ProgressBar loadingView;
    private ISeekBarController seekBarController;
    private String url;
    private boolean playing;
    private boolean volumeFlag;
    private boolean videoUIVisible = true;

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setSeekBarController(ISeekBarController seekBarController) {
        this.seekBarController = seekBarController;
    }

    public void enableVolume(boolean enable) {
        volumeFlag = enable;
    }

    public boolean getMuteState() {
        return volumeFlag;
    }

    public Bitmap getPic() {
        return null;
    }

    public String insertImage(ContentResolver cr, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return MediaStore.Images.Media.insertImage(cr, bitmap, String.valueOf(System.currentTimeMillis()), null);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play(String url) {
        this.url = url;
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
        loadingView.setVisibility(View.GONE);
    }

    public void setLoadingShow() {
        loadingView.setVisibility(videoUIVisible ? View.VISIBLE : View.GONE);
    }

    public void setLoadingHide() {
        loadingView.setVisibility(View.GONE);
    }

    public void setVideoUIVisable(boolean visible) {
        videoUIVisible = visible;
        if (!visible) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
