/*
 * Lists offline map cities that are downloaded or downloading, and starts new downloads on
 * request, through the AMap `OfflineMapManager`. `init` creates the manager with this fragment as
 * download listener. Once the manager reports verification complete, the city lists are merged
 * into `localMapList` and the adapter is created. A broadcast carrying a "city" extra reaches
 * `start`, which turns the name into the form passed to `downloadByCityName`. `onDownload`
 * callbacks rebuild `localMapList` and refresh rows. Tapping a row toggles `currentPosition` to
 * reveal start, pause and delete buttons.
 */
package com.zalnolor.CarManagementCommon.fragment.offlinemaps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.holder.OfflineDownHolder;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线地图下载模组
 */
public class AmapOfflineDownloadFragment extends BaseFragment implements OfflineMapManager.OfflineMapDownloadListener {

    private LinearLayout hint_layout;
    private ListView localMapListView;
    private OfflineMapManager amapManager = null;
    /**
     * Rows on screen. `LocalMapAdapter` reads this field rather than the list given to its
     * constructor, so reassigning it in `onDownload` takes effect on `notifyDataSetChanged`.
     */
    private List<OfflineMapCity> localMapList = null;
    /**
     * Manager query results merged into `localMapList`. `onVerifyComplete` adds downloaded cities
     * first, while `onDownload` adds downloading cities first.
     */
    private List<OfflineMapCity> localMapList2 = null;
    private List<OfflineMapCity> localMapList3 = null;
    private LocalMapAdapter lAdapter = null;
    /**
     * Index of the expanded row, or -1 when none is expanded.
     */
    private int currentPosition = -1;
    private String city;
    private Bundle bundle;

    @Override
    protected int getViews() {
        return R.layout.fragment_offline_down;
    }

    @Override
    public void initGetData() {
    }

    @Override
    protected void findViews() {
        localMapListView = (ListView) view_Parent.findViewById(R.id.fragment_offline_down_list);
        hint_layout = (LinearLayout) view_Parent.findViewById(R.id.fragment_offline_down_hint);
    }


