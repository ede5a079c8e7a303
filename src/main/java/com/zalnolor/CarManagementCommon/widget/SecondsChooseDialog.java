/*
 * Dialog for picking an hours, minutes and seconds interval with three scrolling pickers,
 * preloaded from the CarMointoringTime preferences. Callers create the Builder, set button texts
 * and listeners, then call createTwoButtonDialog, which wires the buttons, fills in labels and
 * calls create to populate the pickers and restore the stored selection. Picker scrolls update the
 * builder's mhours, minute and second fields, and the submit button passes them to the positive
 * listener. Static helpers write single preference keys and format a second count as a digit
 * string.
 */
package com.zalnolor.CarManagementCommon.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.PickerView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置车辆监控间隔时间
 */
public class SecondsChooseDialog extends Dialog {
    public SecondsChooseDialog(Context context) {
        super(context);
    }

    public SecondsChooseDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private String positiveButtonText;
        private String negativeButtonText;
        private View.OnClickListener negativeButtonClickListener;
        private onSubmitBlack positiveButtonClickListener;
        /**
         * Current picker values, seeded from preferences in create and afterwards changed only by
         * picker selections.
         */
        private int second, minute, mhours;
        private SecondsChooseDialog dialog;
        private View layout;
        private SharedPreferences sharedPreferences;

        /**
         * The submit handler passes hours, minutes and seconds, in that order, as m, s and c.
         */
        public interface onSubmitBlack {
            void onClick(int m, int s, int c);
        }

