/*
 * Shows one image in a zoomable PhotoView. The image URL comes from the launching intent's extras
 * under the key "PostAdapter_Img_Url", and Picasso loads it into the view.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.squareup.picasso.Picasso;

/**
 * 查看图像
 */

public class ExaminePictureActivity extends BaseFragmentActivity{

    private PhotoView imageView;
    private CustomToolbar toolbar;//标题

    private String img_url;//图像地址

    @Override
    protected int getContentViewId() {
        return R.layout.activity_examine_picture;
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar)findViewById(R.id.activity_examine_picture_toolbar);

        imageView = (PhotoView)findViewById(R.id.activity_examine_picture_img);
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("查看图像");
        toolbar.setMainLeftArrow(toolbar,this);

        Bundle bundle = new Bundle();
        // The intent's extras replace the freshly created Bundle, so the launching intent must
        // carry extras because getString is called on them directly.
        bundle = getIntent().getExtras();
        //图像地址
        img_url = bundle.getString("PostAdapter_Img_Url");

        // Picasso fetches and decodes the image asynchronously and sets it on the PhotoView once
        // it is ready, so the screen may show an empty view at first.
        Picasso.with(this).load(img_url).into(imageView);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {

    }
}
