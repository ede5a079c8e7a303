/*
 * Shows the images and videos of one alert record as a horizontal, swipeable list, and plays or
 * downloads the video in whichever row becomes current. `init` flattens the bean's image and video
 * fields into `urls`, applying rules chosen by `ServerConfigs.SERVICE_URL_TYPE`, and hands that
 * list to the adapter. Scrolling, becoming visible and playback errors all act on the row at
 * `currentAlarmInfoBeanIndex`. Videos that must be fetched first are downloaded into `dirName`
 * behind a progress dialog. The local path comes back through the download-success broadcast,
 * which plays it in the current row. `setAdasAndDSMBean` must be called before `init`, and
 * `findViews` must have created the adapter before `init` or `changeAdasAndDSMBean` run.
 */
package com.zalnolor.CarManagementCommon.fragment.adasanddsmdetailfragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.MediaController;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.AdasAndDSMDetailAdapter;
import com.zalnolor.CarManagementCommon.bean.AdasAndDSMBean;
import com.zalnolor.CarManagementCommon.utils.FileDownLoadUtil;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SystemUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.util.ArrayList;

public class AdasAndDSMCarPicFragment extends BaseFragment {
    RecyclerView rec_list;
    MediaController mediaController;
    LinearLayoutManager mLayoutManager;
    AdasAndDSMDetailAdapter adapter;
    AdasAndDSMBean adasAndDSMBean;
    /**
     * Image rows come first, then video rows, and positions match adapter rows.
     * `changeAdasAndDSMBean` replaces this list instead of clearing it, and the adapter picks up
     * the new instance through `setListData` at the end of `init`.
     */
    ArrayList<String> urls = new ArrayList<>();
    /**
     * Local download directory, built in `init` from the external storage root plus the package
     * name.
     */
    String dirName;
    /**
     * Row last treated as current. The scroll listener compares against it to detect a change, and
     * the error listener and download broadcast use it to address the row.
     */
    int currentAlarmInfoBeanIndex = 0;


    /**
     * Must be set before `init` runs, because `init` reads the bean's URL getters without a null
     * check.
     */
    public void setAdasAndDSMBean(AdasAndDSMBean adasAndDSMBean) {
        this.adasAndDSMBean = adasAndDSMBean;

    }

    /**
     * Resets for a new record: index back to 0, a fresh list, scroll to the start, then a rebuild
     * through `init`. `rec_list` is dereferenced, so views must already exist.
     */
    public void changeAdasAndDSMBean(AdasAndDSMBean adasAndDSMBean) {
        currentAlarmInfoBeanIndex = 0;
        urls = new ArrayList<>();

        this.adasAndDSMBean = adasAndDSMBean;
        rec_list.scrollToPosition(0);
        init();

    }


    @Override
    public void initGetData() {


    }

    @Override
    protected int getViews() {
        return R.layout.fragment_adas_and_dsm_car_pic;
    }

    @Override
    protected void findViews() {
        rec_list = (RecyclerView) view_Parent.findViewById(R.id.fragment_adas_and_asm_detail_rec_list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rec_list.setLayoutManager(mLayoutManager);
        rec_list.setHasFixedSize(true);
        mediaController = new MediaController(getActivity());
        // The adapter shares the `urls` reference and the error listener. That field initializer
        // runs at construction, so the listener is non-null here.
        adapter = new AdasAndDSMDetailAdapter(urls, getActivity(),mediaController,onErrorListener);
        rec_list.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Registers the action this fragment waits on after `downLoadFile` or `downLoadFileAgain`
        // starts a download.
        filter.addAction("android.net.conn.downLoad_file_success");
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        if (intent.getAction().equals("android.net.conn.downLoad_file_success")) {
            // The dialog shown by the download methods is closed whether or not extras arrived.
            waittingDialog.dismiss();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String filePath = bundle
                        .getString(ResourceUtil
                                .getString(getActivity(),
                                        R.string.bundle_video_url_key));

                // Plays the downloaded file at the index current when the broadcast arrives. A
                // scroll during the download therefore targets the new row.
                adapter.playVideo(currentAlarmInfoBeanIndex, filePath);
            } else {
                ToastUtil.showToast(getActivity(), "视频下载失败");
            }
        }
    }

