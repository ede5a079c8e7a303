/*
 * Shows the full record of one car. The caller passes a CarThreadBean as a serializable intent
 * extra: its mark becomes the toolbar title and its ID is sent in a detail request through
 * RequestExecutor. When the request succeeds, the returned CarInfoBean is spread over all
 * thirty-one value views, each given a fixed Chinese label followed by the field's value; on
 * failure only a toast appears. findViews binds the views, initGetData reads the extra and init
 * uses it, so init depends on the bean having been stored first.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

/**
 * Has no listeners of its own; widgetListener is empty and all content comes from the single
 * detail request.
 */
public class CarInfoActivity extends BaseFragmentActivity {

    private CustomToolbar toolbar;

    /**
     * Headings of the five sections, made bold in init; they carry no data.
     */
    private TextView txt_infoTile;
    private TextView txt_contactTile;
    private TextView txt_equipmentTile;
    private TextView txt_installationTile;
    private TextView txt_serviceTile;

    /**
     * Car chosen by the caller; its mark titles the toolbar and its ID keys the detail request. It
     * is null if the intent lacks the extra.
     */
    private CarThreadBean carThreadBean;

    /**
     * Value views, one per field of the detail response; each is filled in onSuccess with a label
     * and the value.
     */
    private TextView txt_carType;
    private TextView txt_carColor;
    private TextView txt_carMark_Type;
    private TextView txt_Accessories;
    private TextView txt_chassisNum;
    /**
     * The three contact phone views pair with the contact name views in order: getTel1 to getTel3
     * match getConnet1 to getConnet3.
     */
    private TextView txt_CarOwnersTel;
    private TextView txtConnet1Tel;
    private TextView txtConnet2Tel;
    private TextView txtConnet3Tel;
    private TextView txt_At_term;
    private TextView txt_searchPasswd;
    private TextView txt_install_man;
    private TextView txt_install_time;
    private TextView txt_Market_man;
    private TextView txt_install_add;
    private TextView txt_Server_price;
    private TextView txt_SIM;
    private TextView txt_SIM_Name;
    private TextView txt_CarEngineNum;
    private TextView txt_CarOwners;
    private TextView txt_Connet1;
    private TextView txt_Connet2;
    private TextView txt_Connet3;
    private TextView txt_ARTIFICAL_PERSON;
    private TextView txt_ARTIFICAL_PERSON_Tel;
    private TextView txt_DriverName;
    private TextView txt_DriverTel;
    private TextView txt_TERMINAL_ID;
    private TextView txt_TERMINAL_TYPE;
    private TextView txt_PROTOCOL_TYPE;
    private TextView txt_CarOwnersCard;




    @Override
    protected int getContentViewId() {
        return R.layout.activity_car_info;
    }

