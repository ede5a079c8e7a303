/*
 * Stand-in for the SweetAlert dialog fork (cn.pedant.SweetAlert.SweetAlertDialog). The served
 * cn.pedant.sweetalert:library:1.3 lacks the fork's setCancelBtnBackground/setConfirmBtnBackground/
 * setFrameImage and alert type 6, so this is our own small Dialog written from the app's callers
 * (DialogUtil, SettingsActivity, BindActivity, BindServerIPActivity, CarCollectAdapter).
 *
 * The view is built in code: an image (frame image, or a spinner while PROGRESS_TYPE), the title,
 * the content text and a row with the cancel and confirm buttons. A button with a click listener
 * calls it with the dialog and leaves dismissing to the listener; a button without one dismisses.
 */
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;
    /** The fork's frame-image type; the app passes the literal 6 together with setFrameImage. */
    public static final int FRAME_IMAGE_TYPE = 6;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private int alertType;
    private final ImageView frameImage;
    private final ProgressBar progressBar;
    private final TextView titleText;
    private final TextView contentText;
    private final LinearLayout buttonRow;
    private final Button cancelButton;
    private final Button confirmButton;
    private boolean frameImageSet;
    private OnSweetClickListener cancelClickListener;
    private OnSweetClickListener confirmClickListener;

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 6));
        root.setBackground(bg);
        root.setMinimumWidth(dp(context, 280));

        frameImage = new ImageView(context);
        frameImage.setVisibility(View.GONE);
        root.addView(frameImage, new LinearLayout.LayoutParams(dp(context, 64), dp(context, 64)));

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)));

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        titleText.setTextColor(Color.parseColor("#575757"));
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(0, pad / 2, 0, 0);
        root.addView(titleText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        contentText = new TextView(context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentText.setTextColor(Color.parseColor("#797979"));
        contentText.setGravity(Gravity.CENTER);
        contentText.setPadding(0, pad / 2, 0, 0);
        contentText.setVisibility(View.GONE);
        root.addView(contentText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        buttonRow.setPadding(0, pad, 0, 0);
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        cancelButton.setVisibility(View.GONE);
        confirmButton = new Button(context);
        confirmButton.setText("确定");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        lp.setMargins(pad / 4, 0, pad / 4, 0);
        buttonRow.addView(cancelButton, lp);
        buttonRow.addView(confirmButton, new LinearLayout.LayoutParams(lp));
        root.addView(buttonRow, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(SweetAlertDialog.this);
                } else {
                    // Either button with no listener closes the dialog at once with dismiss, where
                    // the library's dialog closes with its dismiss animation.
                    dismiss();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new GradientDrawable());
        }
        changeAlertType(alertType);
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** PROGRESS_TYPE shows a spinner instead of the image and hides the buttons. */
    public void changeAlertType(int alertType) {
        this.alertType = alertType;
        boolean progress = alertType == PROGRESS_TYPE;
        progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        // Only PROGRESS_TYPE changes what is drawn here. ERROR_TYPE, SUCCESS_TYPE, WARNING_TYPE
        // and CUSTOM_IMAGE_TYPE show no icon, unlike the library, which draws its error, success
        // and warning marks and the custom image for those types.
        frameImage.setVisibility(!progress && frameImageSet ? View.VISIBLE : View.GONE);
        buttonRow.setVisibility(progress ? View.GONE : View.VISIBLE);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText.setText(text);
        titleText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText.setText(text);
        contentText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean isShow) {
        cancelButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelBtnBackground(int resId) {
        cancelButton.setBackgroundResource(resId);
        return this;
    }

    public SweetAlertDialog setConfirmBtnBackground(int resId) {
        confirmButton.setBackgroundResource(resId);
        return this;
    }

    public SweetAlertDialog setFrameImage(int resId) {
        frameImage.setImageResource(resId);
        frameImageSet = true;
        changeAlertType(alertType);
        return this;
    }
}