    /**
     * On a playback error the current row is stopped first. For URL type 1 any "mp4" URL is
     * streamed again. Otherwise only "AdasFile" mp4 URLs are fetched again through
     * `downLoadFileAgain`. Returning true marks the error as handled, so MediaPlayer does not go
     * on to call its completion listener.
     */
    MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            adapter.stopVideoPlay(currentAlarmInfoBeanIndex);
            if (ServerConfigs.SERVICE_URL_TYPE == 1) {
                if (urls.get(currentAlarmInfoBeanIndex).contains("mp4")) {
                    adapter.playVideo(currentAlarmInfoBeanIndex, urls.get(currentAlarmInfoBeanIndex));
                }
            } else {
                if (urls.get(currentAlarmInfoBeanIndex).contains("AdasFile")) {
                    if (urls.get(currentAlarmInfoBeanIndex).contains("mp4")) {
                        downLoadFileAgain(urls.get(currentAlarmInfoBeanIndex));
                    }
                }
            }


            return true;
        }
    };


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The adapter is null until `findViews` has run. The size check keeps
        // `get(currentAlarmInfoBeanIndex)` off an empty list.
        if (isVisibleToUser && adapter != null) {

            // On becoming visible the current row resumes: "momenta-dvr" mp4 URLs stream directly,
            // and "AdasFile" mp4 URLs are downloaded first.
            if (urls.size() > 0 && urls.get(currentAlarmInfoBeanIndex).contains("momenta-dvr") && urls.get(currentAlarmInfoBeanIndex).contains("mp4")) {
                adapter.playVideo(currentAlarmInfoBeanIndex, urls.get(currentAlarmInfoBeanIndex));
            } else if (urls.size() > 0 && urls.get(currentAlarmInfoBeanIndex).contains("AdasFile") && urls.get(currentAlarmInfoBeanIndex).contains("mp4")) {
                downLoadFile(urls.get(currentAlarmInfoBeanIndex));

            }

        } else if (!isVisibleToUser) {
            // When hidden, every video is stopped and hidden.
            if (adapter != null) {
                adapter.stopAllVideoPlay();
                adapter.setALLVideoHide();
            }
        }

        super.setUserVisibleHint(isVisibleToUser);
        Log.e("AdasAndDSMCarPicFragmen", "setUserVisibleHint" + String.valueOf(isVisibleToUser));
    }

    @Override
    protected void widgetListener() {
        rec_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int newFlag = mLayoutManager.findFirstVisibleItemPosition();//第一个可见的item

                // Example: the list is at row 0 and a swipe makes row 2 first visible. Then
                // `newFlag` is 2, which differs from 0, so row 2's URL is handled. A value of -1
                // (nothing laid out) is skipped.
                if (currentAlarmInfoBeanIndex != newFlag && newFlag >= 0) {
                    String url = urls.get(newFlag);
                    // Type 1 streams any "mp4" URL and stops playback for image rows.
                    if (ServerConfigs.SERVICE_URL_TYPE == 1) {
                        if (url.contains("mp4")) {
                            adapter.playVideo(newFlag, url);
                        } else {
                            adapter.stopAllVideoPlay();
                        }
                    } else {
                        if (url.contains("momenta-dvr") && url.contains("mp4")) {
                            adapter.playVideo(newFlag, url);

                        } else if (url.contains("AdasFile") && url.contains("mp4")) {
                            downLoadFile(url);
                        } else {
                            adapter.stopAllVideoPlay();

                        }
                    }

                    // Updated after handling, so later scroll events with the same first row do
                    // nothing.
                    currentAlarmInfoBeanIndex = newFlag;
                }
            }
        });
    }

    private ProgressDialog waittingDialog;

    @Override
    protected void init() {
        // The dialog is created once. `ProgressDialog.show` displays it immediately, so it is
        // dismissed at once and later shown by the download methods. It is indeterminate and
        // cannot be cancelled.
        if (waittingDialog == null) {
            waittingDialog = ProgressDialog.show(view_Parent.getContext(),
                    null, "视频正在加载，请稍候...", true, false);
            waittingDialog.dismiss();
        }
        dirName = Environment.getExternalStorageDirectory() + "/"
                + SystemUtil.getPackName(getActivity());
        String[] picUrls;
        String picUrlvalue = adasAndDSMBean.getImageUrls();
        if (!TextUtils.isEmpty(picUrlvalue)) {
            // Type 1: each comma-separated image URL becomes a row as-is, so "a.jpg,b.jpg" gives
            // two rows.
            if (ServerConfigs.SERVICE_URL_TYPE == 1) {
                picUrlvalue = adasAndDSMBean.getImageUrls();
                if (!TextUtils.isEmpty(picUrlvalue)) {
                    picUrls = picUrlvalue.split(",");

                    for (int i = 0; i < picUrls.length; i++) {
                        String picUrl = picUrls[i];
                        urls.add(picUrl);
                    }
                }
            } else {

                if (picUrlvalue.contains("AdasFile")) {

                    String avUrl = picUrlvalue.substring(0, picUrlvalue.indexOf("AdasFile")) + "AdasFile" + "/";

                    urls.add(picUrlvalue);
                    String picUrlvalueEx = adasAndDSMBean.getImageUrlsEx();
                    if (!TextUtils.isEmpty(picUrlvalueEx)) {
                        picUrls = picUrlvalueEx.split(",");

                        for (int i = 0; i < picUrls.length; i++) {
                            String picUrl = picUrls[i];
                            urls.add(avUrl + picUrl);
                        }

                    }
                } else if (picUrlvalue.contains("momenta-dvr")) {
                    urls.add(picUrlvalue);
                }
            }
        }

        // Videos follow the same rules and are appended after the image rows.
        String vedioUrlvalue = adasAndDSMBean.getVedioUrls();
        String[] vedioUrls;
        if (!TextUtils.isEmpty(vedioUrlvalue)) {
            if (ServerConfigs.SERVICE_URL_TYPE == 1) {
                vedioUrlvalue = adasAndDSMBean.getVedioUrls();
                if (!TextUtils.isEmpty(vedioUrlvalue)) {
                    vedioUrls = vedioUrlvalue.split(",");
                    for (String vedioUrl : vedioUrls) {
                        urls.add(vedioUrl);
                    }
                }
            } else {

                if (vedioUrlvalue.contains("AdasFile")) {

                    String avUrl = vedioUrlvalue.substring(0, vedioUrlvalue.indexOf("AdasFile")) + "AdasFile" + "/";

                    urls.add(vedioUrlvalue);
                    String vedioUrlvalueEx = adasAndDSMBean.getVedioUrlsEx();
                    if (!TextUtils.isEmpty(vedioUrlvalueEx)) {
                        vedioUrls = vedioUrlvalueEx.split(",");

                        for (int i = 0; i < vedioUrls.length; i++) {
                            String picUrl = vedioUrls[i];
                            urls.add(avUrl + picUrl);
                        }

                    }
                } else if (vedioUrlvalue.contains("momenta-dvr")) {
                    urls.add(vedioUrlvalue);
                }
            }
        }

        adapter.setListData(urls);

    }

    public void downLoadFile(String url) {
        // The download result returns through the broadcast handled in `onReceive`, which also
        // closes this dialog.
        waittingDialog.show();
        new FileDownLoadUtil(getActivity()).downLoadFile(url, dirName);
    }

    public void downLoadFileAgain(String url) {
        // Same flow as `downLoadFile`, but through `downLoadFileAgain`. It is reached from the
        // playback error listener.
        waittingDialog.show();
        new FileDownLoadUtil(getActivity()).downLoadFileAgain(url, dirName);
    }

}
