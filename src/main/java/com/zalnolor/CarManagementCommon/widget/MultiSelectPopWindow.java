/*
 * Bottom-anchored popup that lets the user tick several entries of a name list and returns the
 * chosen indices and names. The nested Builder collects texts, colors, listeners and the list, and
 * build() hands it to the private constructor, which configures the PopupWindow, binds views and
 * then wires listeners. The adapter reports each selection change, which is kept in mIndexList and
 * shown as a count, and confirm maps those indices back to names. Showing dims the host activity
 * window and dismissing restores it.
 */
package com.zalnolor.CarManagementCommon.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.MultiSelectListAdapter;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.baseproject.util.ToastUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

public class MultiSelectPopWindow {
    private PopupWindow mPopupWindow;
    private TextView cancelBtn;
    private TextView confirmBtn;
    private CheckBox selectAllBtn;
    private MultiSelectListAdapter adapter;
    private TextView selectedNumberTV;
    private TextView titleTV;
    /**
     * Latest selected positions from the adapter; null until the first selection change, and while
     * null, confirm shows a prompt instead of returning anything.
     */
    private ArrayList<Integer> mIndexList;
    private OnConfirmClickListener mOnConfirmListener;
    private Builder mBuilder;

    private MultiSelectPopWindow(Builder builder) {
        mBuilder = builder;
        View contentView = View.inflate(builder.mActivity, R.layout.multi_select_list_popwindow, null);
        // Width fills the parent and height wraps the content; together with INPUT_METHOD_NEEDED
        // and focusability, the soft keyboard can appear and the window resizes around it.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // Outside touches reach the popup only when the builder enabled this; the builder default
        // is false.
        mPopupWindow.setOutsideTouchable(builder.isOutsideTouchable);
        // Views are bound before listeners because initListener uses the buttons and the adapter
        // that initViews creates.
        initViews(mPopupWindow.getContentView());
        initListener();
    }

