/*
 * Steps an integer position from 0 toward the last index on the main thread and exposes it
 * read-only as LiveData. play() cancels any pending step and posts playRunnable, which advances
 * one position per run and reposts itself after a delay based on speedFactor. On reaching the last
 * index it stops and calls the completion listener. Positions are set with setValue, so play,
 * reset, seekTo and the steps must run on the main thread.
 */
package com.zalnolor.CarManagementCommon.utils.map;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class PlaybackController {

    public interface PlayCompleteListener {
        void onPlayComplete();
    }

    public static final long BASE_DURATION = 300L; // 基础间隔（可调）

    private final MutableLiveData<Integer> _position; // 内部可写
    private final LiveData<Integer> position; // 外部只读
    private final Handler mainHandler;
    private final int totalLength;

    private float speedFactor = 1.0f;
    private boolean isPlaying = false;

    private PlayCompleteListener onPlayCompleteListener;

    public PlaybackController(int totalLength) {
        // Clamping to at least 1 means a length of 0 still has the single position 0.
        this.totalLength = Math.max(totalLength, 1);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this._position = new MutableLiveData<>(0);
        this.position = _position;
    }

    /**
     * 设置播放速度因子 【0.3,8.0】
     * @param speedFactor float
     */
    public void setSpeedFactor(float speedFactor) {
        // Values outside the range are clamped, so 0.1 becomes 0.3 and 10 becomes 8.
        this.speedFactor = Math.max(0.3f, Math.min(speedFactor, 8f));
    }

    public float getSpeedFactor() {
        return speedFactor;
    }

    /**
     * 播放完成监听
     */
    public void setOnPlayCompleteListener(PlayCompleteListener listener) {
        this.onPlayCompleteListener = listener;
    }

    /**
     * 播放runnable
     */
    private final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            int currentPos = position.getValue() != null ? position.getValue() : 0;

            // Reaching the last index ends playback without posting another step; calling play
            // again at the end completes at once.
            if (currentPos >= totalLength - 1) {
                isPlaying = false;
                if (onPlayCompleteListener != null) {
                    onPlayCompleteListener.onPlayComplete();
                }
                return;
            }

            _position.setValue(currentPos + 1);

            // 计算延迟
            long delay = (long) (BASE_DURATION / speedFactor);
            delay = Math.max(delay, 16);

            mainHandler.postDelayed(this, delay);
        }
    };

    /**
     * 播放
     */
    public void play() {
        // Removing any pending step first keeps a second play() call from starting a parallel
        // chain that would advance the position twice per interval.
        pause(); // 确保不重复
        isPlaying = true;
        mainHandler.post(playRunnable);
    }

    public void pause() {
        mainHandler.removeCallbacks(playRunnable);
        isPlaying = false;
    }

    public void reset() {
        pause();
        _position.setValue(0);
    }

    public void seekTo(int pos) {
        // Clamps into the valid index range, so 50 with a length of 20 becomes 19; playback state
        // is unchanged and stepping continues from the new position.
        int safePos = Math.max(0, Math.min(pos, totalLength - 1));
        _position.setValue(safePos);
    }

    public LiveData<Integer> getPosition() {
        return position;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void release() {
        pause();
        mainHandler.removeCallbacksAndMessages(null);
        // Dropping the listener means a later completion calls nothing.
        onPlayCompleteListener = null;
    }
}