    @Override
    protected void findViews() {
        // Every view is looked up by its ID in activity_car_info; any field missed here stays
        // null, and its setText in onSuccess then throws.
        toolbar = (CustomToolbar) findViewById(R.id.activity_car_info_toolbar);
        txt_infoTile = (TextView) findViewById(R.id.activity_car_info_infoTile);
        txt_contactTile = (TextView) findViewById(R.id.activity_car_info_contactTile);
        txt_equipmentTile = (TextView) findViewById(R.id.activity_car_info_equipmentTile);
        txt_installationTile = (TextView) findViewById(R.id.activity_car_info_installationTile);
        txt_serviceTile = (TextView) findViewById(R.id.activity_car_info_serviceTile);
        txt_Server_price = (TextView) findViewById(R.id.activity_car_info_Server_price);
        txt_At_term = (TextView) findViewById(R.id.activity_car_info_At_term);
        txt_searchPasswd = (TextView) findViewById(R.id.activity_car_info_searchPasswd);
        txt_install_man = (TextView) findViewById(R.id.activity_car_info_install_man);
        txt_install_time = (TextView) findViewById(R.id.activity_car_info_install_time);
        txt_Market_man = (TextView) findViewById(R.id.activity_car_info_Market_man);
        txt_install_add = (TextView) findViewById(R.id.activity_car_info_install_add);
        txt_TERMINAL_ID = (TextView) findViewById(R.id.activity_car_info_TERMINAL_ID);
        txt_TERMINAL_TYPE = (TextView) findViewById(R.id.activity_car_info_TERMINAL_TYPE);
        txt_PROTOCOL_TYPE = (TextView) findViewById(R.id.activity_car_info_PROTOCOL_TYPE);
        txt_Accessories = (TextView) findViewById(R.id.activity_car_info_Accessories);
        txt_carType = (TextView) findViewById(R.id.activity_car_info_carType);
        txt_carColor = (TextView) findViewById(R.id.activity_car_info_carColor);
        txt_carMark_Type = (TextView) findViewById(R.id.activity_car_info_carMarkType);
        txt_SIM = (TextView) findViewById(R.id.activity_car_info_SIM);
        txt_SIM_Name = (TextView) findViewById(R.id.activity_car_info_SIMName);
        txt_CarEngineNum = (TextView) findViewById(R.id.activity_car_info_CarEngineNum);
        txt_chassisNum = (TextView) findViewById(R.id.activity_car_info_chassisNum);
        txt_CarOwners = (TextView) findViewById(R.id.activity_car_info_CarOwners);
        txt_CarOwnersTel = (TextView) findViewById(R.id.activity_car_info_CarOwnersTel);
        txt_Connet1 = (TextView) findViewById(R.id.activity_car_info_Connet1);
        txt_Connet2 = (TextView) findViewById(R.id.activity_car_info_Connet2);
        txt_Connet3 = (TextView) findViewById(R.id.activity_car_info_Connet3);
        txtConnet1Tel = (TextView) findViewById(R.id.activity_car_info_Connet1Tel);
        // The second and third contact phones use IDs named ConnetTel2 and ConnetTel3, unlike the
        // first one's Connet1Tel, so a layout change must keep these exact IDs.
        txtConnet2Tel = (TextView) findViewById(R.id.activity_car_info_ConnetTel2);
        txtConnet3Tel = (TextView) findViewById(R.id.activity_car_info_ConnetTel3);
        txt_ARTIFICAL_PERSON = (TextView) findViewById(R.id.activity_car_info_ARTIFICAL_PERSON);
        txt_ARTIFICAL_PERSON_Tel = (TextView) findViewById(R.id.activity_car_info_ARTIFICAL_PERSON_Tel);
        txt_DriverName = (TextView) findViewById(R.id.activity_car_info_DriverName);
        txt_DriverTel = (TextView) findViewById(R.id.activity_car_info_DriverTel);
        txt_CarOwnersCard = (TextView) findViewById(R.id.activity_car_info_CarOwnersCard);

    }

    @Override
    protected void initGetData() {
        // getSerializableExtra returns null when the extra is absent; the key is the string
        // resource intent_carThread_key, so the caller must store the bean under that same
        // resource string.
        carThreadBean = (CarThreadBean) getIntent().getSerializableExtra(ResourceUtil.getString(CarInfoActivity.this, R.string.intent_carThread_key));
    }

    @Override
    protected void init() {
        // The bean is used here without a check, so the activity works only when it was started
        // with the extra.
        toolbar.setMainTitle(carThreadBean.getCarMark());
        toolbar.setMainLeftArrow(toolbar,this);

        // setFakeBoldText makes the Paint draw synthetic bold strokes over the current typeface,
        // so the headings look bold without a bold font.
        txt_infoTile.getPaint().setFakeBoldText(true);
        txt_contactTile.getPaint().setFakeBoldText(true);
        txt_equipmentTile.getPaint().setFakeBoldText(true);
        txt_installationTile.getPaint().setFakeBoldText(true);
        txt_serviceTile.getPaint().setFakeBoldText(true);

        // The detail request is queued last, after the title and headings are set; the value views
        // keep their layout content until it returns.
        GetCarInfoDetail();


    }

    @Override
    protected void widgetListener() {

    }

