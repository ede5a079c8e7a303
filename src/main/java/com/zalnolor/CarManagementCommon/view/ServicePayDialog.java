/*
 * A full-width dialog that shows a service-payment notice from a ServicePayInfoBean: two text
 * paragraphs and three counts. The layout is built in init, which onCreate calls, so the widgets
 * exist only once the dialog is first shown. Confirm and cancel are forwarded to the
 * ClickListenerInterface set through setClicklistener. Tapping any of the three counts instead
 * opens ServicePayCarInfoActivity, passing a type code and the matching label as its title. Each
 * clickable widget gets its own clickListener instance, and each instance first asks its
 * ClickMethodProxy whether to drop the click.
 */
package com.zalnolor.CarManagementCommon.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.ServicePayCarInfoActivity;
import com.zalnolor.CarManagementCommon.bean.ServicePayInfoBean;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

public class ServicePayDialog extends Dialog {
    private ClickListenerInterface clickListenerInterface;
    TextView txt_unLocation, txt_serviceDue, txt_serviceExpired;
    private ServicePayInfoBean servicePayInfoBean;
    private Context context;

    public interface ClickListenerInterface {
        void doConfirm();
        void doCancel();
    }

    /**
     * Only stores the arguments; no view work happens until onCreate.
     */
    public ServicePayDialog(Context context, ServicePayInfoBean servicePayInfoBean) {
        super(context);
        this.context = context;
        this.servicePayInfoBean = servicePayInfoBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_service_pay_dialog, null);
        setContentView(view);

        Button btnConfirm = (Button) view.findViewById(R.id.view_service_pay_dialog_btn_comfirm);
        Button btnCancel = (Button) view.findViewById(R.id.view_service_pay_dialog_btn_cancle);
        TextView txt_content = (TextView) view.findViewById(R.id.view_service_pay_dialog_txt_content);
        TextView txt_contentTel = (TextView) view.findViewById(R.id.view_service_pay_dialog_txt_contentTel);
        TextView txt_unLocationCount = (TextView) view.findViewById(R.id.view_service_pay_dialog_txt_unLocationCount);
        TextView txt_serviceDueCount = (TextView) view.findViewById(R.id.view_service_pay_dialog_txt_serviceDueCount);
        TextView txt_serviceExpiredCount = (TextView) view.findViewById(R.id.view_service_pay_dialog_txt_serviceExpiredCount);
        // Kept as fields because the click handler later reads their text as the title for the
        // opened activity.
        txt_unLocation = (TextView) view.findViewById(R.id.view_service_pay_dialog_txt_unLocation);
        txt_serviceDue = (TextView) view.findViewById(R.id.view_service_pay_dialog_txt_serviceDue);
        txt_serviceExpired = (TextView) view.findViewById(R.id.view_service_pay_dialog_txt_serviceExpired);

        // Each paragraph is prefixed with two full-width spaces, which indents its first line.
        txt_content.setText("　　" + servicePayInfoBean.getContent());
        txt_contentTel.setText("　　" + servicePayInfoBean.getContentTel());
        // Converting the count to a String keeps setText from treating a number as a string
        // resource id.
        txt_unLocationCount.setText(servicePayInfoBean.getUnLocationCount() + "");
        txt_serviceDueCount.setText(servicePayInfoBean.getServiceDueCount() + "");
        txt_serviceExpiredCount.setText(servicePayInfoBean.getServiceExpiredCount() + "");

        txt_unLocationCount.setOnClickListener(new clickListener());
        txt_serviceDueCount.setOnClickListener(new clickListener());
        txt_serviceExpiredCount.setOnClickListener(new clickListener());
        btnConfirm.setOnClickListener(new clickListener());
        btnCancel.setOnClickListener(new clickListener());

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Multiplying by 1 keeps the full screen width, so the dialog window spans the display.
        lp.width = (int) (d.widthPixels * 1);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Must be called before confirm or cancel is tapped, because the click handler calls this
     * interface without a null check.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {
        private ClickMethodProxy $$clickProxy;

        @Override
        public void onClick(View v) {
            if ($$clickProxy == null) {
                $$clickProxy = new ClickMethodProxy();
            }
            MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/ServicePayDialog$clickListener",
                    "onClick", new Object[]{v});
            // A true result from the proxy swallows the click before any branch runs.
            if ($$clickProxy.onClickProxy(param)) {
                return;
            }
            switch (v.getId()) {
                case R.id.view_service_pay_dialog_btn_comfirm:
                    clickListenerInterface.doConfirm();
                    break;
                case R.id.view_service_pay_dialog_btn_cancle:
                    clickListenerInterface.doCancel();
                    break;
                case R.id.view_service_pay_dialog_txt_unLocationCount:
                    // Each count sends a fixed type code: txt_unLocationCount sends "3",
                    // txt_serviceDueCount sends "1" and txt_serviceExpiredCount sends "2". The
                    // title is the text of the label beside the count.
                    startActivity("3", txt_unLocation.getText().toString());
                    break;
                case R.id.view_service_pay_dialog_txt_serviceDueCount:
                    startActivity("1", txt_serviceDue.getText().toString());
                    break;
                case R.id.view_service_pay_dialog_txt_serviceExpiredCount:
                    startActivity("2", txt_serviceExpired.getText().toString());
                    break;
            }
        }

    }

    /**
     * Both extra keys are read from string resources, so the receiving activity must look them up
     * through the same resources. The dialog's own Context starts the activity.
     */
    private void startActivity(String type, String title) {
        Intent intent = new Intent(context, ServicePayCarInfoActivity.class);
        intent.putExtra(ResourceUtil.getString(context, R.string.bundle_service_pay_type_key), type);
        intent.putExtra(ResourceUtil.getString(context, R.string.bundle_service_pay_title_key), title);
        context.startActivity(intent);
    }
}