        public Builder(Context context) {
            // Same preference file as the static save helpers, so values they write become the
            // defaults shown next time.
            sharedPreferences = context.getSharedPreferences("CarMointoringTime", Context.MODE_PRIVATE);
            // 取得布局文件
            dialog = new SecondsChooseDialog(context, R.style.dialog_style);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //这里为布局
            layout = inflater.inflate(R.layout.seconds_choose_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setPositiveButton(String positiveButtonText, onSubmitBlack listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, View.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Reads the texts and listeners stored by the setters, so call it after them; setters
         * called afterwards do not affect the returned dialog.
         */
        public SecondsChooseDialog createTwoButtonDialog() {

            // 设置确定按钮
            layout.findViewById(R.id.seconds_choose_dialog_submit).setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    // 防重复点击
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/widget/SecondsChooseDialog$Builder$1",
                            "onClick", new Object[]{v});
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }
                    // Passes the values as they stand; the dialog stays open unless the listener
                    // dismisses it.
                    positiveButtonClickListener.onClick(mhours, minute, second);
                }
            });
            // 设置返回按钮
            layout.findViewById(R.id.seconds_choose_dialog_exit).setOnClickListener(negativeButtonClickListener);

            // Missing texts fall back to built-in labels.
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.seconds_choose_dialog_submit))
                        .setText(positiveButtonText);
            } else {
                ((Button) layout.findViewById(R.id.seconds_choose_dialog_submit))
                        .setText("设  置");
            }
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.seconds_choose_dialog_exit))
                        .setText(negativeButtonText);
            } else {
                ((Button) layout.findViewById(R.id.seconds_choose_dialog_exit))
                        .setText("返  回");
            }

            create();
            return dialog;
        }

        private void create() {

            List<String> mList = new ArrayList<>();
            List<String> sList = new ArrayList<>();
            List<String> hoursList = new ArrayList<>();

            // Hours run 0 to 23 unpadded, while minutes and seconds run 00 to 59 with a leading
            // zero; in every list the entry at position i reads as i.
            for (int i = 0; i < 24; i++) {
                hoursList.add(i + "");
            }

            for (int i = 0; i < 60; i++) {
                sList.add(i < 10 ? "0" + i : "" + i);
                mList.add(i < 10 ? "0" + i : "" + i);
            }

            ((PickerView) layout.findViewById(R.id.minute_pv)).setData(mList);
            ((PickerView) layout.findViewById(R.id.minute_pv)).setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // parseInt turns padded labels back into numbers, e.g. "07" into 7.
                    minute = Integer.parseInt(text);
                }
            });

            ((PickerView) layout.findViewById(R.id.second_pv)).setData(sList);
            ((PickerView) layout.findViewById(R.id.second_pv)).setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    second = Integer.parseInt(text);
                }
            });

            ((PickerView) layout.findViewById(R.id.hours_pv)).setData(hoursList);
            ((PickerView) layout.findViewById(R.id.hours_pv)).setOnSelectListener(new PickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    mhours = Integer.parseInt(text);
                }
            });

            // 设置默认选中的时、分、秒
            mhours = sharedPreferences.getInt("timeHours", 0);
            minute = sharedPreferences.getInt("timeMinutes", 0);;
            second = sharedPreferences.getInt("timeSeconds", 20);;

            ((PickerView) layout.findViewById(R.id.hours_pv)).setSelected(mhours);
            ((PickerView) layout.findViewById(R.id.minute_pv)).setSelected(minute);
            ((PickerView) layout.findViewById(R.id.second_pv)).setSelected(second);

            dialog.setContentView(layout);
            dialog.setCancelable(true);
            // A back press can close the dialog, but a touch outside it cannot.
            dialog.setCanceledOnTouchOutside(false);


        }
        private static void saveCarMointoringTime(Context context, int time) {
            // Each save helper opens the same preference file and commits one key synchronously,
            // blocking until the write finishes.
            SharedPreferences sharedPreferences = context.getSharedPreferences("CarMointoringTime", Context.MODE_PRIVATE); //私有数据
            SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
            editor.putInt("time", time);
            editor.commit();//提交修改
        }
        private static void saveHoursTime(Context context, int time) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("CarMointoringTime", Context.MODE_PRIVATE); //私有数据
            SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
            editor.putInt("timeHours", time);
            editor.commit();//提交修改
        }
        private static void saveMinutesTime(Context context, int time) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("CarMointoringTime", Context.MODE_PRIVATE); //私有数据
            SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
            editor.putInt("timeMinutes", time);
            editor.commit();//提交修改
        }
        private static void saveSecondsTime(Context context, int time) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("CarMointoringTime", Context.MODE_PRIVATE); //私有数据
            SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
            editor.putInt("timeSeconds", time);
            editor.commit();//提交修改
        }
        private static void saveIsOpen(Context context, int isOpen) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("CarMointoringTime", Context.MODE_PRIVATE); //私有数据
            SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
            editor.putInt("isOpen", isOpen);
            editor.commit();//提交修改
        }
        /**
         * Formats a second count as MMSS below one hour or HHMMSS from one hour up, e.g. 125 gives
         * minute 2 and second 5, "0205", and 3725 gives hour 1, minute 2 and second
         * 3725-3600-120=5, "010205".
         */
        private static String secToTime(int time) {
            String timeStr = null;
            int hour = 0;
            int minute = 0;
            int second = 0;
            // Zero or negative input returns "0000".
            if (time <= 0)
                return "0000";
            else {
                minute = time / 60;
                if (minute < 60) {
                    second = time % 60;
                    timeStr = unitFormat(minute) + unitFormat(second);
                } else {
                    hour = minute / 60;
                    // Anything of 100 hours or more is capped at "995959".
                    if (hour > 99)
                        return "995959";
                    minute = minute % 60;
                    second = time - hour * 3600 - minute * 60;
                    timeStr = unitFormat(hour) + unitFormat(minute) + unitFormat(second);
                }
            }
            return timeStr;
        }

        /**
         * Pads 0 to 9 to two digits; 10 and above, and negatives, print as they are, e.g. 5 gives
         * "05" and 42 gives "42".
         */
        private static String unitFormat(int i) {
            String retStr = null;
            if (i >= 0 && i < 10)
                retStr = "0" + Integer.toString(i);
            else
                retStr = "" + i;
            return retStr;
        }
    }


}
