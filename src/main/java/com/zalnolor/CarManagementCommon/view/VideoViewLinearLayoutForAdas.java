/*
 * Builds a grid of video cells inflated from item_video_view and plays a single URL in cell 0.
 * Each cell is tagged with a zero-based channel index, and that tag is also its position in
 * videoViews, llayout_videos and the two icon lists. The constructor and setVideoCount both run
 * displayColumns, which calls createLinear once per row, and setUrl stores the URL and then
 * rebuilds the grid. All cell taps go through one debounced listener. It updates the playStatus
 * and voiceStatus maps, swaps icons, calls playVideo, or toggles the tapped cell between full size
 * and grid size with a zoom-in animation.
 */
package com.zalnolor.CarManagementCommon.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.baseproject.util.ToastUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;

import org.careye.widgets.MediaView;

public class VideoViewLinearLayoutForAdas extends LinearLayout {

    private boolean isPlayVideo = true;
    /**
     * Full-screen toggle shared by every cell. Each tap on a media area flips it, so the tap after
     * a full-screen tap restores the grid even when it lands on a different cell.
     */
    private boolean isHide = false;

    private final String SEND_TERMINAL_START_VEDIO = "1";
    Context context;
    LayoutInflater inflate;
    int columm;//列数
    int total_view_count;//视频窗口数
    int heigth;
    int width;
    ContentResolver cr;
    ArrayList<MediaView> videoViews = new ArrayList<>();
    ArrayList<LinearLayout> llayout_videos = new ArrayList<>();
    ArrayList<LinearLayout> llayout_column = new ArrayList<>();
    /**
     * Callers number channels from this value, so stopPlayVideo and setLoadingHide subtract it to
     * get a list index (channel 1 is index 0).
     */
    private int initChannel = 1;// 本地通道
    CarThreadBean carThreadBean;
    String videoUrl = "";

    /**
     * Per-tag play and sound state, each holding OPEN (0) or CLOSE (1). createLinear seeds every
     * wired cell with OPEN, and playVideo compares against these literal values.
     */
    HashMap<Integer, Integer> playStatus = new HashMap<>();
    HashMap<Integer, Integer> voiceStatus = new HashMap<>();
    private final int OPEN = 0;
    private final int CLOSE = 1;
    /**
     * Indexed by tag: the overlay play button and the small play/stop icon of each wired cell, so
     * the click handler can update one from the other.
     */
    ArrayList<ImageView> bigPlayVideoList = new ArrayList<>();
    ArrayList<ImageView> smallPlayVideoList = new ArrayList<>();

    public VideoViewLinearLayoutForAdas(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate = LayoutInflater.from(context);

        // Screen width is read once here. createLinear gives each cell half of it, and setChlParam
        // uses it to restore a cell's width.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        heigth = dm.heightPixels;
        width = dm.widthPixels;
        columm = 1;
        total_view_count = 1;
        // Field initializers, including tagFlag and clickListener, have already run before this
        // body, so the cell built here gets tag 0 and a non-null listener.
        displayColumns(total_view_count, columm);

        cr = context.getContentResolver();
    }

    public void setVideoCount() {
        // Tags restart at 0 and every list and map is emptied before rebuilding, which keeps each
        // cell's tag equal to its index in the lists.
        tagFlag = 0;
        videoViews.clear();
        llayout_videos.clear();
        llayout_column.clear();
        playStatus.clear();
        voiceStatus.clear();
        // Drops the old row layouts from this view; without it the new row would be added after
        // the old ones.
        removeAllViews();
        columm = 1;
        total_view_count = 1;
        bigPlayVideoList.clear();
        smallPlayVideoList.clear();
        displayColumns(total_view_count, columm);
    }

