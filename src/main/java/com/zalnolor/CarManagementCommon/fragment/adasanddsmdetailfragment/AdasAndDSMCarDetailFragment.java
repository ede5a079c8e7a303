/*
 * Shows the details of one ADAS/DSM alert record and fills in a readable address by
 * reverse-geocoding the record's coordinates off the main thread. The bean must be set through
 * setAdasAndDSMBean before init runs, because init reads it immediately; changeAdasAndDSMBean
 * replaces the bean and runs init again. init writes the bean's text fields, then getAmapAddresses
 * queues a lookup on a lazily created single-thread executor. The lookup stores its text in the
 * shared address field and posts the command code to a main-looper handler, which copies address
 * into its text view.
 */
package com.zalnolor.CarManagementCommon.fragment.adasanddsmdetailfragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AdasAndDSMBean;
import com.zalnolor.CarManagementCommon.utils.AmapReocoderSearchUtil;
import com.zalnolor.baseproject.fragment.BaseFragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdasAndDSMCarDetailFragment extends BaseFragment {
    TextView txt_companyName;
    TextView txt_telphone;
    TextView txt_carMark;
    TextView txt_carMarkType;
    TextView txt_statusName;
    TextView txt_levelType;
    TextView txt_alertTime;
    TextView txt_address;
    TextView txt_handleType;
    GeocodeSearch geocoderSearch;
    AmapReocoderSearchUtil amapReocoderSearchUtil;
    AdasAndDSMBean adasAndDSMBean;
    /**
     * Written by the executor thread just before the handler message is sent, and read by the
     * handler on the main thread. It serves only as a handoff slot for the most recent lookup.
     */
    String address = "";
    /**
     * Created on the first lookup and then reused, so lookups run one at a time in the order they
     * were submitted. A later record's address is therefore written after an earlier one's.
     */
    private ExecutorService mExecutorService;
    /**
     * Message code the handler matches; it is passed in as the cmd argument and comes back as
     * msg.what.
     */
    static final int GET_CAR_ADDRESS_SUCCESS = 11;
    public void setAdasAndDSMBean(AdasAndDSMBean adasAndDSMBean) {
        this.adasAndDSMBean = adasAndDSMBean;
    }

    /**
     * Re-running init also builds a new GeocodeSearch and starts another address lookup for the
     * new bean.
     */
    public void changeAdasAndDSMBean(AdasAndDSMBean adasAndDSMBean) {
        this.adasAndDSMBean = adasAndDSMBean;
        init();
    }

    @Override
    protected int getViews() {
        return R.layout.fragment_adas_and_dsm_car_detail;
    }

    @Override
    protected void findViews() {
        txt_companyName = (TextView) view_Parent.findViewById(R.id.fragment_adas_and_dsm_car_detail_txt_companyName);
        txt_telphone = (TextView) view_Parent.findViewById(R.id.fragment_adas_and_dsm_car_detail_txt_telphone);
        txt_carMark = (TextView) view_Parent.findViewById(R.id.fragment_adas_and_dsm_car_detail_txt_carMark);
        txt_carMarkType = (TextView) view_Parent.findViewById(R.id.fragment_adas_and_dsm_car_detail_txt_carMarkType);
        txt_statusName = (TextView) view_Parent.findViewById(R.id.fragment_adas_and_dsm_car_detail_txt_statusName);
        txt_levelType = (TextView) view_Parent.findViewById(R.id.fragment_adas_and_dsm_car_detail_txt_levelType);
        txt_alertTime = (TextView) view_Parent.findViewById(R.id.fragment_adas_and_dsm_car_detail_txt_alertTime);
        txt_address = (TextView) view_Parent.findViewById(R.id.fragment_adas_and_dsm_car_detail_txt_address);
        txt_handleType = (TextView) view_Parent.findViewById(R.id.fragment_adas_and_dsm_car_detail_txt_handleType);
    }

    @Override
    protected void init() {
        // A new GeocodeSearch is made on every init. The worker reads this field when it runs, so
        // it uses whichever instance is current at that moment.
        geocoderSearch = new GeocodeSearch(getActivity());
        amapReocoderSearchUtil = new AmapReocoderSearchUtil(geocoderSearch);

        txt_companyName.setText(adasAndDSMBean.getCompanyName());
        txt_telphone.setText(adasAndDSMBean.getCloseDate());
        txt_carMark.setText(adasAndDSMBean.getCarMark());
        txt_carMarkType.setText(adasAndDSMBean.getCarMarkType());

        txt_statusName.setText(adasAndDSMBean.getStatusName());
        txt_levelType.setText(adasAndDSMBean.getAlertLevel());
        txt_alertTime.setText(adasAndDSMBean.getGpsTime());

        txt_handleType.setText(adasAndDSMBean.getHandleType());


        // The address view is filled later, when the lookup's message arrives; until then it keeps
        // its previous text.
        getAmapAddress(GET_CAR_ADDRESS_SUCCESS);
    }

    private void getAmapAddress(int cmd) {
        getAmapAddresses(adasAndDSMBean, cmd, handler);
    }

    /**
     * Bound to the main looper, so the text view is updated on the UI thread even though the
     * message is sent from the executor thread. Codes other than GET_CAR_ADDRESS_SUCCESS get only
     * the default handling.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case GET_CAR_ADDRESS_SUCCESS:

                    txt_address.setText(address);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 获取高德地址详细描述String类型。
     *
     * @param adasAndDSMBean
     * @param cmd
     * @param handler
     */
    public void getAmapAddresses(AdasAndDSMBean adasAndDSMBean, final int cmd, final Handler handler) {
        final LatLonPoint latLonPoint = new LatLonPoint(adasAndDSMBean.getLatitude(), adasAndDSMBean.getLongitude());
        // A one-element array lets the anonymous Runnable change a captured value. It starts as
        // the "no location matched" text and keeps that text if the query throws or no branch
        // below matches.
        final String[] describe = {"未匹配到位置"};

        Log.e("onRegeocodeSearched", "开始逆编码");

        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Asks AMap for an address within a 200-meter radius, treating the point as AMap
                // coordinates. getFromLocation blocks until it returns, which is why it runs on
                // the executor.
                final RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                try {
                    RegeocodeAddress result = geocoderSearch.getFromLocation(query);
                    if (result != null && result.getFormatAddress() != null) {
                        // With no POIs, the formatted address is used on its own.
                        if (result.getPois().size() == 0) {
                            describe[0] = result.getFormatAddress();
                        } else {
                            // If the formatted address already names the first POI, only the
                            // reversed direction and the distance are appended. Otherwise the POI
                            // title is inserted as well.
                            if (result.getFormatAddress().contains(result.getPois().get(0).getTitle())) {
                                // Each of the eight compass directions is replaced by its opposite
                                // before it is appended. Example: address "X路" that contains the
                                // POI title, with direction "东" and distance 50, gives "X路  西50米".
                                if (result.getPois().get(0).getDirection().equals("北")) {
                                    describe[0] = result.getFormatAddress() + "  " + "南" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("南")) {
                                    describe[0] = result.getFormatAddress() + "  " + "北" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("东北")) {
                                    describe[0] = result.getFormatAddress() + "  " + "西南" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("西南")) {
                                    describe[0] = result.getFormatAddress() + "  " + "东北" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("东")) {
                                    describe[0] = result.getFormatAddress() + "  " + "西" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("西")) {
                                    describe[0] = result.getFormatAddress() + "  " + "东" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("东南")) {
                                    describe[0] = result.getFormatAddress() + "  " + "西北" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("西北")) {
                                    describe[0] = result.getFormatAddress() + "  " + "东南" + result.getPois().get(0).getDistance() + "米";
                                }
                            } else {
                                // Example: address "X路", POI title "Y店" not contained in it,
                                // direction "北" and distance 30 give "X路  Y店  南30米". A direction
                                // outside the eight listed leaves the no-match text in place.
                                if (result.getPois().get(0).getDirection().equals("北")) {
                                    describe[0] = result.getFormatAddress() + "  " + result.getPois().get(0).getTitle() + "  " + "南" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("南")) {
                                    describe[0] = result.getFormatAddress() + "  " + result.getPois().get(0).getTitle() + "  " + "北" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("东北")) {
                                    describe[0] = result.getFormatAddress() + "  " + result.getPois().get(0).getTitle() + "  " + "西南" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("西南")) {
                                    describe[0] = result.getFormatAddress() + "  " + result.getPois().get(0).getTitle() + "  " + "东北" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("东")) {
                                    describe[0] = result.getFormatAddress() + "  " + result.getPois().get(0).getTitle() + "  " + "西" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("西")) {
                                    describe[0] = result.getFormatAddress() + "  " + result.getPois().get(0).getTitle() + "  " + "东" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("东南")) {
                                    describe[0] = result.getFormatAddress() + "  " + result.getPois().get(0).getTitle() + "  " + "西北" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("西北")) {
                                    describe[0] = result.getFormatAddress() + "  " + result.getPois().get(0).getTitle() + "  " + "东南" + result.getPois().get(0).getDistance() + "米";
                                }
                            }
                        }
                    } else {
                        describe[0] = "未匹配到位置";
                    }
                } catch (AMapException e) {
                }
                // An AMapException is swallowed, so a failed query still reaches this line with
                // the no-match text and still notifies the handler.
                address = describe[0];
                // The message carries no payload; the handler reads the address field when it
                // processes the message.
                handler.sendEmptyMessage(cmd);
            }
        });
    }

    /**
     * Does nothing; everything displayed comes from the bean set on this fragment.
     */
    @Override
    public void initGetData() {

    }

    @Override
    protected void widgetListener() {

    }
}
