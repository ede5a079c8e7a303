/*
 * Shows a grid of live video tiles for one vehicle's camera channels, and each tile has capture,
 * play/stop, mute and enlarge controls. setCarThreadData stores the vehicle and a starting channel
 * index, then rebuilds the grid: the comma-separated channel list is split and each new tile takes
 * the next channel, registering its views in maps keyed by channel number. sendTerminalInfo
 * requests a stream, either by asking the listener for a play URL or by sending a broadcast, and
 * playVideo plays a given URL only for channels whose status is OPEN. One shared click listener
 * updates the status maps and icons, and a tap on a video area switches between the full grid and
 * one enlarged tile. Captures are saved through the content resolver and recorded in the database
 * as a DataBaseExecutor task.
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
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.careye.widgets.MediaView;

/**
 * Holds one horizontal row layout per grid row, and each row holds video tiles that are half the
 * screen width.
 */
public class VideoViewLinearLayout extends LinearLayout {

	// 摄像头通道数
	String[] channels;
	// 每行显示数
	int columm;
	// 总通道数量
	int total_view_count;
	// 屏幕高度
	int heigth;
	// 屏幕宽度
	int width;
	/**
	 * Index into channels for the next tile. createLinear reads it and increments it once per
	 * tile, so after a build it points past every tile, and setCarThreadData resets it to the
	 * caller's starting index before each rebuild.
	 */
	int tagFlag = 0;
	/*视频UI*/
	HashMap<Integer, MediaView> videoViews;
	/*视频线性布局*/
	HashMap<Integer, LinearLayout> llayout_videos;
	/*每行线性布局*/
	ArrayList<LinearLayout> llayout_column;
	/*播放状态 key is chlID ; value  isplay 0 is open,1 is close*/
	HashMap<Integer, Integer> playStatus;
	/*声音开关状态*/
	HashMap<Integer, Integer> voiceStatus;
	/*每个view的所在列，key is chlID*/
	HashMap<Integer, Integer> videoColumn;
	/*大的播放视频列表*/
	HashMap<Integer, ImageView> bigPlayVideoList;
	/*小的播放视频列表*/
	HashMap<Integer, ImageView> smallPlayVideoList;

	private boolean isPlayVideo = true;
	private final int INSERT_TAKE_PHOTO = 3;
	private boolean isHide = false;
	private final String SEND_TERMINAL_START_VEDIO = "1";//开启通道
	private final String SEND_TERMINAL_PAUSE_VEDIO = "2";//停止一个通道
	private final String SEND_TERMINAL_STOP_VEDIO = "3";//停止所有
	/**
	 * Values stored in playStatus and voiceStatus, where OPEN means the channel should play or be
	 * audible.
	 */
	private final int OPEN = 0, CLOSE = 1;

	CarThreadBean carThreadBean;
	LayoutInflater inflate;
	Context context;
	AudioTrack trackplayer;
	//内容提供者
	ContentResolver cr;
	//视频服务器方式
	CLWPlayVideoListener clwPlayVideoListener;

	/**
	 * Builds a placeholder grid of four tiles in two rows. No vehicle is set yet, so channels is
	 * null and each tile is stored only in llayout_videos under keys 100 to 103, with no click
	 * listeners.
	 */
	public VideoViewLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		videoViews = new HashMap<Integer, MediaView>();
		llayout_videos = new HashMap<Integer, LinearLayout>();
		llayout_column = new ArrayList<LinearLayout>();
		playStatus = new HashMap<Integer, Integer>();
		voiceStatus = new HashMap<Integer, Integer>();
		videoColumn = new HashMap<Integer, Integer>();
		bigPlayVideoList = new HashMap<Integer, ImageView>();
		smallPlayVideoList = new HashMap<Integer, ImageView>();
		this.context = context;

