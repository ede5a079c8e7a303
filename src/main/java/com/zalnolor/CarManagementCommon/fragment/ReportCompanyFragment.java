/*
 * Shows the company report menu: each of the five rows in fragment_report_company starts its own
 * report or query activity, and init sets the toolbar title from a string resource. When
 * ServerConfigs.SERVICE_URL_TYPE is 1, the vehicle working info row and its divider v_line are
 * hidden. widgetListener and init dereference fields that findViews sets, so findViews must run
 * first.
 */
package com.zalnolor.CarManagementCommon.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities.BreakInfoActivity;
import com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities.CarWorkingInfoActivity;
import com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities.CompanyInfoActivity;
import com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities.WarnQueryInfoActivity;
import com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities.WarnReportActivity;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;

/**
 * 功   能：报告公司
 */
public class ReportCompanyFragment extends BaseFragment
{
    CustomToolbar Toolbar;           //      自定义的TitleBar
    LinearLayout llayout_companyInfo;        // 公司信息
    LinearLayout llayout_breakInfo;          // 故障信息
    LinearLayout llayout_carWorkingInfo;     // 车辆工作信息
    LinearLayout llayout_warnReport;         // 报警上报
    LinearLayout llayout_warnQueryInfo;      // 报警信息查询
    View         v_line;
    @Override
    protected void findViews()
    {
        //对控件的初始化
        llayout_companyInfo=(LinearLayout) view_Parent.findViewById(R.id.fragment_report_company_llayout_companyInfo);
        llayout_breakInfo=(LinearLayout) view_Parent.findViewById(R.id.fragment_report_company_llayout_breakInfo);
        llayout_carWorkingInfo=(LinearLayout) view_Parent.findViewById(R.id.fragment_report_company_llayout_carWorkingInfo);
        llayout_warnQueryInfo=(LinearLayout) view_Parent.findViewById(R.id.fragment_report_company_llayout_warnQueryInfo);
        llayout_warnReport=(LinearLayout) view_Parent.findViewById(R.id.fragment_report_company_llayout_warnReport);
        // The toolbar is a CustomToolbar in the layout, and its title is set later in init through
        // setMainTitle.
        Toolbar=(CustomToolbar) view_Parent.findViewById(R.id.fragment_report_company_Toolbar);
        // v_line is the divider tied to the vehicle working info row; init hides the two together
        // so that no stray line is left.
        v_line=view_Parent.findViewById(R.id.fragment_report_company_v_line);
    }

    @Override
    protected void widgetListener()
    {
        llayout_companyInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Every row starts a fixed activity through the host activity and passes no
                // extras, so each target screen has to load its own data.
                IntentUtil.startActivity(ReportCompanyFragment.this.getActivity(),CompanyInfoActivity.class);
            }
        });

        llayout_breakInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                IntentUtil.startActivity(ReportCompanyFragment.this.getActivity(),BreakInfoActivity.class);
            }
        });

        llayout_carWorkingInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                IntentUtil.startActivity(ReportCompanyFragment.this.getActivity(),CarWorkingInfoActivity.class);
            }
        });

        llayout_warnQueryInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                IntentUtil.startActivity(ReportCompanyFragment.this.getActivity(),WarnQueryInfoActivity.class);
            }
        });

        llayout_warnReport.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                IntentUtil.startActivity(ReportCompanyFragment.this.getActivity(), WarnReportActivity.class);
            }
        });
    }

    @Override
    protected void init()
    {
        //设置Toolbar的标题
        Toolbar.setMainTitle(ResourceUtil.getString(getActivity(),R.string.title_company_report));

        // Only the value 1 hides the row; every other SERVICE_URL_TYPE leaves it and its divider
        // visible. GONE removes them from the layout, so the rows below move up instead of leaving
        // a blank gap.
        if (ServerConfigs.SERVICE_URL_TYPE == 1)
        {
            //该服务类型下隐藏车辆工作信息
            llayout_carWorkingInfo.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getViews()
    {
        // The layout must contain every id that findViews looks up, including the toolbar and
        // v_line.
        return R.layout.fragment_report_company;
    }

    /**
     * Left empty: this menu loads no data before its views are set up.
     */
    @Override
    public void initGetData()
    {

    }
}