    /**
     * Queues one request for the car's details; sendRequest makes the call and the outcome goes to
     * onSuccess or onFail.
     */
    public void GetCarInfoDetail() {

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                // The int car ID becomes a String by concatenation, and the service address is the
                // static TApplication.SpNewMobileServiceUrl, read when the request runs.
                return CarBiz.GetCarInfoDetail("" + carThreadBean.getCarID(), TApplication.SpNewMobileServiceUrl);
            }


            @Override
            public void onSuccess(ResponseBean responseBean) {

                // The response data is cast to CarInfoBean, so a successful response must carry
                // that type or the cast throws ClassCastException.
                CarInfoBean carInfoBean = (CarInfoBean) responseBean.getData();
                // Each label is joined to its value by string concatenation, so a null field shows
                // as the text null after its label, for example 车型:null.
                txt_carType.setText("车型:" + carInfoBean.getCar_Type());
                txt_carColor.setText("颜色:" + carInfoBean.getCar_Color());
                txt_carMark_Type.setText("车牌类型:" + carInfoBean.getCarMark_Type());

                txt_SIM.setText("SIM卡:" + carInfoBean.getGSM_NUMBER());
                txt_SIM_Name.setText("SIM卡缴费人:" + carInfoBean.getServer_man());
                txt_CarEngineNum.setText("发动机号:" + carInfoBean.getCarEngineNum());
                txt_chassisNum.setText("车架号:" + carInfoBean.getChassisNum());

                // Owner, contacts, company contact and driver follow, each name view paired with a
                // phone view labelled 电话.
                txt_CarOwners.setText("车主:" + carInfoBean.getCarOwners());
                txt_CarOwnersTel.setText("电话:" + carInfoBean.getCarOwnerstel());
                txt_Connet1.setText("第一联系人:" + carInfoBean.getConnet1());
                txt_Connet2.setText("第二联系人:" + carInfoBean.getConnet2());
                txt_Connet3.setText("第三联系人:" + carInfoBean.getConnet3());
                txtConnet1Tel.setText("电话:" + carInfoBean.getTel1());
                txtConnet2Tel.setText("电话:" + carInfoBean.getTel2());
                txtConnet3Tel.setText("电话:" + carInfoBean.getTel3());
                txt_ARTIFICAL_PERSON.setText("公司联系人:" + carInfoBean.getARTIFICAL_PERSON());
                txt_ARTIFICAL_PERSON_Tel.setText("电话:" + carInfoBean.getCLOSE_DATE());
                txt_DriverName.setText("司机:" + carInfoBean.getDriverName());
                txt_DriverTel.setText("电话:" + carInfoBean.getDriverTel());
                txt_CarOwnersCard.setText("车主身份证:" + carInfoBean.getCarOwnersCard());
                // Device, accessory, installation and service details fill the remaining views in
                // the same label-plus-value form.
                txt_TERMINAL_ID.setText("设备号:" + carInfoBean.getTERMINAL_ID());
                txt_TERMINAL_TYPE.setText("设备类型:" + carInfoBean.getTERMINAL_TYPE());
                txt_PROTOCOL_TYPE.setText("协议类型:" + carInfoBean.getPROTOCOL_TYPE());
                txt_Accessories.setText("配件:" + carInfoBean.getAccessories());
                txt_install_man.setText("安装人员:" + carInfoBean.getInstall_man());
                txt_install_time.setText("安装时间:" + carInfoBean.getINSTALL_TIME());
                txt_Market_man.setText("市场人员:" + carInfoBean.getMarket_man());
                txt_install_add.setText("安装地点:" + carInfoBean.getInstall_add());
                txt_Server_price.setText("服务费用:" + carInfoBean.getServer_price());
                txt_At_term.setText("服务到期时间:" + carInfoBean.getAt_term());
                txt_searchPasswd.setText("服务密码:" + carInfoBean.getSearchPasswd());

            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // On failure no view changes; only a toast saying the car's information could not
                // be loaded is shown.
                ToastUtil.showToast(CarInfoActivity.this, "获取车辆信息失败！");
            }
        });
    }
}
