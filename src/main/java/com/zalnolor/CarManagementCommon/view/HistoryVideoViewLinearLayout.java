/*
 * Shows recorded vehicle video in a grid of player cells and drives playback, seeking, speed, mute
 * and snapshot controls for it. Rows are built by displayColumns and createLinear. Each cell's
 * index, also its tag, is the shared key into the parallel view lists and into the play and voice
 * status maps. Most playback calls, the seek bar and the loading indicator act on cell 0, while
 * allPlayVideo restarts every cell marked for play. setCarThreadData must supply the car and
 * recording window before playback or control calls do anything. Controls go to a
 * CLWPlayVideoListener or out as a broadcast, chosen by ServerConfigs.SERVICE_URL_TYPE, and the
 * player advances the position through setSeekProgress.
 */
package com.zalnolor.CarManagementCommon.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.HistoryVideoBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.TakePhotoNowBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.listener.CLWPlayVideoListener;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.careye.player.media.source.ISeekBarController;
import org.careye.widgets.MediaView;

public class HistoryVideoViewLinearLayout extends LinearLayout implements ISeekBarController {
    Context context;
    /**
     * Number of cells the grid is built for; the constructor starts with one, and
     * setVideoCount(num, column) replaces it.
     */
    int total_view_count;
    LayoutInflater inflate;
    /**
     * Parallel lists: one index names one cell in each, and that index is also the tag on the
     * cell's views and the key in playStatus and voiceStatus.
     */
    ArrayList<MediaView> videoViews = new ArrayList<MediaView>();
    ArrayList<SeekBar> seekBars = new ArrayList<SeekBar>();
    ArrayList<LinearLayout> llayout_videos = new ArrayList<LinearLayout>();
    ArrayList<LinearLayout> llayout_imgs = new ArrayList<LinearLayout>();
    ArrayList<LinearLayout> llayout_column = new ArrayList<LinearLayout>();
    /**
     * Per-cell play intent keyed by cell index: 0 means allPlayVideo or playVideo should (re)start
     * the cell, and 1 means the user stopped it with the small play button.
     */
    HashMap<Integer, Integer> playStatus = new HashMap<Integer, Integer>();
    /**
     * Per-cell voice record keyed by cell index: the voice button stores 0 after it unmutes a cell
     * and 1 after it mutes one, while every new cell starts at 0 with its player muted.
     */
    HashMap<Integer, Integer> voiceStatus = new HashMap<Integer, Integer>();
    /**
     * Cleared while setChlParam rearranges the layout and set again when it finishes;
     * isPausePlayVideo also writes it.
     */
    private boolean isPlayVideo = true;

    private final int INSERT_TAKE_PHOTO = 3;

