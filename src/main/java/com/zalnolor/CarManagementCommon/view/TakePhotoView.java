/*
 * A full-screen popup offering two image sources, the camera or the gallery, plus a cancel area.
 * Each choice first dismisses the popup and then starts an activity for result from the hosting
 * Activity, so the Context passed in must be an Activity. The camera uses request code 10 and
 * writes the photo to FileConfigs.PATH_IMAGE_TEMP. The gallery pick uses 11 and returns the chosen
 * image's URI in the result Intent. The Activity's onActivityResult tells the two apart by those
 * codes.
 */
package com.zalnolor.CarManagementCommon.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.base.BasePopupWindow;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.baseproject.config.FileConfigs;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.io.File;

public class TakePhotoView extends BasePopupWindow {
    private View contentView;
    Context context;
    private LinearLayout ll_cancel;
    private TextView btn_take_photo, btn_album;

    public TakePhotoView(Context context) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater
                .inflate(R.layout.view_take_photo, null);

        // The widgets are looked up before setPopConfig and widgetListener run, because
        // widgetListener attaches handlers to them right away.
        btn_take_photo = contentView.findViewById(R.id.txt_take_photo);
        btn_album = contentView.findViewById(R.id.txt_album);
        ll_cancel = contentView.findViewById(R.id.ll_cancel);
        setPopConfig();
        widgetListener();
    }

    @Override
    protected void setPopConfig() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A semi-transparent dark backdrop fills the screen behind the layout.
        ColorDrawable dw = new ColorDrawable(0xCC000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
    }

    @Override
    protected void widgetListener() {
        btn_take_photo.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/TakePhotoView$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                Uri photoUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //判断Android版本是否是Android7.0以上,6.X系统直接忽略
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    photoUri = FileProvider.getUriForFile(context, "com.CarManagementCommon.fileprovider", new File(FileConfigs.PATH_IMAGE_TEMP));
                } else {
                    photoUri = Uri.fromFile(new File(FileConfigs.PATH_IMAGE_TEMP));
                }
                // With EXTRA_OUTPUT set, the camera writes the image to that file, so the caller
                // reads the file rather than the result Intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                ((Activity) context).startActivityForResult(intent, 10);
            }
        });
        btn_album.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/TakePhotoView$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
                // ACTION_PICK on the external images collection lets the user choose an existing
                // picture; its content URI comes back as the result Intent's data.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                ((Activity) context).startActivityForResult(intent, 11);
            }
        });
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/TakePhotoView$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Cancel only closes the popup, and no result reaches the Activity.
                dismiss();
            }
        });
    }

}
