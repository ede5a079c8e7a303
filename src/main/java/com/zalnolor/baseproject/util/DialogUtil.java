/*
 * Builds and shows modal dialogs and sends results back to callers, either through callback
 * interfaces or by writing text into the view passed in. Confirmation and warning prompts use the
 * SweetAlertDialog library. Message, selection, upgrade, exit and wheel-based date dialogs use the
 * project's CustomDialogView. Date and time selection uses the platform DatePickerDialog and
 * TimePickerDialog. Every method is static and keeps nothing between calls; each one shows its
 * dialog and returns at once, so results arrive later on the listener. Date strings are read and
 * written as year-month-day joined by hyphens, with the month converted between one-based text and
 * the zero-based Calendar index.
 */
package com.zalnolor.baseproject.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnolor.baseproject.R;
import com.zalnolor.baseproject.config.FileConfigs;
import com.zalnolor.baseproject.view.CustomDialogView;
import com.zalnolor.baseproject.view.CustomDialogView.OnClickListener;
import com.zalnolor.baseproject.widget.wheel.CustomAccurateWheel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DialogUtil {
    /**
     * Receives the string chosen in showDateSelectDg and showDateSelectDgNoSec. It is called only
     * when DateUtil.isGreaterToday returns false for that string.
     */
    public interface OnExpireTimeListener {
        public void getExpireTime(String time);
    }

    /**
     * A two-button prompt with caller-supplied message, button texts and frame image. A null
     * cancelListener makes the cancel button simply dismiss the dialog. The confirm handler is
     * forwarded as given and the wrapper does not dismiss on confirm, so confirmListener decides
     * whether the dialog closes.
     */
    public static void showChooseDialog(Context context, String message, String cancel, String confirm, int img,
                                        CancelClickListener cancelListener, ConfirmClickListener confirmListener) {
       SweetAlertDialog dialog = new SweetAlertDialog(context, 3);
        dialog.setTitleText("温馨提示：");
        dialog.setContentText(message);
        dialog.showCancelButton(true);
        dialog.setCancelText(cancel);
        dialog.setCancelBtnBackground(R.drawable.orange_button_background);
        dialog.setConfirmText(confirm);
        dialog.setConfirmBtnBackground(R.drawable.new_blue_button_background);
        dialog.setFrameImage(img);
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // A null handler falls back to a plain dismiss, so callers that only care about
                // confirm can pass null here.
                if (cancelListener != null) {
                    cancelListener.onClick(sweetAlertDialog);
                } else {
                    sweetAlertDialog.dismiss();
                }
            }
        });
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {

                    confirmListener.onClick(sweetAlertDialog);

            }
        });
        dialog.show();
    }


    /**
     * Same shape as showChooseDialog, but the title, the button texts and the warning image are
     * fixed. The caller supplies only the message and the two handlers, with the same null
     * fallback for cancel.
     */
    public static void showWarningDialog(Context context, String message, CancelClickListener cancelListener, ConfirmClickListener confirmListener) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, 6);
        dialog.setTitleText("警告");
        dialog.setContentText(message);
        dialog.showCancelButton(true);
        dialog.setCancelText("取消");
        dialog.setCancelBtnBackground(R.drawable.orange_button_background);
        dialog.setConfirmText("确定");
        dialog.setFrameImage(R.drawable.warning_sigh);
        dialog.setConfirmBtnBackground(R.drawable.new_blue_button_background);
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                if (cancelListener != null) {
                    cancelListener.onClick(sweetAlertDialog);
                } else {
                    sweetAlertDialog.dismiss();
                }
            }
        });
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                confirmListener.onClick(sweetAlertDialog);
            }
        });
        dialog.show();
    }

    /**
     * This and ConfirmClickListener have the same signature. Keeping them as separate types lets
     * the two dialog methods take a cancel handler and a confirm handler as distinct parameter
     * types.
     */
    public interface CancelClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public interface ConfirmClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    /**
     * 选择日期的对话框（构造传入的日期）
     *
     * @param context 上下文
     * @param view    传入的按钮对象
     */
    public static void showDatePickDialog(Context context, final View view) {

        // 创建一个日期并选择对话框
        OnDateSetListener dateListener = new OnDateSetListener() {

            // The picker reports a zero-based month, which Calendar.set accepts directly, and
            // SimpleDateFormat prints MM one-based. For example, month index 5 and day 6 come out
            // as "-06-06" after the year.
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month,
                                  int day) {
                // getInstance carries the current time of day, and set replaces only year, month
                // and day. The time part is then dropped by the date-only pattern, so it never
                // reaches the text.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                String time = new SimpleDateFormat("yyyy-MM-dd")
                        .format(new Date(calendar.getTimeInMillis()));
                ((Button) view).setText(time);

            }
        };


        // The picker opens on today's date and ignores whatever the view currently shows. The view
        // must be a Button, or the cast in the listener fails when a date is set.
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        int d = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                dateListener, y, m, d);
        datePickerDialog.show();
    }

    /**
     * Same as the Button overload, but the formatted date is written into the EditText.
     */
    public static void showDatePickDialog(Context context, final EditText edit) {

        // 创建一个日期并选择对话框
        OnDateSetListener dateListener = new OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month,
                                  int day) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                String time = new SimpleDateFormat("yyyy-MM-dd")
                        .format(new Date(calendar.getTimeInMillis()));
                edit.setText(time);

            }
        };
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        int d = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                dateListener, y, m, d);
        datePickerDialog.show();
    }

    /**
     * 显示相应button对应的日期(2015-06-06)
     *
     * @param context
     * @param time
     */
    public static void showDatePickDialog(Context context, String time,
                                          final View view) {

        // 创建一个日期并选择对话框
        OnDateSetListener dateListener = new OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month,
                                  int day) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                String time = new SimpleDateFormat("yyyy-MM-dd")
                        .format(new Date(calendar.getTimeInMillis()));
                ((Button) view).setText(time);

            }
        };
        // Unlike the overloads that test TextUtils.isEmpty first, this one calls split directly,
        // so time must be non-null.
        int y, m, d;
        // A preset such as "2015-06-06" splits into three parts, giving y = 2015, m = 6 - 1 = 5
        // and d = 6. Any other part count opens the picker on today. Non-numeric parts make
        // Integer.parseInt throw NumberFormatException, which is not caught here.
        String[] dateArr = time.split("-");
        // 初始化当前日期
        if (dateArr.length == 3) {
            y = Integer.parseInt(dateArr[0]);
            m = Integer.parseInt(dateArr[1]) - 1;
            d = Integer.parseInt(dateArr[2]);
        } else {
            Calendar c = Calendar.getInstance();
            y = c.get(Calendar.YEAR);
            m = c.get(Calendar.MONTH);
            d = c.get(Calendar.DAY_OF_MONTH);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                dateListener, y, m, d);
        datePickerDialog.show();
    }

    /**
     * Adapts the date picker to a CustomDialogView listener. The picked date is formatted as
     * year-month-day and passed as the value.
     */
    public static void showDatePickDialog(Context context, String time,
                                          final CustomDialogView.OnClickListener listener) {
        OnDateSetListener dateListener = new OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month,
                                  int day) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                String time = new SimpleDateFormat("yyyy-MM-dd")
                        .format(new Date(calendar.getTimeInMillis()));

                // There is no CustomDialogView behind this call, so the dialog argument is null
                // and which is -1. A listener used here must not dereference the dialog.
                listener.onClick(null, -1, time);

            }
        };
        // Resolves to the OnDateSetListener overload, so a preset that is not later than today is
        // replaced before the picker opens.
        showDatePickDialog(context, time, dateListener);
    }

    /**
     * 从现在开始
     *
     * @param context
     * @param time
     */
    public static void showDatePickDialog(Context context, String time,
                                          OnDateSetListener dateListener) {
        // Chooses the picker's starting date. An empty or null time gives today. A well-formed
        // time is kept only if it is later than today, otherwise tomorrow's day number is used.
        // Any other part count gives today. Only the initial selection is adjusted; no minimum
        // date is set on the picker.
        int y, m, d;
        Calendar c1 = Calendar.getInstance();
        // 如果默认日期格式传入错误 则用系统日期

        int curY = c1.get(Calendar.YEAR);
        int curM = c1.get(Calendar.MONTH);
        int curD = c1.get(Calendar.DAY_OF_MONTH);
        // TextUtils.isEmpty is true for both null and "", so either opens the picker on today
        // without parsing.
        if (TextUtils.isEmpty(time)) {
            Calendar c = Calendar.getInstance();
            y = c.get(Calendar.YEAR);
            m = c.get(Calendar.MONTH);
            d = c.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] dateArr = time.split("-");
            // 初始化当前日期
            if (dateArr.length == 3) {
                y = Integer.parseInt(dateArr[0]);
                m = Integer.parseInt(dateArr[1]) - 1;
                d = Integer.parseInt(dateArr[2]);
                // The preset is kept only when it is strictly later than today, comparing year,
                // then month index, then day. Otherwise the picker opens on today's day plus one.
                // For example, with today at month index 5, day 10, a date in the same year such as
                // "x-07-03" gives month index 6, day 3. Since month 6 > 5, it is kept.
                if (!(y > curY || (y == curY && (m > curM || (m == curM && d > curD))))) {
                    // Replaces the preset with today's year and month and the day number plus one.
                    // For example, with curD = 10 the picker opens on day 11 of the current month.
                    y = curY;
                    m = curM;
                    d = curD + 1;
                }

            } else {
                Calendar c = Calendar.getInstance();
                y = c.get(Calendar.YEAR);
                m = c.get(Calendar.MONTH);
                d = c.get(Calendar.DAY_OF_MONTH);
            }
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                dateListener, y, m, d);
        datePickerDialog.show();
    }

    // 显示所有
    public static void showDatePickDialogAll(Context context, String time,
                                             OnDateSetListener dateListener) {
        // Same parsing as the future-only overload but without the comparison against today. Any
        // well-formed preset is shown as it is, including past dates.
        int y, m, d;
        if (TextUtils.isEmpty(time)) {
            Calendar c = Calendar.getInstance();
            y = c.get(Calendar.YEAR);
            m = c.get(Calendar.MONTH);
            d = c.get(Calendar.DAY_OF_MONTH);
        } else {
            String[] dateArr = time.split("-");
            // 初始化当前日期
            if (dateArr.length == 3) {
                y = Integer.parseInt(dateArr[0]);
                m = Integer.parseInt(dateArr[1]) - 1;
                d = Integer.parseInt(dateArr[2]);
            } else {
                Calendar c = Calendar.getInstance();
                y = c.get(Calendar.YEAR);
                m = c.get(Calendar.MONTH);
                d = c.get(Calendar.DAY_OF_MONTH);
            }
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                dateListener, y, m, d);
        datePickerDialog.show();
    }


    /**
     * 需要传入的时间格式是 24小时 ：分钟 
     * @param context
     * @param defaultTime
     * @param timeListener
     */
    public static void showTimePickDialog(Context context, String defaultTime,
                                          OnTimeSetListener timeListener) {
        // 创建一个时间选择对执行牛

        Calendar c = Calendar.getInstance();
        // Defaults to the current hour (0 to 23) and minute. These stay in use when defaultTime is
        // empty or does not split into exactly two parts.
        int h = c.get(Calendar.HOUR_OF_DAY);
        int m = c.get(Calendar.MINUTE);

        if (!TextUtils.isEmpty(defaultTime)) {
            // A value such as "08:30" splits on the colon into "08" and "30", giving h = 8 and m =
            // 30. Non-numeric parts throw NumberFormatException from parseInt.
            String[] timeArr = defaultTime.split(":");
            if (timeArr.length == 2) {
                h = Integer.parseInt(timeArr[0]);
                m = Integer.parseInt(timeArr[1]);
            }
        }


        // The final true is the is24HourView flag, which matches the 24-hour input format expected
        // in defaultTime.
        TimePickerDialog timePicker = new TimePickerDialog(context, timeListener, h,
                m, true);
        timePicker.show();
    }

    /**
     * 需要传入的时间格式是 24小时 ：分钟 
     * @param context
     * @param timeListener2
     */
    public static void showTimePickDialog(Context context,
                                          TimePickerDialog.OnTimeSetListener timeListener2) {
        // 创建一个时间选择对执行牛

        Calendar c = Calendar.getInstance();
        // Always starts at the current hour and minute, with no preset, in 24-hour mode.
        int h = c.get(Calendar.HOUR_OF_DAY);
        int m = c.get(Calendar.MINUTE);

        TimePickerDialog timePicker = new TimePickerDialog(context,
                timeListener2, h, m, true);
        timePicker.show();
    }

    /**
     * 展示选择图片的dg
     *
     * @param context
     */
    public static void showSelectCustomImageDg(Context context) {


        // The choices come from a string array resource, and the listener treats index 0 as the
        // camera option.
        String[] items = context.getResources().getStringArray(R.array.select_image);
        OnClickListener listener = new OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(CustomDialogView dialog, int which, Object value) {

                if (which == 0) { // 相机
                    // For the camera choice, a capture intent is built whose output target is the
                    // temporary image path from FileConfigs.
                    Uri imageUri = Uri.fromFile(new File(
                            FileConfigs.PATH_IMAGE_TEMP));
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                }

                // Runs for every index, so choosing any item closes the dialog.
                dialog.dismiss();
            }
        };
        CustomDialogView dg = new CustomDialogView(context);
        dg.setCancelable(true);
        dg.setCanceledOnTouchOutside(true);
        dg.setTitle(context.getString(R.string.dialog_select_image_title));
        dg.setSingleSelectItems(items, listener);
        dg.show();
    }

    public static void showSelectSystemImageDg(Context context) {


        String[] items = context.getResources().getStringArray(R.array.select_image);
        OnClickListener listener = new OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(CustomDialogView dialog, int which, Object value) {

                if (which == 0) { // 相机
                    Uri imageUri = Uri.fromFile(new File(
                            FileConfigs.PATH_IMAGE_TEMP));
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                } else if (which == 1) { // 相册
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                }

                dialog.dismiss();
            }
        };
        CustomDialogView dg = new CustomDialogView(context);
        dg.setCancelable(true);
        dg.setCanceledOnTouchOutside(true);
        dg.setTitle(context.getString(R.string.dialog_select_image_title));
        dg.setSingleSelectItems(items, listener);
        dg.show();
    }

    /**
     * 双按钮
     */
    public static void showMessageDg(Context context, String title,
                                     String message, OnClickListener listener) {
        // A null or empty title falls back to the generic prompt string. The back key and outside
        // taps close the dialog. Button 1 ("enter") calls the caller's listener, and button 2
        // ("cancel") only dismisses.
        CustomDialogView dg = new CustomDialogView(context);
        if (!TextUtils.isEmpty(title)) {
            dg.setTitle(title);
        } else {
            dg.setTitle(context.getString(R.string.widget_dialog_prompt));
        }
        dg.setMessage(message);
        dg.setCancelable(true);
        dg.setCanceledOnTouchOutside(true);
        dg.setButton1(context.getString(R.string.widget_dialog_enter), listener);
        dg.setButton2(context.getString(R.string.widget_dialog_cancel),
                new OnClickListener() {

                    @Override
                    public void onClick(CustomDialogView dialog, int which,
                                        Object value) {
                        dialog.dismiss();
                    }
                });
        dg.show();
    }

    /**
     * 双按钮
     */
    public static void showMessageDg(Context context, String title,
                                     String message, OnClickListener listener, OnClickListener listener2) {
        // Same layout as the three-argument overload, except that the cancel button's behaviour is
        // left entirely to listener2 instead of a built-in dismiss.
        CustomDialogView dg = new CustomDialogView(context);
        if (!TextUtils.isEmpty(title)) {
            dg.setTitle(title);
        } else {
            dg.setTitle(context.getString(R.string.widget_dialog_prompt));
        }
        dg.setMessage(message);
        dg.setCancelable(true);
        dg.setCanceledOnTouchOutside(true);
        dg.setButton1(context.getString(R.string.widget_dialog_enter), listener);
        dg.setButton2(context.getString(R.string.widget_dialog_cancel),
                listener2);
        dg.show();
    }

    /**
     * 双按钮
     */
    public static void showUnnecessaryDg(Context context, String title,
                                         String message, OnClickListener listener, OnClickListener listener2) {
        // An optional-update prompt that the back key and outside taps cannot close. The dialog
        // can only end through the update handler (listener) or the skip handler (listener2).
        CustomDialogView dg = new CustomDialogView(context);
        if (!TextUtils.isEmpty(title)) {
            dg.setTitle(title);
        } else {
            dg.setTitle(context.getString(R.string.widget_dialog_prompt));
        }

        dg.setMessage(message);
        dg.setCancelable(false);
        dg.setCanceledOnTouchOutside(false);
        dg.setButton1(context.getString(R.string.widget_dialog_update), listener);
        dg.setButton2(context.getString(R.string.widget_dialog_skip),
                listener2);
        dg.show();
    }


    /**
     * 必要升级
     */
    public static void showNecessaryDg(final Context context, String title,
                                       String message, OnClickListener listener) {
        // A mandatory-update prompt that the back key and outside taps cannot close. Update goes
        // to the caller's listener. Cancel does not close this dialog; it opens the exit
        // confirmation on top of it.
        CustomDialogView dg = new CustomDialogView(context);
        if (!TextUtils.isEmpty(title)) {
            dg.setTitle(title);
        } else {
            dg.setTitle(context.getString(R.string.widget_dialog_prompt));
        }

        dg.setMessage(message);
        dg.setCancelable(false);
        dg.setCanceledOnTouchOutside(false);
        dg.setButton1(context.getString(R.string.widget_dialog_update), listener);
        dg.setButton2(context.getString(R.string.widget_dialog_cancel),
                new OnClickListener() {
                    @Override
                    public void onClick(CustomDialogView dialog, int which,
                                        Object value) {
                        // The upgrade dialog stays open underneath. Confirming exit finishes the
                        // Activity, and cancelling the exit dialog leaves the user back on the
                        // upgrade prompt.
                        showExitsDg(context);
                    }
                });
        dg.show();
    }

    /**
     * 一键的dg
     *
     * @param context
     * @param title
     * @param message
     * @param listener
     */
    public static void showSingleMessageDg(Context context, String title,
                                           String message, OnClickListener listener) {
        // A single-button notice using button 3. Cancelable and outside-touch behaviour stay at
        // CustomDialogView's defaults, because this method sets neither.
        CustomDialogView dg = new CustomDialogView(context);
        if (!TextUtils.isEmpty(title)) {
            dg.setTitle(title);
        } else {
            dg.setTitle(context.getString(R.string.widget_dialog_prompt));
        }
        dg.setMessage(message);
        dg.setButton3(context.getString(R.string.widget_dialog_enter), listener);
        dg.show();
    }

    /**
     * 一键的dg
     *
     * @param context
     * @param message
     * @param listener
     */
    public static void showSingleMessageDg(Context context, String message,
                                           OnClickListener listener) {
        // Same as the titled overload but sets no title at all, so not even the generic prompt
        // appears.
        CustomDialogView dg = new CustomDialogView(context);
        dg.setMessage(message);
        dg.setButton3(context.getString(R.string.widget_dialog_enter), listener);
        dg.show();
    }
    /**
     * Asks whether to leave. Enter finishes the Activity and closes the dialog, and cancel only
     * closes the dialog.
     */
    public static void showExitsDg(final Context context) {
        CustomDialogView dg = new CustomDialogView(context);
        dg.setTitle(context.getString(R.string.widget_dialog_prompt));
        dg.setMessage(context.getString(R.string.warning_exits_system));
        dg.setEnterBtn(new OnClickListener() {

            // The cast requires context to be an Activity. Any other Context type throws
            // ClassCastException when the enter button is pressed.
            @Override
            public void onClick(CustomDialogView dialog, int which,
                                Object value) {
                ((Activity) context).finish();
                dialog.dismiss();
            }

        });
        dg.setCancelBtn(new OnClickListener() {

            @Override
            public void onClick(CustomDialogView dialog, int which,
                                Object value) {
                dialog.dismiss();
            }
        });
        dg.show();
    }

    /**
     * 按钮能通过最后一次选中的值来初始化选项
     *
     * @param context
     * @param btn     要显示在哪个按钮
     * @param items   可选的属性
     */
    public static void showSingleSelectDialog(Context context, final Button btn, final String[] items) {
        // Preselects the item whose text equals the button's trimmed label. The match is exact and
        // case-sensitive, the first duplicate wins, and no match gives -1. For example, items
        // {"A", "B"} with the label " B " select index 1.
        CustomDialogView dg = new CustomDialogView(context);
        dg.setCancelable(true);
        dg.setCanceledOnTouchOutside(true);
        int selectIndex = -1;
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(btn.getText().toString().trim())) {
                selectIndex = i;
                break;
            }
        }
        dg.setSingleSelectItems(items, selectIndex, new OnClickListener() {

            @Override
            public void onClick(CustomDialogView dialog, int which,
                                Object value) {
                // Writing the chosen item back into the button means the next call on the same
                // button preselects it.
                btn.setText(items[which]);
                dialog.dismiss();
            }
        });
        dg.show();
    }

    /**
     * 通过选中的值来初始化选项
     *
     * @param context
     * @param title
     * @param value
     * @param items
     * @param listener
     */
    public static void showSingleSelectDialog(Context context, String title, String value,
                                              String[] items, OnClickListener listener) {
        // Preselects the first item equal to value, or -1 when there is none. A null value matches
        // nothing, but a null entry in items would throw NullPointerException on equals.
        CustomDialogView dg = new CustomDialogView(context);
        dg.setCancelable(true);
        dg.setCanceledOnTouchOutside(true);
        int selectIndex = -1;

        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(value)) {
                selectIndex = i;
                break;
            }
        }
        // The title is applied as given, with no fallback, unlike the message dialogs.
        dg.setTitle(title);
        dg.setSingleSelectItems(items, selectIndex, listener);
        dg.show();
    }


    /**
     * 通过选中的值来初始化选项
     *
     * @param context
     * @param value
     * @param items
     * @param listener
     */
    public static void showSingleSelectDialog(Context context, String value,
                                              String[] items, OnClickListener listener) {
        // Same preselection rule as the titled overload, without setting a title.
        CustomDialogView dg = new CustomDialogView(context);
        dg.setCancelable(true);
        dg.setCanceledOnTouchOutside(true);
        int selectIndex = -1;

        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(value)) {
                selectIndex = i;
                break;
            }
        }
        dg.setSingleSelectItems(items, selectIndex, listener);
        dg.show();
    }

    /**
     * The list form of the same preselection rule, passed to the ArrayList overload of
     * setSingleSelectItems.
     */
    public static void showSingleSelectDialog(Context context, String value,
                                              ArrayList<String> items, OnClickListener listener) {
        CustomDialogView dg = new CustomDialogView(context);
        dg.setCancelable(true);
        dg.setCanceledOnTouchOutside(true);
        int selectIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(value)) {
                selectIndex = i;
                break;
            }
        }
        dg.setSingleSelectItems(items, selectIndex, listener);
        dg.show();
    }

    /**
     * 展示所有操作列表(使用场景，不确定的 多样的选择)
     *
     * @param context
     * @param items
     */
    public static void showMultiOperDg(Context context, String[] items,
                                       CustomDialogView.OnClickListener listener) {
        // Uses a fixed "select operation" title and no preselection. The listener receives the
        // tapped index and value.
        CustomDialogView dg = new CustomDialogView(context);
        dg.setCancelable(true);
        dg.setCanceledOnTouchOutside(true);
        // 固定抬头 把项目的东西都写到抬头里面
        dg.setTitle(context.getString(R.string.hint_select_oper));
        dg.setSingleSelectItems(items, listener);
        dg.show();
    }

    public static void showMultiOperDg(Boolean isEmpty, Context context, String[] items,
                                       CustomDialogView.OnClickListener listener) {
        // Same as the other overload, except that isEmpty is passed on to the CustomDialogView
        // constructor.
        CustomDialogView dg = new CustomDialogView(context, isEmpty);
        dg.setCancelable(true);
        dg.setCanceledOnTouchOutside(true);
        dg.setTitle(context.getString(R.string.hint_select_oper));
        dg.setSingleSelectItems(items, listener);
        dg.show();
    }


    /**
     * Passing true asks the input method to show the keyboard for the view. Passing false hides it
     * through the view's window token, which is only available while the view is attached to a
     * window. Any exception is caught and printed, so a failure never reaches the caller.
     */
    public static void showInput(Context context, View editText, boolean isShow) {
        try {
            if (isShow) {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            } else {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); // 隐藏键盘
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示时间选择dg
     * @param context
     * @param title
     * @param dateTimeView 时间展示
     */
    public static void showDateSelectDg(Context context, String title, final TextView dateTimeView, final OnExpireTimeListener timeListener) {
        // Builds a wheel-based date dialog from a custom layout whose own enter and cancel buttons
        // handle closing. The wheel starts from dateTimeView's current text when that text looks
        // like a date.
        final CustomDialogView dg = new CustomDialogView(context);
        dg.setCancelable(true);
        dg.setCanceledOnTouchOutside(true);
        dg.setView_CustomToNull();
        View view = View.inflate(context, R.layout.view_coachauth_date_birth, null);
        final CustomAccurateWheel view_Date = (CustomAccurateWheel) view.findViewById(R.id.view_date);
        Button btn_enter = (Button) view.findViewById(R.id.btn_enter);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setText(title);
        view_Date.setTimeChangeListener(new CustomAccurateWheel.TimeChangeListener() {
            @Override
            public void onTimeChange(String time) {
            }
        });
        btn_enter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chosen time is accepted only when DateUtil.isGreaterToday returns false. In
                // that case the listener is notified first and then the view is updated. Otherwise
                // an error toast is shown and nothing is written.
                String expireTime = view_Date.getCurrentTime();
                if (DateUtil.isGreaterToday(expireTime)) {
                    ToastUtil.showToast(context, context.getString(R.string.error_time));
                } else {
                    timeListener.getExpireTime(expireTime);
                    dateTimeView.setText(expireTime);
                }

                // Dismissal follows either branch, so a rejected time also closes the dialog and
                // leaves the view unchanged.
                dg.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dg.dismiss();
            }
        });
        dg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // Text without a hyphen, such as a placeholder hint, is treated as no date and passed to
        // the wheel as an empty string.
        String sValue = dateTimeView.getText().toString();
        if (!sValue.contains("-")) {
            sValue = "";
        }
        view_Date.setCurrentDate(sValue);
        dg.setCustomView(view);
        dg.show();
    }

    /**
     * 显示时间选择dg(去掉秒)
     * @param context
     * @param title
     * @param dateTimeView 时间展示
     */
    public static void showDateSelectDgNoSec(Context context, String title, final TextView dateTimeView, final OnExpireTimeListener timeListener) {
        // Identical to showDateSelectDg except that the wheel's value is read without seconds. The
        // same isGreaterToday check, dismissal and seeding rules apply.
        final CustomDialogView dg = new CustomDialogView(context);
        dg.setCancelable(true);
        dg.setCanceledOnTouchOutside(true);
        dg.setView_CustomToNull();
        View view = View.inflate(context, R.layout.view_coachauth_date_birth, null);
        final CustomAccurateWheel view_Date = (CustomAccurateWheel) view.findViewById(R.id.view_date);
        Button btn_enter = (Button) view.findViewById(R.id.btn_enter);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setText(title);
        view_Date.setTimeChangeListener(new CustomAccurateWheel.TimeChangeListener() {
            @Override
            public void onTimeChange(String time) {
            }
        });
        btn_enter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getCurrentTimeNoSec replaces getCurrentTime, so both the listener and the view
                // receive the time without a seconds field.
                String expireTime = view_Date.getCurrentTimeNoSec();
                if (DateUtil.isGreaterToday(expireTime)) {
                    ToastUtil.showToast(context, context.getString(R.string.error_time));
                } else {
                    timeListener.getExpireTime(expireTime);
                    dateTimeView.setText(expireTime);
                }

                dg.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dg.dismiss();
            }
        });
        dg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // As in showDateSelectDg, the view text seeds the wheel only when it contains a hyphen;
        // otherwise an empty string is passed.
        String sValue = dateTimeView.getText().toString();
        if (!sValue.contains("-")) {
            sValue = "";
        }
        view_Date.setCurrentDate(sValue);
        dg.setCustomView(view);
        dg.show();
    }

}