		inflate = LayoutInflater.from(context);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		heigth = dm.heightPixels;
		width = dm.widthPixels;
		total_view_count = 4;
		columm = 2;
		displayColumns(total_view_count, columm);
		cr = context.getContentResolver();
	}

	/**
	 * 初始化
	 */
	public void initvideoViewLinearLayout() {
		// The tile maps and child views are cleared before the rebuild, so lookups only find tiles
		// of the new grid.
		videoViews.clear();
		llayout_videos.clear();
		llayout_column.clear();
		playStatus.clear();
		voiceStatus.clear();
		bigPlayVideoList.clear();
		smallPlayVideoList.clear();
		removeAllViews();
		// Must run before displayColumns so that createLinear sees the new channel list. If the
		// vehicle has no channel string, the previous channels array is kept.
		getCamerasChannel();
		inflate = LayoutInflater.from(context);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		heigth = dm.heightPixels;
		width = dm.widthPixels;
		total_view_count = 4;
		columm = 2;
		displayColumns(total_view_count, columm);
		cr = context.getContentResolver();
	}

	/**
	 * 获取摄像头通道数
	 */
	private void getCamerasChannel() {
		// Splits a comma-separated list: "1,2,3" gives three entries, and createLinear parses each
		// one as an integer.
		if (carThreadBean != null)
			if(!TextUtils.isEmpty(carThreadBean.getCamerasChannel()))
			channels = carThreadBean.getCamerasChannel().split(",");
	}

	/**
	 * 设置所连接的车子
	 * @param carThreadBean
	 */
	public void setCarThreadData(CarThreadBean carThreadBean, int tagFlag) {
		// Order matters here, because tagFlag must be set before the rebuild. With tagFlag 4 and
		// eight channels, the grid shows channels[4] to channels[7].
		this.carThreadBean = carThreadBean;
		this.tagFlag = tagFlag;
		initvideoViewLinearLayout();
	}


	/**
	 * 功能描述：UI显示列数
	 *
	 * @param countnum
	 *            总显示视图个数
	 * @param eachRowNum
	 *            每行显示数量
	 */
	private void displayColumns(int countnum, int eachRowNum) {
		// Zero or fewer tiles build no rows.
		if (countnum <= 0) {
			return;
		}

		// The fixed 4 tiles at 2 per row give two full rows numbered 1 and 2, with no remainder.
		// The number passed as column is the row number that HideVideoColumn uses later.
		int srowcount = countnum / eachRowNum;// 行数
		int leftCount = countnum % eachRowNum;
		if (leftCount == 0) {
			// 表示行数正好整除余数为0
			for (int i = 0; i < srowcount; i++)
				// 创建linearlayout,内部象素宠高都布满。显示的摄像机数。
				createLinear(eachRowNum, i + 1);
		} else {
			for (int i = 0; i < srowcount; i++) {
				createLinear(eachRowNum, i + 1);
			}
			// A remainder row holds leftCount tiles. For example, 5 tiles at 2 per row give rows 1
			// and 2 plus a third row of one tile, which is also numbered 1.
			createLinear(leftCount, 1);
		}
	}

	/**
	 * 创建每行linearlayout,并添加videoview
	 *
	 * @param num
	 *            列数
	 * @param column
	 *            第几列
	 */
	private void createLinear(int num, int column) {
		// Each row has height 0 and weight 1, so the rows split the parent's height equally.
		LinearLayout mLinear = new LinearLayout(context);
		LayoutParams para = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		para.height = 0;
		para.weight =1.0f;
		mLinear.setOrientation(LinearLayout.HORIZONTAL);
		mLinear.setLayoutParams(para);

		for (int i = 0; i < num; i++) {
			View view_video = inflate.inflate(R.layout.item_video_view, null, false);

			LayoutParams paramsVideo = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT);
			// Tile width is half the screen width, whatever num is.
			paramsVideo.width = width / 2;
			view_video.setLayoutParams(paramsVideo);

			ImageView item_img_photo = (ImageView) view_video.findViewById(R.id.item_video_view_img_photo);
			ImageView item_img_play = (ImageView) view_video.findViewById(R.id.item_video_view_img_play);
			ImageView item_img_voice = (ImageView) view_video.findViewById(R.id.item_video_view_img_voice);
			ImageView item_img_bigPlayVideo = (ImageView) view_video.findViewById(R.id.item_video_view_img_bigPlayVideo);
			LinearLayout item_llayout_mediaView = (LinearLayout) view_video.findViewById(R.id.item_video_view_llayout_mediaView);
			LinearLayout item_llayout_video = (LinearLayout) view_video.findViewById(R.id.item_video_view_llayout_video);
			TextView item_txt_channel = (TextView) view_video.findViewById(R.id.item_video_view_txt_channel);
			LinearLayout item_llayoyt_channel = (LinearLayout) view_video.findViewById(R.id.item_video_view_llayout_channel);
			MediaView video_view = (MediaView) view_video.findViewById(R.id.item_video_view_vv);

			 // A tile gets a channel only while tagFlag is inside the channel array. The channel
			 // number becomes the tag of each clickable view so the shared listener can find it,
			 // and both statuses start as OPEN.
			 if(channels!=null && channels.length>tagFlag){
					  item_llayoyt_channel.setVisibility(View.VISIBLE);
					  int chl = Integer.parseInt(channels[tagFlag]);
					  item_img_photo.setTag(chl);
					  item_img_play.setTag(chl);
					  item_img_voice.setTag(chl);
					  item_img_bigPlayVideo.setTag(chl);
					  item_llayout_mediaView.setTag(chl);
					  playStatus.put(chl,OPEN);
					  voiceStatus.put(chl,OPEN);
					  video_view.setTag(chl);
					  item_img_photo.setOnClickListener(clickListener);
					  item_img_play.setOnClickListener(clickListener);
					  item_img_voice.setOnClickListener(clickListener);
					  item_img_bigPlayVideo.setOnClickListener(clickListener);
					  item_llayout_mediaView.setOnClickListener(clickListener);
					  smallPlayVideoList.put(chl, item_img_play);
					  bigPlayVideoList.put(chl, item_img_bigPlayVideo);
					  videoViews.put(chl, video_view);
					  llayout_videos.put(chl, item_llayout_video);
					  item_txt_channel.setText(""+chl);
					  videoColumn.put(chl,column);

			 }else{
					  // A tile without a channel is kept only for layout, under key 100 plus its
					  // index, so it never matches an entry in the other maps.
					  llayout_videos.put(100+tagFlag, item_llayout_video);

			 }
			// Advanced for every tile, with or without a channel, so tile positions map one to one
			// onto channel array indexes.
			tagFlag++;
			mLinear.addView(view_video);
		}
		llayout_column.add(mLinear);
		this.addView(mLinear);
	}

	//修改通道的播放样式
	private void setChlParam(boolean isHide,int chl)
	{
		isPlayVideo = false;
		if (isHide)
		{
			// Enlarging hides the other row, then every tile, then lets the chosen tile fill the
			// space. chl must be a registered channel.
			HideVideoColumn(videoColumn.get(chl));
			for (int chl_key :llayout_videos.keySet())
			{
				llayout_videos.get(chl_key).setVisibility(View.GONE);
			}
			LayoutParams paramsChan = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			llayout_videos.get(chl).setLayoutParams(paramsChan);
			llayout_videos.get(chl).setVisibility(View.VISIBLE);
		}
		else
		{
			// Restoring shows all rows again and sets the chosen tile back to width/columm. On a
			// 1080 px screen at 2 per row that is 540 px, the same width createLinear gives each
			// tile.
			for (int i = 0; i < llayout_column.size(); i++)
			{
				llayout_column.get(i).setVisibility(View.VISIBLE);
			}

			LayoutParams paramsChan = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.MATCH_PARENT);
			paramsChan.width = width / columm;
			llayout_videos.get(chl).setLayoutParams(paramsChan);
			for (int chl_key :llayout_videos.keySet())
			{
				llayout_videos.get(chl_key).setVisibility(View.VISIBLE);
			}
		}

		// In both directions, the chosen video view scales from 20% to full size and fades in over
		// 500 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(videoViews.get (chl),
				"scaleY", 0.2F, 1.0F);
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(videoViews.get(chl),
				"scaleX", 0.2F, 1.0F);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(videoViews.get(chl),
				"alpha", 0.0F, 1.0F);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(new ObjectAnimator[] { animator, animator2, animator1 });
		set.setDuration(500);
		set.start();

		isPlayVideo = true ;
	}


	/**
	 * 隐藏掉某列
	 */
	private void HideVideoColumn(int ColumnIndex)
	{
		// Only two rows are handled: row 1 hides the second row, row 2 hides the first, and any
		// other value hides nothing.
		if ((ColumnIndex == 1)){
			llayout_column.get(1).setVisibility(View.GONE);
		}else if (ColumnIndex == 2){
			llayout_column.get(0).setVisibility(View.GONE);
		}
	}

	public void toTakePhoto(MediaView video_view,int chl)
	{
		// The current frame from getPic is stored through the content resolver, and the returned
		// string becomes the record's photo URL.
		String url = video_view.insertImage(cr, video_view.getPic());
		String createTime = DateUtil.getNowDate();
		String recodeTime = DateUtil.getNow();
		// Needs TApplication.userInfoBean and carThreadBean to be set, or a NullPointerException
		// is thrown.
		String GpsUserID = TApplication.userInfoBean.getGpsUserID();
		List<TakePhotoNowBean> takePhotoNowBean = new ArrayList<TakePhotoNowBean>();
		TakePhotoNowBean bean = new TakePhotoNowBean();
		bean.setCreateTime(createTime);
		bean.setGpsUserID(GpsUserID);
		bean.setPhotoUrl(url);
		bean.setChlID(""+chl);
		bean.setCarMark(carThreadBean.getCarMark());
		bean.setRecordTime(recodeTime);
		takePhotoNowBean.add(bean);
		insertTakePhoto(takePhotoNowBean);
	}

	/**
	 * 向数据库添加抓拍信息
	 */
	private void insertTakePhoto(final List<TakePhotoNowBean> takePhotoNowBean)
	{
		// The insert runs as a DataBaseExecutor task. Success shows a toast, and failure does
		// nothing.
		DataBaseExecutor.addTask(new DataBaseTask() {
			@Override
			public DataBaseRespon executeOper()
			{
				DataBaseRespon respon = DataBaseUtils.insertTakePhotoInfo(takePhotoNowBean);
				return respon;
			}

			@Override
			public void onExecuteSuccess(DataBaseRespon respon)
			{
				ToastUtil.showLongToast(context,"捉拍成功");
			}

			@Override
			public void onExecuteFail(DataBaseRespon respon)
			{

			}
		});
	}

	/**
	 * 切换视频声音开关
	 *
	 * @param video_view
	 */
	public boolean setMuteEnable(MediaView video_view)
	{
		// Passes the inverse of the current mute state to enableVolume and returns the state read
		// before the call.
		boolean isMute = video_view.getMuteState();
		video_view.enableVolume(!isMute);
		return isMute;
	}

	/**
	 * 播放视频
	 *
	 * @param chl
	 *            通道号
	 * @param url
	 *            url指令
	 */
	public void playVideo(int chl, String url)
	{
		// Nothing happens until a vehicle is set, the grid has channels and the URL is non-empty.
		// An unknown channel is ignored.
		if (carThreadBean != null && playStatus.size()>0&&!TextUtils.isEmpty(url)){
			if (playStatus.get(chl) != null){
				// Only OPEN channels restart, and the old stream is stopped before the new URL
				// plays. CLOSE channels skip playback but still get the voice step and the loading
				// screen.
				if (playStatus.get(chl) == OPEN)
				{
					videoViews.get(chl).stop();
					videoViews.get(chl).play(url);
					Log.e("CXPushService",url);
				}
				// For CLOSE voice, setMuteEnable is called on the view on every playVideo call.
				switch (voiceStatus.get(chl))
				{
					case OPEN:
						break;
					case CLOSE:
						setMuteEnable(videoViews.get(chl));
						break;
				}
				setLoadingShow(videoViews.get(chl));
			}
		}
	}

	//停止所有播放视频
	public void stopAllPlayVideo()
	{
		// Only views that report playing are stopped. Statuses stay unchanged, so
		// sendALLVideoPlayCMD can later request the OPEN channels again.
		if (carThreadBean != null){
			for (Integer chl : videoViews.keySet())
			{
				MediaView video_view = videoViews.get(chl);
				if (video_view.isPlaying())
					video_view.stop();
			}
		}
	}

	//暂停视频
	public void stopPlayVideo(int chl){
		// chl must be a registered channel.
		videoViews.get(chl).stop();
	}

	/**
	 * 发送播放视频指令
	 * @param cmdType
	 * @param chl
	 */
	public void sendTerminalInfo(String cmdType,String chl)
	{
		// 发送终端信息
		if (ServerConfigs.SERVICE_URL_TYPE == 1){
			// In mode 1 only the listener is asked for the channel's play URL, and nothing happens
			// if no listener is set. cmdType is not checked in this branch.
			if (clwPlayVideoListener != null)
				clwPlayVideoListener.getPlayUrl(chl);
		}else{
			// In the other mode, a broadcast carries the vehicle, channel and video type under
			// keys read from string resources. It is sent only for the start command "1", and
			// other command types do nothing.
			Bundle bundle = new Bundle();
			bundle.putSerializable(
					ResourceUtil.getString(context,R.string.bundle_car_bean_key),carThreadBean);
			bundle.putString(ResourceUtil.getString(context, R.string.bundle_channel_key),chl);
			bundle.putString(ResourceUtil.getString(context, R.string.bundle_videoType_key),String.valueOf(TApplication.video_type));
			if (cmdType.equals(SEND_TERMINAL_START_VEDIO)){
				IntentUtil.sendBroadcast(context,"com.zalnolor.CarManagementCommon.action.requestVideo",bundle);
			}
		}
	}

	/**
	 * 播放拍照提示音
	 */
	private void takePhoto()
	{
		// A new MediaPlayer is created per shot and released when playback completes; the asset
		// descriptor is closed once the player has been set up.
		AssetFileDescriptor afd = null;
		MediaPlayer player = null;
		try
		{
			afd = context.getAssets().openFd("voice.wav");
			player = new MediaPlayer();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			player.prepare();
			player.start();
		} catch (IOException e)
		{
			e.printStackTrace();
			if (player != null)
				player.release();
		} finally
		{
			if (afd != null)
			{
				try
				{
					afd.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * One listener serves every tile control, and each view's tag holds its channel number.
	 */
	private final OnClickListener clickListener = new OnClickListener() {
		private ClickMethodProxy clickProxy;

		@Override
		public void onClick(View v) {
			// 防止重复点击
			if (clickProxy == null) {
				clickProxy = new ClickMethodProxy();
			}
			// The click is passed to ClickMethodProxy with this listener's class and method name,
			// and it is dropped when the proxy returns true.
			MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/VideoViewLinearLayout$1",
					"onClick", new Object[]{v});
			if (clickProxy.onClickProxy(param)) {
				return;
			}

			if (carThreadBean!=null){
				switch (v.getId()){
					case R.id.item_video_view_img_bigPlayVideo://播放小窗口
					{
						// Marks the channel OPEN, requests its stream, hides this overlay button
						// and sets the small button to the stop icon, which matches the start
						// branch of the play case.
						ImageView imageView = (ImageView) v;
						int chl = (int) imageView.getTag();
						playStatus.put(chl,OPEN);
						sendTerminalInfo(SEND_TERMINAL_START_VEDIO,String.valueOf(chl));
						imageView.setVisibility(View.GONE);
						smallPlayVideoList.get(chl).setImageResource(R.mipmap.icon_video_stop_two);
					}
					break;
					case R.id.item_video_view_img_photo://截取
					{
						int chl = (int) v.getTag();
						// Capture needs a video server address, and the shutter sound plays before
						// the frame is saved.
						if (!TextUtils.isEmpty(TApplication.webSocketUrl)){
							if (carThreadBean != null)
							{
								takePhoto();
								MediaView video_view = videoViews.get(chl);
								toTakePhoto(video_view,chl);
							}
						}else {
							ToastUtil.showLongToast(context,"请先新增视频服务器地址");
						}
					}
						break;
					case R.id.item_video_view_img_play://开始或者停止
					{
						if (!TextUtils.isEmpty(TApplication.webSocketUrl)){
							int chl = (int) v.getTag();
							ImageView imageView = (ImageView) v;
							MediaView video_view = videoViews.get(chl);
							// The toggle follows the view's actual playing state, not playStatus.
							// Stopping marks CLOSE, shows the big play overlay and hides the video
							// controls. Starting marks OPEN, requests the stream and hides the
							// overlay.
							if (video_view.isPlaying())
							{
								playStatus.put(chl,CLOSE);
								videoViews.get(chl).stop();
								imageView.setImageResource(R.mipmap.icon_video_play_two);
								bigPlayVideoList.get(chl).setVisibility(View.VISIBLE);
								setVideoUIVisable(videoViews.get(chl),false);
							}else
							{
								playStatus.put(chl,OPEN);
								sendTerminalInfo(SEND_TERMINAL_START_VEDIO,String.valueOf(chl));
								imageView.setImageResource(R.mipmap.icon_video_stop_two);
								bigPlayVideoList.get(chl).setVisibility(View.GONE);
							}
						}else {
							ToastUtil.showLongToast(context,"请先新增视频服务器地址");
						}
					}
						break;
					case R.id.item_video_view_img_record_start://录像开始
						ToastUtil.showLongToast(context,"录像功能开发中...");
						break;
					case R.id.item_video_view_img_voice://声音
					{
						int chl = (int) v.getTag();
						// The returned value is the mute state before the call, so false sets
						// voiceStatus to CLOSE with the off icon.
						boolean isMuted = setMuteEnable(videoViews.get(chl));
						ImageView imageView = (ImageView) v;
						if (!isMuted)
						{
							voiceStatus.put(chl,CLOSE);
							imageView.setImageResource(R.mipmap.icon_video_voice_off_two);
						} else
						{
							voiceStatus.put(chl,OPEN);
							imageView.setImageResource(R.mipmap.icon_video_voice_on_two);
						}
					}
						break;
					case R.id.item_video_view_llayout_mediaView:
						// isHide is one field shared by all tiles. One tap enlarges a tile, and
						// the next tap on any tile restores the grid and resizes the tile that was
						// tapped.
						isHide = !isHide;
						int chl = (int) v.getTag();
						setChlParam(isHide,chl);
						break;
				}
			}else {
				// Without a vehicle, every control only shows a toast.
				ToastUtil.showLongToast(context,"请先选择车辆");
			}
		}
	};

	/**
	 设置等待画面不显示
	 */
	public void setLoadingHide(int chl)
	{
		// chl must be a registered channel.
		videoViews.get(chl).setLoadingHide();
	}

	/**
	 设置等待画面显示
	 */
	public void setLoadingShow(MediaView mediaView)
	{
		// The loading screen is shown only once a vehicle is set.
		if (carThreadBean != null)
		{
			mediaView.setLoadingShow();
		}
	}

	//更新界面可见控件
	private void setVideoUIVisable(MediaView videoView,boolean isVisable)
	{
		videoView.setVideoUIVisable(isVisable);
	}

	public void sendALLVideoPlayCMD()
	{
		// Requests streams for every channel still marked OPEN, for example after
		// stopAllPlayVideo. Channels the user stopped stay CLOSE and are skipped.
		if (carThreadBean != null){
			if (playStatus.size() > 0)
			{
				for (int key : playStatus.keySet())
				{
					if (playStatus.get(key) == OPEN)
					{
						sendTerminalInfo(SEND_TERMINAL_START_VEDIO,String.valueOf(key));
					}
				}
			}
		}
	}

	/**
	 * Used in mode 1, where sendTerminalInfo asks this listener for play URLs.
	 */
	public void setClwPlayVideoListener(CLWPlayVideoListener clwPlayVideoListener) {
		this.clwPlayVideoListener = clwPlayVideoListener;
	}

}