    /**
     * 显示列
     *
     * @param total_colum    视频窗口总数
     * @param each_colum_vds 每列显示的view数
     */
    private void displayColumns(int total_colum, int each_colum_vds) {
        // A zero or negative total builds nothing.
        if (total_colum <= 0) {
            return;
        }
        // Builds total_colum / each_colum_vds full rows plus one shorter row for any remainder.
        // For example, 5 cells at 2 per row give rows of 2, 2 and 1. With the values passed here,
        // 1 and 1, one row with one cell is built.
        int columns = total_colum / each_colum_vds;
        if (total_colum % each_colum_vds == 0) {
            for (int i = 0; i < columns; i++) {
                createLinear(each_colum_vds);
            }
        } else {
            for (int i = 0; i < columns; i++) {
                createLinear(each_colum_vds);
            }
            createLinear(total_colum % each_colum_vds);
        }
    }


    /**
     * Next tag to hand out; createLinear increments it for each cell it inflates, across all rows.
     */
    int tagFlag = 0;

    /**
     * 每行添加view
     *
     * @param each_colum_vds 每一行要添加的视频数
     */
    private void createLinear(int each_colum_vds) {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Zero height with weight 1 lets the rows share the parent's height equally when the
        // parent is vertical.
        llp.height = 0;
        llp.weight = 1;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(llp);

        for (int i = 0; i < each_colum_vds; i++) {
            View view = inflate.inflate(R.layout.item_video_view, null, false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Each cell is half the screen width, whatever columm holds.
            int widthWindow = width / 2;
            layoutParams.width = widthWindow;
            view.setLayoutParams(layoutParams);
            ImageView img_bigPlayVideo1;
            ImageView img_photo;

            // Only cells whose tag is below total_view_count get click handlers, status entries
            // and icon-list entries. The MediaView and container of every cell are still recorded
            // below.
            if (tagFlag < total_view_count) {
                img_photo = (ImageView) view.findViewById(R.id.item_video_view_img_photo);
                img_photo.setTag(tagFlag);
                img_photo.setOnClickListener(clickListener);

                ImageView img_play = (ImageView) view.findViewById(R.id.item_video_view_img_play);
                img_play.setTag(tagFlag);
                smallPlayVideoList.add(img_play);
                img_play.setOnClickListener(clickListener);

                ImageView img_voice = (ImageView) view.findViewById(R.id.item_video_view_img_voice);
                img_voice.setTag(tagFlag);
                img_voice.setOnClickListener(clickListener);

                img_bigPlayVideo1 = (ImageView) view.findViewById(R.id.item_video_view_img_bigPlayVideo);
                img_bigPlayVideo1.setTag(tagFlag);
                img_bigPlayVideo1.setOnClickListener(clickListener);
                bigPlayVideoList.add(img_bigPlayVideo1);

                LinearLayout llayout_mediaView = (LinearLayout) view.findViewById(R.id.item_video_view_llayout_mediaView);
                llayout_mediaView.setTag(tagFlag);
                llayout_mediaView.setOnClickListener(clickListener);

                playStatus.put(tagFlag, OPEN);
                voiceStatus.put(tagFlag, OPEN);
            }

            MediaView mediaView = (MediaView) view.findViewById(R.id.item_video_view_vv);
            mediaView.setTag(tagFlag);
            LinearLayout llayout_video = (LinearLayout) view.findViewById(R.id.item_video_view_llayout_video);
            // The tag is advanced after the MediaView receives it, so the next cell gets the next
            // index.
            tagFlag++;
            videoViews.add(mediaView);
            llayout_videos.add(llayout_video);
            linearLayout.addView(view);
        }

        llayout_column.add(linearLayout);
        addView(linearLayout);
    }

    /**
     * @des 设置通道参数，是否全屏
     */
    private void setChlParam(boolean isFull, int channel) {
        isPlayVideo = false;
        // In full mode, other rows and cells are hidden and the chosen cell's container fills its
        // row. Otherwise every row and cell is shown again and the chosen container gets width /
        // columm. In both cases the MediaView then zooms from 20% size and fades in over 500 ms.
        if (isFull) {
            // Channel 0 or 1 hides row 1, and channel 2 or 3 hides row 0; higher channels leave
            // all rows visible. In the one-row grid built here, channel 0 hides nothing because
            // there is no row 1.
            if (channel < 2) {
                HideVideoColumn(1);
            } else if (channel < 4) {
                HideVideoColumn(2);
            }

            for (int i = 0; i < videoViews.size(); i++) {
                llayout_videos.get(i).setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            llayout_videos.get(channel).setLayoutParams(layoutParams);
            llayout_videos.get(channel).setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < llayout_column.size(); i++) {
                llayout_column.get(i).setVisibility(View.VISIBLE);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // With columm at 1 this is the full screen width, not the half width createLinear gave
            // the cell.
            int widthWindow = width / columm;
            layoutParams.width = widthWindow;
            llayout_videos.get(channel).setLayoutParams(layoutParams);

            for (int i = 0; i < videoViews.size(); i++) {
                llayout_videos.get(i).setVisibility(View.VISIBLE);
            }
        }

        ObjectAnimator oa = ObjectAnimator.ofFloat(videoViews.get(channel), "scaleY", 0.2f, 1.0f);
        ObjectAnimator ob = ObjectAnimator.ofFloat(videoViews.get(channel), "scaleX", 0.2f, 1.0f);
        ObjectAnimator oc = ObjectAnimator.ofFloat(videoViews.get(channel), "alpha", 0, 1.0f);
        AnimatorSet as = new AnimatorSet();
        as.playTogether(oa, oc, ob);
        as.setDuration(500);
        as.start();
        isPlayVideo = true;
    }

    /**
     * Only 1 and 2 have an effect; any other value hides nothing.
     */
    private void HideVideoColumn(int vdColumeNum) {
        if (vdColumeNum == 1) {
            // 只有一行时没有其他行可隐藏
            if (llayout_column.size() > 1) {
                llayout_column.get(1).setVisibility(View.GONE);
            }
        } else if (vdColumeNum == 2) {
            llayout_column.get(0).setVisibility(View.GONE);
        }
    }

    /**
     * Passes the inverse of the current mute state to enableVolume and returns the state read
     * before the call, so callers learn whether the view was muted before the toggle.
     */
    public boolean setMuteEnable(MediaView mv) {
        boolean mute = mv.getMuteState();
        mv.enableVolume(!mute);
        return mute;
    }

    /**
     * Always acts on cell 0, since initChannel - initChannel is 0. If that cell's play status is
     * OPEN it is stopped and replayed with the URL, and if its voice status is CLOSE its mute
     * state is toggled through setMuteEnable.
     */
    public void playVideo(String videoUrl) {
        // An empty or null URL shows a toast and plays nothing.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtil.showLongToast(context, "视频播放路径格式不对");
            return;
        }
        //打开
        if (playStatus.get(initChannel - initChannel) == 0) {
            (videoViews.get(initChannel - initChannel)).stop();
            (videoViews.get(initChannel - initChannel)).play(videoUrl);
        }

        // The outer non-zero check and the inner check for 1 together let only a CLOSE status
        // reach setMuteEnable.
        if (voiceStatus.get(initChannel - initChannel) != 0) {
            if (voiceStatus.get(initChannel - initChannel) == 1) {
                setMuteEnable(videoViews.get(initChannel - initChannel));
            }
        }
        // The loading indicator appears only when carThreadBean is set.
        setLoadingShow(videoViews.get(initChannel - initChannel));
    }

    /**
     * 停止播放所有视频
     */
    public void stopAllPlayVideo() {
        for (int i = 0; i < videoViews.size(); i++) {
            // Each view's tag equals its position, so indexing by tag stops every view once.
            int tagChannel = (int) videoViews.get(i).getTag();
            (videoViews.get(tagChannel)).stop();
        }
    }

    public void stopPlayVideo(int channelId) {
        // Converts a channel counted from initChannel to a list index: channel 1 stops videoViews
        // index 0.
        int muChannel = (channelId - initChannel);
        videoViews.get(muChannel).stop();
    }

    public void setLoadingHide(int channelId) {
        // Same channel-to-index conversion as stopPlayVideo.
        int muChannel = (channelId - initChannel);
        videoViews.get(muChannel).setLoadingHide();
    }

    public void setLoadingShow(MediaView view) {
        if (carThreadBean == null) {
            return;
        } else {
            (view).setLoadingShow();
        }
    }

    private void setVideoUIVisable(MediaView picPlayMediaView, boolean visable) {
        (picPlayMediaView).setVideoUIVisable(visable);
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        // One proxy, created on the first click, serves every cell's controls because they all
        // share this listener.
        private ClickMethodProxy clickProxy;

        @Override
        public void onClick(View v) {
            // 防抖处理
            if (clickProxy == null) {
                clickProxy = new ClickMethodProxy();
            }
            MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/VideoViewLinearLayoutForAdas$1",
                    "onClick", new Object[]{v});
            // A true result from the proxy drops this click as a repeat.
            if (clickProxy.onClickProxy(param)) {
                return;
            }
            switch (v.getId()) {
                case R.id.item_video_view_img_play:
                    int playChannel = (int) (v).getTag();
                    // Stopping marks the cell CLOSE, shows the play icon and the big play overlay,
                    // and hides the video UI. Starting marks it OPEN (0) and calls playVideo,
                    // which replays cell 0 with the stored URL.
                    if (videoViews.get(playChannel).isPlaying()) {
                        playStatus.put(playChannel, CLOSE);
                        (videoViews.get(playChannel)).stop();
                        ((ImageView) v).setImageResource(R.mipmap.icon_video_play_two);
                        bigPlayVideoList.get(playChannel).setVisibility(View.VISIBLE);
                        setVideoUIVisable(videoViews.get(playChannel), false);
                    } else {
                        int videoPlayStatus = 0;
                        playStatus.put(playChannel, videoPlayStatus);
                        playVideo(videoUrl);
                        ((ImageView) v).setImageResource(R.mipmap.icon_video_stop_two);
                        bigPlayVideoList.get(playChannel).setVisibility(View.GONE);
                    }
                    break;

                case R.id.item_video_view_img_bigPlayVideo:
                    ImageView bigPlayImg = (ImageView) v;
                    int bigPlayTag = (int) (bigPlayImg).getTag();

                    // Marking OPEN before playVideo is what lets playback start, since playVideo
                    // plays only when the status is 0.
                    playStatus.put(bigPlayTag, OPEN);
                    bigPlayImg.setVisibility(View.GONE);
                    playVideo(videoUrl);
                    smallPlayVideoList.get(bigPlayTag).setImageResource(R.mipmap.icon_video_stop_two);

                    break;
                case R.id.item_video_view_img_voice:
                    int voiceChannel = (int) (v).getTag();
                    // setMuteEnable returns the state from before its toggle. A view that was not
                    // muted is recorded as CLOSE with the voice-off icon, and a muted one as OPEN
                    // with the voice-on icon.
                    boolean isMute = setMuteEnable(videoViews.get(voiceChannel));
                    if (!isMute) {
                        int voiceStatusCloseValue = CLOSE;
                        voiceStatus.put(voiceChannel, voiceStatusCloseValue);

                        ((ImageView) v).setImageResource(R.mipmap.icon_video_voice_off_two);
                    } else {
                        voiceStatus.put(voiceChannel, OPEN);
                        ((ImageView) v).setImageResource(R.mipmap.icon_video_voice_on_two);
                    }
                    break;
                case R.id.item_video_view_llayout_mediaView:
                    // Flips the shared full-screen flag and applies it to the tapped cell: one tap
                    // goes full screen and the next restores the grid.
                    isHide = !isHide;
                    int channelId = (int) (v).getTag();
                    setChlParam(isHide, channelId);
                    break;
            }
        }
    };


    public void setUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        // Rebuilding resets every status to OPEN and gives freshly inflated icons; this method
        // does not start playback itself.
        setVideoCount();

    }
}
