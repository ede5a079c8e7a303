package com.zalnolor.CarManagementCommon.fragment.offlinemaps;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.IntentUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线地图-城市列表：列出可下载的城市，点击后广播 action_to_offline_down（extra "city"），
 * 由下载管理页开始下载并切回下载管理页。
 * The download page appends "市" to the name it receives (or "自治区" for the four autonomous
 * regions), so a trailing "市" / "自治区" is cut off the names shown here.
 */
public class CityListFragment extends BaseFragment {

    private ListView cityListView;
    private OfflineMapManager amapManager;
    private List<String> cityNames = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getViews() {
        return R.layout.fragment_city_list;
    }

    @Override
    public void initGetData() {
    }

    @Override
    protected void findViews() {
        cityListView = (ListView) view_Parent.findViewById(R.id.fragment_city_list_list);
    }

    @Override
    protected void widgetListener() {
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/fragment/offlinemaps/CityListFragment$1",
                        "onItemClick", new Object[]{parent, view, position, id});
                if (clickProxy.onItemClickProxy(param)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("city", cityNames.get(position));
                IntentUtil.sendBroadcast(view_Parent.getContext(),
                        "com.zalnolor.CarManagementCommon.action.action_to_offline_down", bundle);
            }
        });
    }

    @Override
    protected void init() {
        adapter = new ArrayAdapter<String>(view_Parent.getContext(), android.R.layout.simple_list_item_1, cityNames);
        cityListView.setAdapter(adapter);
        amapManager = new OfflineMapManager(view_Parent.getContext(), null);
        // 离线数据校验完成后才能取到城市列表
        amapManager.setOnOfflineLoadedListener(new OfflineMapManager.OfflineLoadedListener() {
            @Override
            public void onVerifyComplete() {
                cityNames.clear();
                for (OfflineMapCity city : amapManager.getOfflineMapCityList()) {
                    String name = city.getCity();
                    if (name.endsWith("自治区")) {
                        name = name.substring(0, name.length() - 3);
                    } else if (name.endsWith("市")) {
                        name = name.substring(0, name.length() - 1);
                    }
                    cityNames.add(name);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
