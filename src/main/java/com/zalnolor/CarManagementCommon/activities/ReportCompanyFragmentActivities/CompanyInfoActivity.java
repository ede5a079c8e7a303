/*
 * Loads one company's report summary and shows its fields in a fixed set of labels. init shows a
 * progress dialog that cannot be cancelled, sets the title and queues the request on
 * RequestExecutor. The request passes the company id and service URL held in TApplication to
 * ReportBiz.GetCompanyReportInfo. On success the response data is cast to CompanyReportInfoBean
 * and, if not null, setCompanyReportInfoBeanData copies its values into the labels. On failure the
 * server message is toasted, and both callbacks close the dialog first. The back arrow is wired in
 * initGetData, while widgetListener is left empty.
 */
package com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities;

import android.app.ProgressDialog;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CompanyReportInfoBean;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

/**
 * Description :公司信息
 */
public class CompanyInfoActivity extends BaseFragmentActivity {

    /**
     * Each label here is filled only by setCompanyReportInfoBeanData after a successful response;
     * until then it keeps its layout text.
     */
    CustomToolbar Toolbar;//标题栏
    TextView txt_companyName;//公司名称
    TextView txt_shortCcompanyName;//公司简称
    TextView txt_registDate;//注册日期
    TextView txt_contactPerson;//联系人
    TextView txt_telPhone;//联系电话
    TextView txt_servicePrice;//服务价格
    TextView txt_car;//车
    TextView txt_user;//用户
    TextView txt_driver;//驾驶员
    TextView txt_sonCompany;//子公司
    /**
     * Created in init and closed by either network callback; cancelable is false, so the user
     * cannot dismiss it.
     */
    private ProgressDialog waittingDialog;//等待对话框

    @Override
    protected int getContentViewId() {
        return R.layout.activity_company_info;
    }

    @Override
    protected void findViews() {
        Toolbar = (CustomToolbar) findViewById(R.id.activity_company_info_Toolbar);
        txt_companyName = (TextView) findViewById(R.id.activity_company_info_txt_companyName);
        txt_shortCcompanyName = (TextView) findViewById(R.id.activity_company_info_txt_shortCcompanyName);
        txt_registDate = (TextView) findViewById(R.id.activity_company_info_txt_registDate);
        txt_contactPerson = (TextView) findViewById(R.id.activity_company_info_txt_contactPerson);
        txt_telPhone = (TextView) findViewById(R.id.activity_company_info_txt_telPhone);
        txt_servicePrice = (TextView) findViewById(R.id.activity_company_info_txt_servicePrice);
        txt_car = (TextView) findViewById(R.id.activity_company_info_txt_car);
        txt_user = (TextView) findViewById(R.id.activity_company_info_txt_user);
        txt_driver = (TextView) findViewById(R.id.activity_company_info_txt_driver);
        txt_sonCompany = (TextView) findViewById(R.id.activity_company_info_txt_sonCompany);
    }

    @Override
    protected void init() {
        // The dialog goes up before the request is queued, so it covers the whole wait for the
        // response.
        waittingDialog = ProgressDialog.show(CompanyInfoActivity.this, null, ResourceUtil.getString(CompanyInfoActivity.this, R.string.loading_waitting_tip), true, false);
        //标题栏
        Toolbar.setMainTitle(ResourceUtil.getString(this, R.string.title_company_info));
        //发起网络申请
        GetCompanyReportInfo();
    }

    @Override
    protected void initGetData() {
        // The back arrow is wired here rather than in widgetListener, which does nothing in this
        // activity.
        Toolbar.setMainLeftArrow(Toolbar, this);
    }

    @Override
    protected void widgetListener() {

    }

    /**
     * 获取公司信息
     */
    private void GetCompanyReportInfo() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = new ResponseBean();
                // Only the company id and service URL are sent; this request takes no date range.
                responseBean = ReportBiz.GetCompanyReportInfo(TApplication.CompanyID, TApplication.SpNewMobileServiceUrl);
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The isShowing check prevents a second dismiss if the dialog has already closed.
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                //网络请求成功
                CompanyReportInfoBean companyReportInfoBean = (CompanyReportInfoBean) responseBean.getData();
                // With null data the labels keep their layout text and no message is shown.
                if (companyReportInfoBean != null) {
                    //设置公司信息
                    setCompanyReportInfoBeanData(companyReportInfoBean);
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // Failure also closes the dialog, then shows whatever message the response
                // carries.
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                //网络请求失败
                ToastUtil.showToast(CompanyInfoActivity.this, responseBean.getMessage());
            }
        });
    }

    /**
     * 设置公司信息
     */
    private void setCompanyReportInfoBeanData(CompanyReportInfoBean mCompanyReportInfoBean) {
        //公司名称
        txt_companyName.setText(mCompanyReportInfoBean.getCompanyName());
        //公司简称
        txt_shortCcompanyName.setText(mCompanyReportInfoBean.getCompanySName());
        //注册日期
        txt_registDate.setText(mCompanyReportInfoBean.getRegisteDate());
        //联系人
        txt_contactPerson.setText(mCompanyReportInfoBean.getContactPerson());
        //联系电话
        txt_telPhone.setText(mCompanyReportInfoBean.getTelPhone());
        //服务价格
        txt_servicePrice.setText(mCompanyReportInfoBean.getServicePrice());
        //车
        txt_car.setText(mCompanyReportInfoBean.getCarCount() + "");
        // The empty-string concatenation turns each count into text; a bare int passed to
        // TextView.setText would be looked up as a string resource id.
        txt_user.setText(mCompanyReportInfoBean.getUserCount() + "");
        txt_driver.setText(mCompanyReportInfoBean.getDriverCount() + "");
        // The subsidiary company count follows the same rule, so it is shown as a number rather
        // than read as a resource id.
        txt_sonCompany.setText(mCompanyReportInfoBean.getUnderling_CompanyCount() + "");

    }
}
