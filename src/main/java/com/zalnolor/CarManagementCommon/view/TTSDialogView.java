/*
 * A dialog for entering text to send, with an edit box, a chooser that opens a SelectPopupView of
 * preset strings, and cancel and submit actions. Every constructor calls init, which builds the
 * popup, sets the content view, finds the widgets and wires them. A preset chosen in the popup is
 * copied into both the chooser label and the edit box. Submit hands the edited text to the
 * listener given through setSummitClickListener and then dismisses. The height helpers measure
 * adapter rows to size a ListView, capped at half the screen.
 */
package com.zalnolor.CarManagementCommon.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.baseproject.util.DisplayUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

public class TTSDialogView extends Dialog {
    private Context context;
    private Window window = null;
    TextView txt_cancle, txt_summit, txt_chooseTTSContent;
    OnClickListener summitClickListener;
    SelectPopupView selectPopupView;
    EditText edt_content;
    ArrayList<String> ttsContentBeanArrayList;

    public TTSDialogView(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Only this constructor sets the preset list before init runs; with the other two, the popup
     * is built with a null list and the edit box starts empty.
     */
    public TTSDialogView(Context context, ArrayList<String> ttsContentBeanArrayList) {
        super(context, R.style.dialog_style);
        this.ttsContentBeanArrayList = ttsContentBeanArrayList;
        init(context);
    }

    public TTSDialogView(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected void init(Context context) {
        // The callback writes to txt_chooseTTSContent and edt_content, which are assigned later in
        // this method. This works because a selection can only arrive after the user opens the
        // popup.
        selectPopupView = new SelectPopupView(getContext(), ttsContentBeanArrayList, new SelectPopupView.SelectInfoTypeInterface() {
            @Override
            public void selected(String content) {
                txt_chooseTTSContent.setText(content);
                edt_content.setText(content);

            }
        });
        this.context = context;
        // Back presses and outside touches do not close the dialog, so it closes only through
        // cancel, a successful submit, or a dismiss call from code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // setContentView must come before the findViewById calls, because they search this layout.
        setContentView(R.layout.view_tts_dialog);

        window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        txt_cancle = (TextView) findViewById(R.id.view_tts_dialog_txt_cancle);
        txt_summit = (TextView) findViewById(R.id.view_tts_dialog_txt_summit);
        edt_content = (EditText) findViewById(R.id.activity_suggestion_edt_content);
        txt_chooseTTSContent = (TextView) findViewById(R.id.view_tts_dialog_txt_chooseTTSContent);

        // Listeners are wired only after every widget field is assigned, because widgetListener
        // uses those fields right away.
        widgetListener();
        // A given list must be non-empty, because get(0) throws on an empty one.
        if (ttsContentBeanArrayList != null) {
            edt_content.setText(ttsContentBeanArrayList.get(0));
            txt_chooseTTSContent.setText(ttsContentBeanArrayList.get(0));
        }

    }

    /**
     * Copies the array into a new list in the same order; an empty array gives an empty list.
     */
    private ArrayList<String> chageTTSData(String[] ttsStrings) {
        ArrayList<String> dataList = new ArrayList<>();
        for (int i = 0; i < ttsStrings.length; i++) {
            dataList.add(ttsStrings[i]);
        }
        return dataList;
    }

    private void widgetListener() {
        txt_chooseTTSContent.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/TTSDialogView$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                selectPopupView.showAsDropDown(txt_chooseTTSContent, 0, 0, 5);
            }
        });


        txt_cancle.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/TTSDialogView$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                dismiss();
            }
        });

        txt_summit.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/TTSDialogView$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // With no listener set, submit does nothing and the dialog stays open; with empty
                // text, a toast is shown and the dialog also stays open.
                if (summitClickListener != null) {
                    if (TextUtils.isEmpty(edt_content.getText().toString())) {
                        ToastUtil.showToast(context, "请输入发送文本的相关信息");
                    } else {
                        summitClickListener.onClick(edt_content.getText().toString());
                        dismiss();
                    }
                }
            }
        });


    }


    /**
     * Sets the ListView height from getListViewHeight before attaching the adapter. The cast
     * assumes a RelativeLayout parent, and any exception is printed and skips the remaining steps.
     */
    private void setListViewAdapter(BaseAdapter baseAdapter, ListView lv) {
        try {
            int totalHeight = getListViewHeight(baseAdapter, lv);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv.getLayoutParams();
            params.height = totalHeight;
            lv.setLayoutParams(params);
            lv.setAdapter(baseAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取所有菜单的高度
     */
    private int getListViewHeight(BaseAdapter baseAdapter, ViewGroup viewGroup) {
        int totalHeight = 0;
        try {

            // Each row is inflated and measured with measure(0, 0), which passes UNSPECIFIED
            // specs, so each row reports its natural height; the heights are summed.
            for (int i = 0; i < baseAdapter.getCount(); i++) {
                View listItem = baseAdapter.getView(i, null, viewGroup);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            // A total above half the screen height is clipped to half. Otherwise a margin of count
            // / 3 * 2 dp is added, using integer division: 7 rows give 7 / 3 = 2, times 2 = 4 dp.
            if (totalHeight > DisplayUtil.getScreenHightPx(context) / 2) {
                totalHeight = DisplayUtil.getScreenHightPx(context) / 2;
            } else {
                totalHeight = totalHeight + DisplayUtil.dip2px(context, baseAdapter.getCount() / 3 * 2);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalHeight;
    }

    /**
     * The listener receives the non-empty edit-box text, and the dialog dismisses itself right
     * after the call returns.
     */
    public void setSummitClickListener(OnClickListener summitClickListener) {
        this.summitClickListener = summitClickListener;
    }

    public interface OnClickListener {
        void onClick(String content);
    }
}