    /**
     * Screen size in pixels, read once in the constructor; the width divided by columm gives each
     * cell's width.
     */
    int heigth;
    int width;
    int columm;
    CarThreadBean carThreadBean;
    final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);
    private final boolean isHide = false;
    /**
     * Next cell index handed out by createLinear; each rebuild resets it to 0 so indices restart
     * at the start of every list.
     */
    int tagFlag = 0;

	private final String SEND_TERMINAL_START_VEDIO = "1";
	private final String SEND_TERMINAL_PAUSE_VEDIO = "2";
	private final String SEND_TERMINAL_STOP_VEDIO = "3";
	/**
	 * Last path given to playVideo(String) that actually started playback; allPlayVideo appends a
	 * channel number to it and playVideo() replays it.
	 */
	private String videoPath = "";
	/**
	 * Channel of cell 0; cell i maps to channel initChannel + i, so with the default 1, cell 0 is
	 * channel 1.
	 */
	private int initChannel = 1;
    /**
     * Exponent for the non-listener speed cycle, stepping 0, 1, 2 and back to 0; setQuickContent
     * returns 2 raised to it.
     */
    private int zhishu = 0;
    /**
     * Speed step for the listener server type, stepping 2, 3, 4, 5 and back to 1.
     */
    private int clw_beishu = 1;
    /**
     * Playback position in seconds, kept as a double so setSeekProgress can add half seconds;
     * onStopTrackingTouch resets it to the dragged position.
     */
    private double initProgress = 0;
    private final int OPEN = 0;
    private final int CLOSE = 1;

    CLWPlayVideoListener clwPlayVideoListener;

    AudioTrack trackplayer;
    ContentResolver cr;
    HistoryVideoBean historyVideoBean;
    TextView txt_totalTime;
    TextView txt_useTime;
    /**
     * Begin time as first set by setCarThreadData. New begin times are always this value plus a
     * seek offset, so repeated seeks do not pile up.
     */
    String initBeginTime;

    /**
     * Large overlay play icons and small play/stop buttons, indexed by cell, so either button can
     * update the other.
     */
    ArrayList<ImageView> bigPlayVideoList = new ArrayList<>();
    ArrayList<ImageView> smallPlayVideoList = new ArrayList<>();

    /**
     * Builds one single-column cell right away, so index 0 exists in every list as soon as the
     * view is inflated; setVideoCount can rebuild it later.
     */
    public HistoryVideoViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate = LayoutInflater.from(context);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        heigth = dm.heightPixels;
        width = dm.widthPixels;
        total_view_count = 1;
        columm = 1;
        displayColumns(total_view_count, columm);
        cr = context.getContentResolver();
    }

    /**
     * Stores the car, starting channel and recording window, then sizes the seek bar: its maximum
     * becomes the seconds between begin and end, so a five-minute window gives 300. Any exception
     * while parsing or setting text is swallowed, leaving the old maximum and label. Call this
     * before playVideo or any control, since those return early without carThreadBean or read
     * historyVideoBean.
     */
    public void setCarThreadData(CarThreadBean carThreadBean, int chl, HistoryVideoBean historyVideoBean) {
        this.carThreadBean = carThreadBean;
        initChannel = chl;
        this.historyVideoBean = historyVideoBean;
        this.initBeginTime = historyVideoBean.getBeginTime();
        try {
            if (historyVideoBean != null) {
                int totalTime = DateUtil.secsBetween(historyVideoBean.getBeginTime(), historyVideoBean.getEndTime());
                String totalMinTime = DateUtil.minsBetween(historyVideoBean.getBeginTime(), historyVideoBean.getEndTime());
                if (seekBars.size() > 0) {
                    // Only the first cell's seek bar is sized, matching the control path that
                    // treats cell 0 as the playing one.
                    seekBars.get(0).setMax(totalTime);
                }
                // txt_totalTime is the label of the most recently created cell, because
                // createLinear reassigns it for every cell.
                txt_totalTime.setText(totalMinTime);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Adds one row per full group of columms plus one row for any remainder. For num 7 and columms
     * 3 that is two calls for 7 / 3 = 2 and one call for the remainder 1, three rows in all. A
     * count of zero or less adds nothing.
     */
    private void displayColumns(int num, int columms) {
        if (num <= 0) {
            return;
        }
        int icls = num / columms;
        int ishu = num % columms;
        if (ishu == 0) {
            for (int i = 0; i < icls; i++) {
                createLinear(columms);
            }
        } else {
            for (int i = 0; i < icls; i++) {
                createLinear(columms);
            }
            createLinear(ishu);
        }
    }

    /**
     * Creates one horizontal row with zero height and weight 1, so rows share the parent's height
     * evenly, and puts one inflated cell in it. The cell takes the current tagFlag as its index.
     * Every clickable child and the player are tagged with it, and both status maps are keyed by
     * it. The cell's views are appended to the parallel lists at that position before tagFlag is
     * incremented.
     */
    private void createLinear(int columms) {
        final LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.height = 0;
        linearLayoutParams.weight = 1;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(linearLayoutParams);

        View itemView = inflate.inflate(R.layout.item_history_video_view, null, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Cell width comes from the columm field: a 1080 px screen over 2 columns gives 540 px.
        layoutParams.width = width / columm;
        itemView.setLayoutParams(layoutParams);
        MediaView videoView = (MediaView) itemView.findViewById(R.id.item_video_view_vv);
        // The player reports progress back through this view's setSeekProgress.
        videoView.setSeekBarController(this);

        videoView.enableVolume(false);// 默认为无声状态

        ImageView photoImg = (ImageView) itemView.findViewById(R.id.item_video_view_img_photo);
        photoImg.setTag(tagFlag);
        photoImg.setOnClickListener(clickListener);

        ImageView playImg = (ImageView) itemView.findViewById(R.id.item_video_view_img_play);
        playImg.setTag(tagFlag);
        playImg.setOnClickListener(clickListener);
        smallPlayVideoList.add(playImg);

        ImageView voiceImg = (ImageView) itemView.findViewById(R.id.item_video_view_img_voice);
        voiceImg.setTag(tagFlag);
        voiceImg.setOnClickListener(clickListener);

        ImageView quickImg = (ImageView) itemView.findViewById(R.id.item_video_view_img_quick);
        quickImg.setTag(tagFlag);
        quickImg.setOnClickListener(clickListener);

        LinearLayout llayout_mediaView = (LinearLayout) itemView.findViewById(R.id.item_video_view_llayout_mediaView);
        llayout_mediaView.setTag(tagFlag);
        llayout_mediaView.setOnClickListener(clickListener);

        ImageView recordImg = (ImageView) itemView.findViewById(R.id.item_history_video_view_img_bigPlayVideo);
        recordImg.setTag(tagFlag);
        recordImg.setOnClickListener(clickListener);
        bigPlayVideoList.add(recordImg);

        LinearLayout llayout_video = (LinearLayout) itemView.findViewById(R.id.item_video_view_llayout_video);
        LinearLayout llayout_imgs = (LinearLayout) itemView.findViewById(R.id.item_video_view_llayout_imgs);

        SeekBar seekBar = (SeekBar) itemView.findViewById(R.id.item_history_video_view_seekBar);
        // These two fields are overwritten for every cell, so after building they hold the last
        // cell's labels.
        txt_totalTime = (TextView) itemView.findViewById(R.id.item_history_video_view_txt_totalTime);
        txt_useTime = (TextView) itemView.findViewById(R.id.item_history_video_view_txt_useTime);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener());
        videoView.setTag(tagFlag);

        // Both maps start at 0 for a new cell, so allPlayVideo and playVideo will start it unless
        // the user stops it first.
        playStatus.put(tagFlag, 0);
        voiceStatus.put(tagFlag, 0);
        tagFlag++;

        linearLayout.addView(itemView);

        videoViews.add(videoView);
        seekBars.add(seekBar);
        llayout_videos.add(llayout_video);
        this.llayout_imgs.add(llayout_imgs);
        llayout_column.add(linearLayout);

        addView(linearLayout);
    }

    /**
     * Advances zhishu through 0, 1, 2 and back to 0, shows the matching speed icon and returns 2
     * to that power. Successive clicks from the start return 2, 4, 1, 2 and so on.
     */
    private int setQuickContent(View view) {
        if (zhishu == 2) {
            zhishu = 0;
        } else {
            zhishu += 1;
        }
        ImageView imgview = (ImageView) view;
        if (zhishu == 0) {
            imgview.setImageResource(R.mipmap.icon_quick);
        } else if (zhishu == 1) {
            imgview.setImageResource(R.mipmap.icon_quick_two);
        } else if (zhishu == 2) {
            imgview.setImageResource(R.mipmap.icon_quick_four);
        } else if (zhishu == 3) {
            imgview.setImageResource(R.mipmap.icon_quick_eight);
        } else if (zhishu == 4) {
            imgview.setImageResource(R.mipmap.icon_quick_sixteen);
        }
        return (int) Math.pow(2,zhishu);
    }

    /**
     * Advances clw_beishu through 2, 3, 4, 5 and back to 1, shows the matching icon and returns
     * the step itself rather than a power of two; the fourth click from the start returns 5.
     */
    private int setCLWQuickContent(View view) {
        if (clw_beishu == 5) {
            clw_beishu = 1;
        } else {
            clw_beishu += 1;
        }
        ImageView imgview = (ImageView) view;
        if (clw_beishu == 1) {
            imgview.setImageResource(R.mipmap.icon_quick);
        } else if (clw_beishu == 2) {
            imgview.setImageResource(R.mipmap.icon_quick_two);
        } else if (clw_beishu == 3) {
            imgview.setImageResource(R.mipmap.icon_quick_four);
        } else if (clw_beishu == 4) {
            imgview.setImageResource(R.mipmap.icon_quick_eight);
        } else if (clw_beishu == 5) {
            imgview.setImageResource(R.mipmap.icon_quick_sixteen);
        }
        return clw_beishu;
    }

    /**
     * Switches between one enlarged cell and the full grid. When isAllchannel is true, rows are
     * hidden by HideVideoColumn for grids of 3 to 6 or 7 to 9 cells, every video container is
     * hidden, and the chosen one is shown filling its parent. For example, 5 cells with tag 3 call
     * HideVideoColumn(2), which hides rows 0 and 2. When it is false, all rows and containers are
     * shown again and the chosen container gets its grid width back. Either way the chosen player
     * then scales up from 0.2 and fades in over 500 ms.
     */
    private void setChlParam(boolean isAllchannel, int tag) {
        isPlayVideo = false;
        if (isAllchannel) {
            if (total_view_count >= 3 && total_view_count < 7) {
                if (tag < 2) {
                    HideVideoColumn(1);
                } else if (tag < 4) {
                    HideVideoColumn(2);
                } else if (tag < 6) {
                    HideVideoColumn(3);
                }
            } else if (total_view_count >= 7 && total_view_count < 10) {
                if (tag < 3) {
                    HideVideoColumn(1);
                } else if (tag < 5) {
                    HideVideoColumn(2);
                } else if (tag < 7) {
                    HideVideoColumn(3);
                }
            }

            // Hides every container, so only the one made visible next remains.
            for (int i = 0; i < videoViews.size(); i++) {
                llayout_videos.get(i).setVisibility(LinearLayout.GONE);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            llayout_videos.get(tag).setLayoutParams(layoutParams);
            llayout_videos.get(tag).setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < llayout_column.size(); i++) {
                llayout_column.get(i).setVisibility(LinearLayout.VISIBLE);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            if (!isHide) {
                layoutParams.width = width / columm;
            }
            llayout_videos.get(tag).setLayoutParams(layoutParams);
            for (int i = 0; i < videoViews.size(); i++) {
                llayout_videos.get(i).setVisibility(LinearLayout.VISIBLE);
            }
        }
        //视屏放大缩小效果动画
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(videoViews.get(tag), "scaleY", 0.2f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(videoViews.get(tag), "scaleX", 0.2f, 1f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(videoViews.get(tag), "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator3, animator2);
        animatorSet.setDuration(500);
        animatorSet.start();
        isPlayVideo = true;
    }

    /**
     * Keeps one row visible by hiding others. With more than two rows, choose 1, 2 or 3 keeps row
     * 0, 1 or 2. With two or fewer, choose 1 hides row 1 and choose 2 hides row 0. Any other value
     * hides nothing.
     */
    private void HideVideoColumn(int choose) {
        if (llayout_column.size() > 2) {
            if (choose == 1) {
                llayout_column.get(1).setVisibility(LinearLayout.GONE);
                llayout_column.get(2).setVisibility(LinearLayout.GONE);
            } else if (choose == 2) {
                llayout_column.get(0).setVisibility(LinearLayout.GONE);
                llayout_column.get(2).setVisibility(LinearLayout.GONE);
            } else if (choose == 3) {
                llayout_column.get(0).setVisibility(LinearLayout.GONE);
                llayout_column.get(1).setVisibility(LinearLayout.GONE);
            }
        } else {
            if (choose == 1) {
                llayout_column.get(1).setVisibility(LinearLayout.GONE);
            } else if (choose == 2) {
                llayout_column.get(0).setVisibility(LinearLayout.GONE);
            }
        }
    }

    /**
     * Reports the first cell only.
     */
    public boolean isPlaying() {
        return videoViews.get(0).isPlaying();
    }

    /**
     * Pauses only the first cell.
     */
    public void Pause() {
        for (int i = 0; i < videoViews.size(); i++) {
        }
        videoViews.get(0).pause();
    }

    /**
     * Listens to each cell's seek bar; only the end of a drag acts.
     */
    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * On release, stops the player and sends control state 5 with multiplier 0 for the dropped
         * position. It then moves initProgress there so setSeekProgress keeps counting from the
         * new second.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            stopAllPlayVideo();
            sendHistoryVideoControl(seekBar.getProgress(), "5", "0");
            initProgress = seekBar.getProgress();
            try {
                // A ParseException leaves the elapsed-time label as it was.
                String totalMinTime = DateUtil.changeSecToMinString((int) (initProgress));
                txt_useTime.setText(totalMinTime);
            } catch (ParseException ex) {
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
        }
    }

    /**
     * Writes the same flag that setChlParam clears and sets.
     */
    public void isPausePlayVideo(boolean isPausePlayVideo) {
        isPlayVideo = isPausePlayVideo;
    }

    /**
     * Saves the given cell's current frame through the content resolver and records it in the
     * database. The stored channel is tag + initChannel, so cell 1 with initChannel 1 gives "2".
     * It reads TApplication.userInfoBean and carThreadBean, so both must be set, and the click
     * handler checks only carThreadBean.
     */
    public void toTakePhoto(MediaView mediaView, int tag) {
        // The string returned by the insert is stored as the photo URL.
        String ss = videoViews.get(0).insertImage(cr, mediaView.getPic());
        String nowDate = DateUtil.getNowDate();
        String recordTime = DateUtil.getNow();
        String userID = TApplication.userInfoBean.getGpsUserID();
        List<TakePhotoNowBean> takePhotoNowBeanList = new ArrayList<>();
        TakePhotoNowBean takePhotoNowBean = new TakePhotoNowBean();
        takePhotoNowBean.setCreateTime(nowDate);
        takePhotoNowBean.setGpsUserID(userID);
        takePhotoNowBean.setPhotoUrl(ss);
        takePhotoNowBean.setChlID((tag + initChannel) + "");
        takePhotoNowBean.setCarMark(carThreadBean.getCarMark());
        takePhotoNowBean.setRecordTime(recordTime);

        takePhotoNowBeanList.add(takePhotoNowBean);
        insertTakePhoto(takePhotoNowBeanList);
    }

    /**
     * Wraps the insert in a DataBaseTask queued on DataBaseExecutor; success shows a toast and
     * failure is silently dropped.
     */
    private void insertTakePhoto(final List<TakePhotoNowBean> takePhotoNowBean) {
        DataBaseTask historyTask = new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertTakePhotoInfo(takePhotoNowBean);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                ToastUtil.showLongToast(context,"捉拍成功");
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
            }
        };
        DataBaseExecutor.addTask(historyTask);
    }


    /**
     * Rebuilds with the current size but leaves the status maps in place (the maps just get 0
     * again per index).
     */
    public void setVideoCount() {
        tagFlag = 0;
        videoViews.clear();
        llayout_videos.clear();
        llayout_column.clear();
        llayout_imgs.clear();
        seekBars.clear();
        bigPlayVideoList.clear();
        smallPlayVideoList.clear();
        // Child views are removed before rebuilding, so the new rows are the only children and
        // their indices restart at 0.
        removeAllViews();
        displayColumns(total_view_count, columm);
    }

    /**
     * Fully resets the grid to num cells in column columns, clearing lists, status maps and child
     * views and returning tagFlag to 0. total_view_count and columm are set before building,
     * because createLinear reads columm for the cell width.
     */
    public void setVideoCount(int num, int column) {
        tagFlag = 0;
        videoViews.clear();
        llayout_videos.clear();
        llayout_column.clear();
        llayout_imgs.clear();
        playStatus.clear();
        voiceStatus.clear();
        seekBars.clear();
        bigPlayVideoList.clear();
        smallPlayVideoList.clear();
        removeAllViews();
        total_view_count = num;
        columm = column;
        displayColumns(num, column);
    }

    /**
     * Toggles mute on the player and returns the state from before the toggle, so true means the
     * player was muted and is now audible.
     */
    public boolean setMuteEnable(MediaView videoView) {
        boolean enable = videoView.getMuteState();
        videoView.enableVolume(!enable);
        return enable;
    }

    /**
     * Restarts each cell whose play status is 0 on its own channel, built by appending initChannel
     * + index to videoPath; index 2 with initChannel 1 appends 3. Cells with voice status 1 then
     * have their mute toggled once. Does nothing until setCarThreadData has stored a car.
     */
    public void allPlayVideo() {
        if (carThreadBean == null) {
            return;
        }
        for (int key : playStatus.keySet()) {
            int status = playStatus.get(key);
            if (status == 0) {
                videoViews.get(key).stop();
                videoViews.get(key).play(videoPath + (initChannel + key));
                Log.e("CXPushService",videoPath + (initChannel + key));
            }
        }

        for (int key : voiceStatus.keySet()) {
            int status = voiceStatus.get(key);
            if (status == 0) {
                continue;
            }
            if (status == 1) {
                setMuteEnable(videoViews.get(key));
            }
        }
    }

    /**
     * Starts the first cell on videoPath1 when its play status is 0. Returns early without a car,
     * without any cells or with an empty path. Cell 0's voice status is unboxed directly, which
     * relies on createLinear adding key 0 to both maps together, and status 1 toggles mute once.
     * The loading indicator is shown whether or not playback restarted.
     */
    public void playVideo(String videoPath1) {
        if (carThreadBean == null) {
            return;
        }
        if (playStatus.size() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(videoPath1)){
            return;
        }
        if (playStatus.get(0) != null) {
            int status = playStatus.get(0);
            if (status == 0) {
                videoViews.get(0).stop();
                videoViews.get(0).play(videoPath1);
                // The path is stored only when playback actually starts, so a stopped cell keeps
                // the previous path.
                this.videoPath = videoPath1;
                Log.e("CXPushService",videoPath1);
            }

            int voiceStatus1 = voiceStatus.get(0);
            if (voiceStatus1 == 0) {

            } else if (voiceStatus1 == 1) {
                setMuteEnable(videoViews.get(0));
            }
            setLoadingShow();
        }
    }

    /**
     * Same as playVideo(String) but replays the stored videoPath, so it does nothing until a path
     * has been played once; the play buttons use this form.
     */
    public void playVideo() {
        if (carThreadBean == null) {
            return;
        }
        if (playStatus.size() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(videoPath)){
            return;
        }
        if (playStatus.get(0) != null) {
            int status = playStatus.get(0);
            if (status == 0) {
                videoViews.get(0).stop();
                videoViews.get(0).play(videoPath);
                Log.e("CXPushService",videoPath);
            }

            int voiceStatus1 = voiceStatus.get(0);
            if (voiceStatus1 == 0) {

            } else if (voiceStatus1 == 1) {
                setMuteEnable(videoViews.get(0));
            }
            setLoadingShow();
        }
    }

    /**
     * Calls sendTerminalInfo once per cell with play status 0, so with three such cells the begin
     * time is recalculated and the play URL requested three times.
     */
    public void sendALLVideoPlayCMD() {
        if (carThreadBean == null) {
            return;
        }
        if (playStatus.size() <= 0) {
            return;
        }
        for (int key : playStatus.keySet()) {
            int status = playStatus.get(key);
            if (status == 0) {
                sendTerminalInfo();
            }
        }
    }

    /**
     * Stops the first cell only; the seek bar calls this before sending a seek.
     */
    public void stopAllPlayVideo() {
        if (videoViews.size() > 0) {
            videoViews.get(0).stop();
        }
    }

    /**
     * Sets historyVideoBean's begin time to initBeginTime plus the first seek bar's progress in
     * seconds; progress 90 gives a begin time 90 seconds after the original. Once a seek bar
     * exists, historyVideoBean must be set.
     */
    private void setVideoNewBeginTime() throws ParseException {
        if (seekBars.size() > 0) {
            int progress2 = seekBars.get(0).getProgress();
            String sss = DateUtil.getAfterSecond(initBeginTime, progress2);
            historyVideoBean.setBeginTime(sss);
        }
    }

	/**
	 * Moves the begin time to the current seek position, then, for server type 1 only, asks the
	 * listener for the play URL of the recording's channel. A parse error keeps the previous begin
	 * time, and other server types send nothing here.
	 */
	public void sendTerminalInfo() {
        try {
            setVideoNewBeginTime();
        } catch (ParseException ex) {

        }
        if (ServerConfigs.SERVICE_URL_TYPE == 1){
            if (clwPlayVideoListener!=null){
                clwPlayVideoListener.getPlayUrl(historyVideoBean.getChannelID());
            }
        }
	}

    private void setPlayAndVoiceStatus() {
        if (!playStatus.isEmpty()) {
            for (int key : playStatus.keySet()) {
                int value = playStatus.get(key);
                videoViews.get(value).stop();
            }
        }
        if (!voiceStatus.isEmpty()) {
            for (int key : voiceStatus.keySet()) {
                int value = voiceStatus.get(key);
                setMuteEnable(videoViews.get(value));
            }
        }
    }

    /**
     * Toggles mute for cell tag once when its voice status is 1 and leaves it alone at 0; the map
     * must hold tag, since unboxing a missing entry throws.
     */
    private void playToSetVoiceStatus(int tag) {
        int voiceEnableStatus = voiceStatus.get(tag);
        if (voiceEnableStatus == 0) {

        } else if (voiceEnableStatus == 1) {
            setMuteEnable(videoViews.get(tag));
        }
    }

    /**
     * Toggles mute on every cell once, so each cell ends in the opposite state from where it was.
     */
    private void allVoiceToNone() {
        for (int i = 0; i < videoViews.size(); i++) {
            setMuteEnable(videoViews.get(i));
        }
    }

    /**
     * Toggles mute on both the current and the new cell, or only on the new one when currentTag is
     * -1, meaning no cell was current.
     */
    private void setVoiceStatus(int currentTag, int newTag) {
        if (currentTag != -1) {
            setMuteEnable(videoViews.get(currentTag));
            setMuteEnable(videoViews.get(newTag));
            Log.e("VideoViewLinearLayout", "当前tag和最新tag" + currentTag + newTag);
        } else {
            Log.e("VideoViewLinearLayout", "当前tag和最新tag" + currentTag + newTag);
            setMuteEnable(videoViews.get(newTag));
        }
    }

    /**
     * Single listener shared by the clickable children of every cell; each view's tag gives its
     * cell index and its id picks the action.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        private ClickMethodProxy clickProxy;

        @Override
        public void onClick(View view) {
            // debounce repeated clicks
            if (clickProxy == null) {
                clickProxy = new ClickMethodProxy();
            }
            // The class and method names identify this handler to ClickMethodProxy, and when
            // onClickProxy returns true the click is dropped.
            MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/HistoryVideoViewLinearLayout$1",
                    "onClick", new Object[]{view});
            if (clickProxy.onClickProxy(param)) {
                return;
            }
            int id = view.getId();
            switch (id) {
                case R.id.item_video_view_img_play:
                    // Playing and snapshots both need a video server address; without one a toast
                    // asks for it and nothing else happens.
                    if (TextUtils.isEmpty(TApplication.webSocketUrl)){
                        ToastUtil.showLongToast(context,"请先新增视频服务器地址");
                        return;
                    }
                    int tag1 = (int) view.getTag();

                    ImageView img = (ImageView) view;

                    // A playing cell is stopped and marked 1, with the large play overlay shown
                    // and the player UI hidden. Otherwise the cell is marked 0 and playVideo()
                    // restarts cell 0 with the stored path.
                    if (videoViews.get(tag1).isPlaying()) {
                        playStatus.put(tag1, 1);//标记关闭
                        videoViews.get(tag1).stop();
                        img.setImageResource(R.mipmap.icon_video_play_two);

                        bigPlayVideoList.get(tag1).setVisibility(View.VISIBLE);//显示图片
                        setVideoUIVisable(videoViews.get(tag1),false);
                    } else {
                        playStatus.put(tag1, 0);//标记开启
                        playVideo();//开始播放
                        img.setImageResource(R.mipmap.icon_video_stop_two);

                        bigPlayVideoList.get(tag1).setVisibility(View.GONE);//隐藏图片
                    }
                    break;
                case R.id.item_history_video_view_img_bigPlayVideo://大图标点击播放
                    ImageView img_bigPlayVideo = (ImageView)view;
                    int bigTagPlayVideo = (int) img_bigPlayVideo.getTag();
                    // Marks the cell for play, restarts with the stored path and switches the
                    // cell's small button to the stop icon so both buttons agree.
                    playStatus.put(bigTagPlayVideo, 0);//标记开启
                    playVideo();//开始播放
                    img_bigPlayVideo.setVisibility(View.GONE);
                    smallPlayVideoList.get(bigTagPlayVideo).setImageResource(R.mipmap.icon_video_stop_two);
                    break;
                case R.id.item_video_view_img_voice:
                    int tag2 = (int) view.getTag();
                    // setMuteEnable returns the state from before the toggle. True means the cell
                    // has just been unmuted and is recorded as 0, and false means it has just been
                    // muted and is recorded as 1.
                    boolean isThrough = setMuteEnable(videoViews.get(tag2));
                    ImageView img1 = (ImageView) view;
                    if (isThrough) {
                        voiceStatus.put(tag2, 0);
                        img1.setImageResource(R.mipmap.icon_video_voice_on_two);
                    } else {
                        voiceStatus.put(tag2, 1);
                        img1.setImageResource(R.mipmap.icon_video_voice_off_two);
                    }
                    break;
                case R.id.item_video_view_img_record_start:
                    ToastUtil.showLongToast(context, "录像功能开发中...");
                    break;
                // Picks the speed cycle by server type and sends control state 3 with the new
                // multiplier. Progress 0 means the broadcast path sends the original begin time.
                case R.id.item_video_view_img_quick:
                    int zhishu;
                    if (ServerConfigs.SERVICE_URL_TYPE == 1) {
                        zhishu = setCLWQuickContent(view);
                    } else {
                        zhishu = setQuickContent(view);
                    }
                    sendHistoryVideoControl(0, "3", String.valueOf(zhishu));
                    break;
                case R.id.item_video_view_img_photo:
                    int tag5 = (int) view.getTag();
                    if (TextUtils.isEmpty(TApplication.webSocketUrl)){
                        ToastUtil.showLongToast(context,"请先新增视频服务器地址");
                        return;
                    }
                    // Plays the shutter sound, then saves the tapped cell's frame; without a car
                    // nothing happens.
                    if (carThreadBean!=null){
                        takePhoto();
                        toTakePhoto(videoViews.get(tag5), tag5);
                    }
                    break;
            }
        }
    };

    /**
     * Plays the voice.wav asset through a new MediaPlayer; on an IOException the trace is printed
     * and no sound plays.
     */
    private void takePhoto() {// 本地声音
        try {
            AssetFileDescriptor fileDescriptor = context.getAssets().openFd("voice.wav");
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a playback control for the recording. For server type 1 it goes to the listener with
     * the channel, multiplier and state, and does nothing without a listener. Otherwise it needs
     * both the car and the recording, computes a start time and broadcasts the car, recording,
     * start time, state and multiplier under the historyVideoControl action. Every exception,
     * parse errors included, is swallowed.
     */
    private void sendHistoryVideoControl(int progress, String videoState, String beishu) {
        try {
            if (ServerConfigs.SERVICE_URL_TYPE == 1) {
                if (clwPlayVideoListener != null) {
                    clwPlayVideoListener.videoControl(historyVideoBean.getChannelID(), beishu, videoState);
                }
            } else {
                if (carThreadBean == null) {
                    return;
                }
                if (historyVideoBean == null) {
                    return;
                }

                // Start time is the original begin time plus progress seconds, so progress 120
                // starts two minutes later.
                String sss = DateUtil.getAfterSecond(initBeginTime, progress);

                Bundle bundle = new Bundle();
                bundle.putSerializable(ResourceUtil.getString(context, R.string.bundle_car_bean_key), carThreadBean);
                bundle.putSerializable(ResourceUtil.getString(context, R.string.bundle_history_video_key), historyVideoBean);
                bundle.putString(ResourceUtil.getString(context, R.string.bundle_history_video_start_time_key),
                        sss);
                bundle.putString(ResourceUtil.getString(context, R.string.bundle_history_video_control_key), videoState);
                bundle.putString(ResourceUtil.getString(context, R.string.bundle_history_video_beishu_key), beishu);
                IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.historyVideoControl", bundle);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Player callback that adds half a second to initProgress per call and updates the first seek
     * bar and elapsed label only on whole seconds, so two calls advance one second. For example,
     * 10.0 becomes 10.5 with no update, then 11.0, which shows 11. Half steps are exact in binary,
     * so the whole-number test holds while initProgress starts whole, and onStopTrackingTouch
     * keeps it whole by storing an int.
     */
    @Override
    public void setSeekProgress() {
        try {
            if (seekBars.size() > 0) {
                float temp_progress = 0.5f;
                initProgress = initProgress + temp_progress;
                if (initProgress % 1 == 0) {
                    seekBars.get(0).setProgress((int) (initProgress));
                    String totalMinTime = DateUtil.changeSecToMinString((int) (initProgress));
                    txt_useTime.setText(totalMinTime);

                }
            }
        } catch (ParseException ex) {

        }
    }

    /**
     * Both loading-indicator calls act on the first cell only.
     */
    public void setLoadingHide() {
        videoViews.get(0).setLoadingHide();
    }

    public void setLoadingShow() {
        videoViews.get(0).setLoadingShow();
    }

    private void setVideoUIVisable(MediaView mediaView,boolean isShow){
        mediaView.setVideoUIVisable(isShow);
    }

    /**
     * Needed for server type 1: without a listener, sendTerminalInfo and sendHistoryVideoControl
     * send nothing on that path.
     */
    public void setClwPlayVideoListener(CLWPlayVideoListener clwPlayVideoListener) {
        this.clwPlayVideoListener = clwPlayVideoListener;
    }
}
