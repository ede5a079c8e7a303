/*
 * Shows many vehicles at once on a Baidu map as clustered markers, and shows a tapped vehicle's
 * details in an info panel. onCreate reads optional car and fleet ID lists from the intent. When
 * both are empty, every car comes from the local database, and that load is repeated whenever the
 * get_allCar_success broadcast arrives; otherwise the server is asked for just those cars. Both
 * loaders convert each position from GCJ-02 to Baidu coordinates in place before handing the list
 * to the cluster manager. The cluster manager's marker taps trigger a per-car server request that
 * fills the info panel.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.NoticeMFBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.utils.map.BaiduMapLifecycleHelper;
import com.zalnolor.CarManagementCommon.utils.map.CoordinateConverterUtil;
import com.zalnolor.CarManagementCommon.utils.map.CustomMapClusterManager;
import com.zalnolor.CarManagementCommon.utils.map.MapReverseGeoHelper;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.hjq.toast.Toaster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

//同屏监控
public class AmapCarsAllMapActivity extends BaseFragmentActivity {

    String companyIDs="";//车组（车队）ID，多个车组（车队）用逗号隔开

    String carIDs="";   //车辆ID，多个用逗号隔开
    /**
     * Latest vehicle list shown on the map; after loading, each element's latitude, longitude and
     * LatLng are overwritten with Baidu coordinates, so values read here are no longer the raw
     * GCJ-02 ones.
     */
    ArrayList<CarThreadBean> carThreadBeen_data;
    /**
     * Owns the markers on the map; it is built in onCreate before either loader is started, and
     * its car-tap listener is the only caller of getCarThread here.
     */
    CustomMapClusterManager clusterManager;

    private LinearLayout infoLayout;
    private TextView txt_tvCarMark,  txt_tvSpeed, txt_tvSpeed2, txt_tvRecordTime, txt_tvLocation;

    LinearLayout llayout_disable,llayout_enable;
    TextView txt_carMark2,txt_contact,txt_disable_CloseInfoLayout;
    TextView txt_alterStatus;//车辆状态
    TextView txt_hintTips;
    LinearLayout llayout_tip;
    MarqueeView marqueeView;
    /**
     * Fixed two-line notice that the marquee flips through continuously; Arrays.asList gives a
     * fixed-size list, and nothing here changes it.
     */
    private final List<String> datas = Arrays.asList("当前监控车辆多于200辆","不提供车辆位置刷新功能");

    @Override
    protected int getContentViewId() {
        return R.layout.activity_amap_cars_all_map;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        infoLayout=findViewById(R.id.activity_amap_car_all_infoLayout);
        txt_tvCarMark=findViewById(R.id.activity_amap_car_all_tvCarMark);
        TextView CloseInfoLayout=findViewById(R.id.activity_amap_car_all_CloseInfoLayout);
        txt_tvSpeed=findViewById(R.id.activity_amap_car_all_tvSpeed);
        txt_tvSpeed2 = findViewById(R.id.activity_amap_car_all_tvSpeed2);
        txt_tvRecordTime=findViewById(R.id.activity_amap_car_all_tvRecordTime);
        txt_tvLocation=findViewById(R.id.activity_amap_car_all_tvLocation);


        llayout_disable=findViewById(R.id.activity_amap_cars_all_map_llayout_disable);
        llayout_enable=findViewById(R.id.activity_amap_cars_all_map_llayout_enable);
        txt_carMark2=findViewById(R.id.activity_amap_cars_all_map_txt_carMark2);
        txt_contact=findViewById(R.id.activity_amap_cars_all_map_txt_contact);
        txt_disable_CloseInfoLayout=findViewById(R.id.activity_amap_car_all_txt_disable_CloseInfoLayout);

        txt_alterStatus = findViewById(R.id.activity_amap_car_all_txt_alterStatus);

        txt_hintTips=findViewById(R.id.activity_amap_cars_all_map_txt_hintTips);
        llayout_tip=findViewById(R.id.activity_amap_cars_all_map_llayout_tip);
        marqueeView=findViewById(R.id.activity_amap_cars_all_map_MarqueeView);



        CustomToolbar toolbar= findViewById(R.id.activity_amap_car_all_map_Toolbar);

        // Tapping the hint hides the whole tip bar, and nothing in this class shows it again.
        txt_hintTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llayout_tip.setVisibility(View.GONE);
            }
        });
        // Each of the two close controls, one per panel variant, only hides the shared info panel;
        // the next car tap makes it visible again.
        CloseInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoLayout.setVisibility(View.GONE);
            }
        });


        txt_disable_CloseInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoLayout.setVisibility(View.GONE);
            }
        });


        // Opens the dialer with the configured service number when the global parameters hold a
        // non-empty one, and otherwise with the number from the string resource.
        txt_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //联系客服
                if (TApplication.parameterBean != null && !TextUtils.isEmpty(TApplication.parameterBean.getServicePayTel())) {
                    diallPhone(TApplication.parameterBean.getServicePayTel());
                } else {
                    diallPhone(ResourceUtil.getString(AmapCarsAllMapActivity.this, R.string.hint_service_tel));
                }
            }
        });




        // Intent extras are optional; without a bundle the IDs stay empty, and a missing key makes
        // getString return null, which TextUtils.isEmpty also treats as empty, so either case
        // selects the all-cars path below.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            carIDs= bundle.getString(ResourceUtil.getString(TApplication.context,R.string.intent_carsID_key));
            companyIDs= bundle.getString(ResourceUtil.getString(TApplication.context,R.string.intent_companyIDs_key));
        }

        toolbar.setMainLeftArrow(toolbar, this);
        toolbar.setMainTitle("多车监控");


        MarqueeFactory<TextView, String> marqueeFactory = new NoticeMFBean(this);
        marqueeFactory.setData(datas);
        marqueeView.setMarqueeFactory(marqueeFactory);
        marqueeView.startFlipping();


        // The map view is bound to this activity's lifecycle, together with savedInstanceState,
        // before any map setup is done on it.
        BaiduMapLifecycleHelper.INSTANCE.bindBaiduMapToLifecycle((MapView) findViewById(R.id.mapView), getLifecycle(),this, savedInstanceState);
        MapView mapView = (MapView) findViewById(R.id.mapView);

        // The cluster manager must exist before the data loads below are started, because their
        // success callbacks hand the list straight to it.
        clusterManager =new CustomMapClusterManager(mapView.getMap(),this);
        clusterManager.setOnClickCarMarkerListener(new CustomMapClusterManager.OnClickCarMarkerListener() {
            @Override
            public void onClick(CarThreadBean carThreadBean) {
                getCarThread(String.valueOf(carThreadBean.getCarID()));
            }
        });



        mapView.setLogoPosition(LogoPosition.logoPostionleftTop);
        mapView.showZoomControls(true);
        mapView.getMap().getUiSettings().setRotateGesturesEnabled(false);//关闭旋转地图

        // Custom styling is switched on and then pointed at the style file packaged in assets.
        mapView.setMapCustomStyleEnable(true);
        mapView.setMapCustomStylePath("assets://map.sty");

        // Chooses the data source: with no car IDs and no fleet IDs, all cars come from the local
        // database; any non-empty value sends both strings to the server instead.
        if (TextUtils.isEmpty(carIDs)&&TextUtils.isEmpty(companyIDs)) {
            getAllCarData();
        } else {
            //获取车辆基本信息 及车辆 最新位置、速度及当前状态
            GetCarInfoByCompanyIDAndCarIDs(companyIDs,carIDs);
        }
    }
    /**
     * Converts dp to pixels by multiplying by screen density and adding 0.5 before truncating,
     * which rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
     */
    public int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        filter.addAction("com.zalnolor.CarManagementCommon.action.get_allCar_success");
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Reloads from the database only in all-cars mode; when specific IDs were passed, the
        // broadcast is ignored, so the server-loaded list is not replaced.
        if(intent.getAction().equals("com.zalnolor.CarManagementCommon.action.get_allCar_success")){
            if (TextUtils.isEmpty(carIDs)&&TextUtils.isEmpty(companyIDs)) {
                getAllCarData();
            }

        }
    }

    /**
     * Runs the database read on DataBaseExecutor. On success it converts each car position and
     * pushes the list to the cluster manager, or shows a toast when the list is empty; on failure
     * it does nothing.
     */
    private void getAllCarData() {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                //操作数据库
                return DataBaseUtils.getCar();
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon response) {
                //成功再执行
                carThreadBeen_data = new ArrayList<>();
                carThreadBeen_data = (ArrayList<CarThreadBean>) response.getObject();
                if (carThreadBeen_data.size() > 0) {
                    for (int i = 0; i < carThreadBeen_data.size(); i++) {
                        // Each stored position is treated as GCJ-02 and converted to Baidu
                        // coordinates before the map sees it; the converted values replace the
                        // originals in the same bean.
                        LatLng baduLatLng = CoordinateConverterUtil.gcjToBaidu(
                                new LatLng(carThreadBeen_data.get(i).getLatitude(),
                                        carThreadBeen_data.get(i).getLongitude()));

                        carThreadBeen_data.get(i).setLatitude(baduLatLng.latitude);
                        carThreadBeen_data.get(i).setLongitude(baduLatLng.longitude);
                        carThreadBeen_data.get(i).setLatLng(baduLatLng);
                    }

                    clusterManager.setVehicleList(carThreadBeen_data);
                } else {
                    Toaster.show( "查询车辆数据失败");
                }


            }

            @Override
            public void onExecuteFail(DataBaseRespon response) {

            }
        });
    }

    //车辆信息及当前状态
    public void getCarThread( final  String carID){
        // Fetches one car's current state for the logged-in GPS user and fills the info panel; the
        // panel is made visible on every successful response, and then one of its two layouts is
        // picked.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {

                return CarBiz.GetCMCarThreadByCarIDAndGpsUserID(TApplication.userInfoBean.getGpsUserID(), carID,TApplication.SpNewMobileServiceUrl);

            }

            @Override
            public void onSuccess(ResponseBean response) {
                CarThreadBean bean = (CarThreadBean) response.getData();
                infoLayout.setVisibility(View.VISIBLE);
                // The restricted layout is used only when service payment is enabled (value 1) in
                // the global parameters and this car's pay flag is "-1"; it shows the plate alone,
                // with no speed, status or location. Any other combination, including missing
                // parameters, gets the full layout.
                if(TApplication.parameterBean!=null && TApplication.parameterBean.getUseServicePay()==1 && "-1".equals(bean.getServicePayFlag())){
                    //未缴费或冻结的车不进行定位和显示车辆状态信息
                    llayout_disable.setVisibility(View.VISIBLE);
                    llayout_enable.setVisibility(View.GONE);
                    txt_carMark2.setText(bean.getCarMark());
                }else {
                    llayout_disable.setVisibility(View.GONE);
                    llayout_enable.setVisibility(View.VISIBLE);

                    txt_tvCarMark.setText(bean.getCarMark());
                    txt_tvRecordTime.setText(bean.getRecordTime());
                    txt_tvSpeed.setText(bean.getSpeed() + "");
                    txt_tvSpeed2.setText(bean.getSpeed2() + "");
                    txt_alterStatus.setText("状态:" + bean.getAlertStatus());
                    // This position gets the same GCJ-to-Baidu conversion used for the markers
                    // before it is passed to reverse geocoding.
                    LatLng center = CoordinateConverterUtil.gcjToBaidu(new LatLng(
                            bean.getLatitude(),
                            bean.getLongitude()));

                    // The address arrives later through this callback and is written into the
                    // location text; until then the field keeps whatever text it already had.
                    MapReverseGeoHelper.INSTANCE.reverseGeoCode(center, new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String address) {
                            txt_tvLocation.setText(address);
                            return null;
                        }
                    });
                }
            }

            @Override
            public void onFail(ResponseBean response) {
                ToastUtil.showToast(AmapCarsAllMapActivity.this, response.getMessage());
            }
        });
    }



    /**
     * 1、获取车辆基本信息 及车辆 最新位置、速度及当前状态
     * @param companyIDs  车辆分组id
     * @param carIDs 车辆id
     */
    public void GetCarInfoByCompanyIDAndCarIDs(final String companyIDs,final String carIDs){
        // Asks the server for the given fleets and cars. On success the returned model list is
        // copied, converted to Baidu coordinates and given to the cluster manager; a null or empty
        // list shows a toast instead.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {

                return CarBiz.GetCarInfoByCompanyIDAndCarIDs(companyIDs, carIDs,TApplication.SpNewMobileServiceUrl);

            }

            @Override
            public void onSuccess(ResponseBean response) {
                ListBean listBean=(ListBean) response.getData();
                ArrayList<CarThreadBean> carThreadBeans= listBean.getModelList();
                if(carThreadBeans!=null && carThreadBeans.size()!=0){
                    carThreadBeen_data = new ArrayList<>();
                    // addAll copies references, so converting the elements of the copy also
                    // changes the beans in carThreadBeans, which is the list handed to the cluster
                    // manager.
                    carThreadBeen_data.addAll(carThreadBeans);
                    for (int i = 0; i < carThreadBeen_data.size(); i++) {
                        LatLng baduLatLng = CoordinateConverterUtil.gcjToBaidu(
                                new LatLng(carThreadBeen_data.get(i).getLatitude(),
                                        carThreadBeen_data.get(i).getLongitude()));

                        carThreadBeen_data.get(i).setLatitude(baduLatLng.latitude);
                        carThreadBeen_data.get(i).setLongitude(baduLatLng.longitude);
                        carThreadBeen_data.get(i).setLatLng(baduLatLng);
                    }
                    clusterManager.setVehicleList(carThreadBeans);
                }else{
                    Toaster.show( "查询车辆数据失败");
                }
            }

            @Override
            public void onFail(ResponseBean response) {
                // Shows a fixed message on failure, whereas getCarThread shows the server's
                // message.
                ToastUtil.showToast(AmapCarsAllMapActivity.this, "获取车辆数据失败");
            }
        });
    }



    /**
     * 跳转到拨号页面并填写号码
     * @param diallPhone 电话号码
     */
    public void diallPhone(String diallPhone) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user must place the
        // call, so no call permission is needed.
        Intent call_intent = new Intent(Intent.ACTION_DIAL);
        //获取输入的号码
        call_intent.setData(Uri.parse("tel:" + diallPhone));
        //跳转到拨号界面
        startActivity(call_intent);
    }
}