    private void initListener() {
        mOnConfirmListener = mBuilder.mOnConfirmListener;
        // Restores full window opacity however the popup closes, undoing the dimming applied in
        // show.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/widget/MultiSelectPopWindow$2",
                        "onClick", new Object[]{v});
                // A true result from the proxy drops this click entirely.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Needs both a confirm listener and at least one reported selection change; a
                // selection emptied after ticking is a non-null empty list, so it passes and
                // yields empty lists.
                if (mBuilder.mOnConfirmListener != null && mIndexList != null){
                    ArrayList<String> nameList = new ArrayList<>();
                    ArrayList<Integer> indexList = new ArrayList<>();
                    // Each stored position is mapped to its label, e.g. indices [0, 2] over names
                    // [A, B, C] give [A, C]; new lists are built rather than handing mIndexList
                    // itself to the listener.
                    for (int i = 0; i < mIndexList.size(); i++) {
                        nameList.add(mBuilder.choiceNameList.get(mIndexList.get(i)));
                        indexList.add(mIndexList.get(i));
                    }
                    mOnConfirmListener.onClick(indexList,nameList);
                    dismiss();
                }else {
                    // Also shown when no confirm listener was set.
                    ToastUtil.showLongToast(mBuilder.mActivity,"请选择查询类型");
                }
            }
        });
        selectAllBtn.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/widget/MultiSelectPopWindow$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The checkbox has already toggled when the click arrives, so isChecked is the new
                // state.
                if (selectAllBtn.isChecked()) {
                    adapter.selectAll();
                } else {
                    adapter.cancelAll();
                }
            }
        });
        // A click handler is attached only when a cancel listener exists; that listener runs
        // before the popup is dismissed.
        if (mBuilder.mOnCancelListener != null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBuilder.mOnCancelListener.onClick(v);
                    dismiss();
                }
            });
        }
        // Without a cancel listener, dismisses on any touch event, including ACTION_DOWN; with
        // one, the click listener above dismisses after it has run. Returns false either way.
        cancelBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mBuilder.mOnCancelListener == null) {
                    dismiss();
                }
                return false;
            }
        });
        adapter.setOnSelectChangeListener(new MultiSelectListAdapter.OnSelectChangeListener() {
            @Override
            public void onChanged(ArrayList<Integer> indexList, int number) {
                // Returns before storing the list if the count view is absent from the layout, so
                // mIndexList then stays unchanged.
                if (selectedNumberTV == null) {
                    return;
                }
                // A count of zero hides the badge instead of showing 0.
                if (number > 0) {
                    selectedNumberTV.setText(number + "");
                    selectedNumberTV.setVisibility(View.VISIBLE);
                } else {
                    selectedNumberTV.setVisibility(View.GONE);
                }
                mIndexList = indexList;
            }
        });
        // Lets the adapter drive the select-all box, so its checked state follows whatever the
        // adapter reports.
        adapter.setOnSelectAllListener(new MultiSelectListAdapter.OnSelectAllListener() {
            @Override
            public void onChanged(boolean isAllSelect) {
                selectAllBtn.setChecked(isAllSelect);
            }
        });
    }

    private void initViews(View contentView) {
        titleTV = contentView.findViewById(R.id.title);
        cancelBtn = contentView.findViewById(R.id.cancelBtn);
        confirmBtn = contentView.findViewById(R.id.confirmBtn);
        selectedNumberTV = contentView.findViewById(R.id.selectedNumber);
        selectAllBtn = contentView.findViewById(R.id.selectAllBtn);
        setText(titleTV, mBuilder.title);
        setText(cancelBtn, mBuilder.cancelText);
        setText(confirmBtn, mBuilder.confirmText);
        setTextColor(titleTV, mBuilder.mTitleTextColor);
        setTextColor(cancelBtn, mBuilder.mCancelTextColor);
        setTextColor(confirmBtn, mBuilder.mConfirmTextColor);
        RecyclerView recyclerView = mPopupWindow.getContentView().findViewById(R.id.mRecycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mBuilder.mActivity.getApplication()));
        // The adapter gets the builder's own list, so positions in mIndexList index into the same
        // choiceNameList read on confirm.
        adapter = new MultiSelectListAdapter(mBuilder.choiceNameList);
        recyclerView.setAdapter(adapter);
    }

    private void setText(TextView textView, String text) {
        if (textView != null && text != null) {
            textView.setText(text);
        }
    }

    private void setTextColor(TextView textView, int color) {
        // Zero means unset here, so a fully transparent black color cannot be applied and the
        // layout's color stays.
        if (textView != null && color != 0) {
            textView.setTextColor(color);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void show(View parent) {
        if (mPopupWindow != null) {
            // Dims the activity window to 80% opacity before showing; the dismiss listener brings
            // it back to 1.
            backgroundAlpha(0.8f);
            mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        // Any exception while changing the activity window's attributes is printed and ignored, so
        // dimming never stops showing or dismissing.
        try {
            WindowManager.LayoutParams lp = mBuilder.mActivity.getWindow().getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            mBuilder.mActivity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the selected positions and their matching names, in the order the adapter reported
     * them.
     */
    public interface OnConfirmClickListener {
        void onClick(ArrayList<Integer> indexList, ArrayList<String> nameList);
    }

    /**
     * Every setter returns the builder for chaining; unset texts and colors leave the layout's own
     * values, and the list defaults to empty.
     */
    public static class Builder {
        private View.OnClickListener mOnCancelListener;
        private OnConfirmClickListener mOnConfirmListener;
        private ArrayList<String> choiceNameList = new ArrayList<>();
        private String title;
        private String confirmText;
        private String cancelText;
        private int mTitleTextColor;
        private int mCancelTextColor;
        private int mConfirmTextColor;
        private boolean isOutsideTouchable;
        private Activity mActivity;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setNameArray(ArrayList<String> choiceNameList) {
            // Stored by reference and read again on confirm, so changing the list after build
            // changes the names returned.
            this.choiceNameList = choiceNameList;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirmText = confirm;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancelText = cancel;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            this.mTitleTextColor = color;
            return this;
        }

        public Builder setConfirmTextColor(int color) {
            this.mConfirmTextColor = color;
            return this;
        }

        public Builder setCancelTextColor(int color) {
            this.mCancelTextColor = color;
            return this;
        }

        public Builder setOutsideTouchable(boolean isOutsideTouchable) {
            this.isOutsideTouchable = isOutsideTouchable;
            return this;
        }

        public MultiSelectPopWindow build() {
            return new MultiSelectPopWindow(this);
        }

        public Builder setConfirmListener(OnConfirmClickListener listener) {
            this.mOnConfirmListener = listener;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            this.mOnCancelListener = listener;
            return this;
        }
    }

}