    @Override
    protected void widgetListener() {
        localMapListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // Only one row is expanded at a time. Tapping row 2 sets 2, and tapping it again
                // sets -1.
                if (currentPosition == position) {
                    currentPosition = -1;
                } else {
                    currentPosition = position;
                }
                lAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void init() {
        // City lists are read only after `onVerifyComplete`, so `lAdapter` stays null until then,
        // which is why `onDownload` checks it.
        amapManager = new OfflineMapManager(view_Parent.getContext(), this);
        amapManager.setOnOfflineLoadedListener(new OfflineMapManager.OfflineLoadedListener() {
            @Override
            public void onVerifyComplete() {
                localMapList = new ArrayList<OfflineMapCity>();
                localMapList2 = new ArrayList<OfflineMapCity>();
                localMapList3 = new ArrayList<OfflineMapCity>();
                localMapList2 = amapManager
                        .getDownloadOfflineMapCityList();
                localMapList3 = amapManager.getDownloadingCityList();

                localMapList.addAll(localMapList2);
                localMapList.addAll(localMapList3);
                // The empty-state hint is shown only when neither list has a city.
                if (localMapList.size() == 0) {
                    hint_layout.setVisibility(View.VISIBLE);
                } else {
                    hint_layout.setVisibility(View.GONE);
                }
                lAdapter = new LocalMapAdapter(getActivity(),
                        localMapList, R.layout.item_offline_maps);
                localMapListView.setAdapter(lAdapter);
            }
        });
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_to_offline_down");//发起城市下载
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.action_to_offline_down")) {//下载城市地图
            // A download request hides the hint at once. The name goes to `start`, and manager
            // exceptions are only printed.
            hint_layout.setVisibility(View.GONE);
            bundle = intent.getExtras();
            city = bundle.getString("city");
            try {

                start();
            } catch (AMapException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onDownload(int status, int completeCode, String city1) {
        // SUCCESS and LOADING rebuild the list from the manager and refresh, with LOADING also
        // logging the percentage. PAUSE only refreshes. A network exception shows a toast and
        // pauses the manager. Other states only log.
        switch (status) {
            case OfflineMapStatus.SUCCESS:
                localMapList = new ArrayList<OfflineMapCity>();
                localMapList2 = new ArrayList<OfflineMapCity>();
                localMapList3 = new ArrayList<OfflineMapCity>();
                localMapList2 = amapManager
                        .getDownloadingCityList();
                localMapList3 = amapManager
                        .getDownloadOfflineMapCityList();
                localMapList.addAll(localMapList2);
                localMapList.addAll(localMapList3);
                if (lAdapter != null) {
                    lAdapter.notifyDataSetChanged();
                }
                break;
            case OfflineMapStatus.LOADING:
                localMapList = new ArrayList<OfflineMapCity>();
                localMapList2 = new ArrayList<OfflineMapCity>();
                localMapList3 = new ArrayList<OfflineMapCity>();
                localMapList2 = amapManager
                        .getDownloadingCityList();
                localMapList3 = amapManager
                        .getDownloadOfflineMapCityList();
                localMapList.addAll(localMapList2);
                localMapList.addAll(localMapList3);
                if (lAdapter != null) {
                    lAdapter.notifyDataSetChanged();
                }
                Log.d("amap-download", "download: " + completeCode + "%," + city1);
                break;
            case OfflineMapStatus.UNZIP:
                Log.d("amap-unzip", "unzip: " + completeCode + "%," + city1);
                break;
            case OfflineMapStatus.WAITING:
                Log.d("amap-waiting", "WAITING: " + completeCode + "%," + city1);
                break;
            case OfflineMapStatus.PAUSE:
                if (lAdapter != null) {
                    lAdapter.notifyDataSetChanged();
                }
                Log.d("amap-pause", "pause: " + completeCode + "%," + city1);
                break;
            case OfflineMapStatus.STOP:
                break;
            case OfflineMapStatus.ERROR:
                Log.e("amap-download", "download:  ERROR " + city1);
                break;
            case OfflineMapStatus.EXCEPTION_AMAP:
                Log.e("amap-download", "download:  EXCEPTION_AMAP " + city1);
                break;
            case OfflineMapStatus.EXCEPTION_NETWORK_LOADING:
                Log.e("amap-download", "download:  EXCEPTION_NETWORK_LOADING " + city1);
                Toast.makeText(view_Parent.getContext(),
                        "网络异常", Toast.LENGTH_SHORT).show();
                amapManager.pause();
                break;
            case OfflineMapStatus.EXCEPTION_SDCARD:
                Log.e("amap-download", "download:  EXCEPTION_SDCARD " + city1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRemove(boolean success, String cityName, String describe) {
        // Shows the removed city's name. The `success` and `describe` arguments are not read.
        ToastUtil.showToast(view_Parent.getContext(), "删除成功：" + cityName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the manager. The null check covers destruction before `init` ran.
        if (amapManager != null) {
            amapManager.destroy();
        }
    }

    /**
     * 切换单位
     */
    private String formatDataSize(long size) {
        // Example: 512000 bytes gives "500K" by integer division, and 3145728 gives "3.0M".
        // Anything under 1048576 stays in K.
        if (size < 1024 * 1024) {
            return String.format("%dK", size / 1024);
        } else {
            return String.format("%.1fM", size / (1024 * 1024.0));
        }
    }

    @Override
    public void onCheckUpdate(boolean hasNew, String name) {
    }

    public class LocalMapAdapter extends BaseMyAdapter<OfflineMapCity> {

        public LocalMapAdapter(Context context, List<OfflineMapCity> list,
                               int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public int getCount() {
            return localMapList.size();
        }

        @Override
        public OfflineMapCity getItem(int position) {
            return localMapList.get(position);
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup viewGroup) {
            final OfflineMapCity offlineMapCity = getItem(position);
            OfflineDownHolder holder;
            View view;
            // Inflated rows keep their view lookups in a tagged `OfflineDownHolder`, and recycled
            // rows reuse it.
            if (convertView == null) {
                holder = new OfflineDownHolder();
                view = LayoutInflater.from(mContext).inflate(
                        mLayoutId, viewGroup, false);

                holder.down_layout = (LinearLayout) view.findViewById(R.id.item_offline_maps_layout);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.item_offline_maps_progress);
                holder.btn_start = (Button) view.findViewById(R.id.start);
                holder.btn_delete = (Button) view.findViewById(R.id.remove);
                holder.btn_stop = (Button) view.findViewById(R.id.stop);
                holder.img_hint = (ImageButton) view.findViewById(R.id.item_offline_maps_down);
                holder.txt_city = (TextView) view.findViewById(R.id.title);
                holder.txt_size = (TextView) view.findViewById(R.id.item_offline_maps_size);
                holder.txt_update = (TextView) view.findViewById(R.id.update);
                holder.txt_down = (TextView) view.findViewById(R.id.ratio);

                view.setTag(holder);
            } else {
                holder = (OfflineDownHolder) convertView.getTag();
                view = convertView;
            }
            holder.txt_size.setText(formatDataSize(offlineMapCity.getSize()));
            holder.progressBar.setProgress(offlineMapCity.getcompleteCode());
            // State 0 sets a downloading label. A complete code of 100 then overrides it with a
            // finished label. States 3 and 2 override both with paused and waiting labels
            // respectively.
            if (offlineMapCity.getState() == 0) {
                holder.txt_down.setText("正在下载  " + offlineMapCity.getcompleteCode() + "%");
            }
            holder.txt_city.setText(offlineMapCity.getCity());
            holder.down_layout.setVisibility(View.VISIBLE);

            // Finished cities hide start and pause and show delete in red. Others show both
            // buttons with a black delete.
            if (offlineMapCity.getcompleteCode() == 100) {
                holder.txt_down.setText("下载完成");
                holder.btn_delete.setTextColor(Color.RED);
                holder.btn_start.setVisibility(View.GONE);
                holder.btn_stop.setVisibility(View.GONE);
            } else {
                holder.img_hint.setBackgroundResource(R.drawable.down_triangle);
                holder.btn_start.setVisibility(View.VISIBLE);
                holder.btn_stop.setVisibility(View.VISIBLE);
                holder.btn_delete.setTextColor(Color.BLACK);
            }
            if (offlineMapCity.getState() == 3) {
                holder.txt_down.setText("已暂停  " + offlineMapCity.getcompleteCode() + "%");
            }
            if (offlineMapCity.getState() == 2) {
                holder.txt_down.setText("等待下载  " + offlineMapCity.getcompleteCode() + "%");
            }
            // The expansion state overrides the visibility and arrow set earlier, so only the
            // tapped row shows its buttons.
            if (currentPosition == position) {
                holder.down_layout.setVisibility(View.VISIBLE);
                holder.img_hint.setBackgroundResource(R.drawable.down_triangle);
            } else {
                holder.down_layout.setVisibility(View.GONE);
                holder.img_hint.setBackgroundResource(R.drawable.ic_on_triangle);
            }
            // Removes the city from the manager and drops the row by the position captured at bind
            // time, then collapses. `onRemove` reports later.
            holder.btn_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    amapManager.remove(offlineMapCity.getCity());
                    localMapList.remove(position);
                    lAdapter.notifyDataSetChanged();
                    currentPosition = -1;
                }
            });
            holder.btn_start.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        // Starts or resumes this city's download. A manager exception is only
                        // printed.
                        amapManager.downloadByCityName(offlineMapCity.getCity());
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.btn_stop.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Calls the manager's `pause()` with no city argument.
                    amapManager.pause();
                }
            });
            return view;
        }

    }

    private void start() throws AMapException {

        // "香港" and "澳门" start no download. The four listed names get "自治区" appended, "全国概要图" is
        // passed unchanged, and any other name gets "市" appended, e.g. "北京" becomes "北京市".
        if ((!city.equals("香港")) && (!city.equals("澳门"))) {
            if ((city.equals("广西壮族")) || (city.equals("内蒙古")) || (city.equals("宁夏回族")) || (city.equals("新疆维吾尔"))) {
                amapManager.downloadByCityName(city + "自治区");
            } else if (city.equals("全国概要图")) {
                amapManager.downloadByCityName(city);
            } else {
                amapManager.downloadByCityName(city + "市");
            }
        }

    }

}
