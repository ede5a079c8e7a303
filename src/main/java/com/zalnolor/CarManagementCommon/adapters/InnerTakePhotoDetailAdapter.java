/*
 * Shows captured photos in a list, each row loading an image from the bean's photo URL into a
 * SimpleDraweeView. Each row also shows the channel, car mark and record time. The adapter extends
 * the raw BaseMyAdapter type, so each item is cast to TakePhotoNowBean when its row is bound.
 * getLoacalBitmap is a separate static helper that decodes an image file at a given path into a
 * Bitmap.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.TakePhotoNowBean;
import com.zalnolor.CarManagementCommon.holder.InnerTakePhotoDetailHolder;
import com.zalnolor.baseproject.adapter.BaseMyAdapter;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

public class InnerTakePhotoDetailAdapter extends BaseMyAdapter {
    /**
     * The list is untyped, but getView requires every element to be a TakePhotoNowBean.
     */
    public InnerTakePhotoDetailAdapter(Context context, List list, int mLayoutId) {
        super(context, list, mLayoutId);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int i) {
        return super.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        View mConvertView;
        InnerTakePhotoDetailHolder mInnerTakePhotoDetailHolder;
        // Any other element type here throws ClassCastException.
        final TakePhotoNowBean mTakePhotoNowBean = (TakePhotoNowBean)mList.get(i);
        // A holder is created and stored in the tag only for newly inflated rows; recycled rows
        // reuse theirs.
        if (null == view){
            mConvertView = LayoutInflater.from(mContext).inflate(mLayoutId,parent, false);
            mInnerTakePhotoDetailHolder = new InnerTakePhotoDetailHolder();
            mInnerTakePhotoDetailHolder.simpleDraweeView = (SimpleDraweeView)mConvertView.findViewById(R.id.item_inner_take_photo_detail);
            mInnerTakePhotoDetailHolder.txt_chl = (TextView)mConvertView.findViewById(R.id.item_inner_take_photo_detail_txt_chl);
            mInnerTakePhotoDetailHolder.txt_carMark = (TextView)mConvertView.findViewById(R.id.item_inner_take_photo_detail_txt_carMark);
            mInnerTakePhotoDetailHolder.txt_recordTime = (TextView)mConvertView.findViewById(R.id.item_inner_take_photo_detail_txt_recordTime);
            mConvertView.setTag(mInnerTakePhotoDetailHolder);
        }else{
            mConvertView = view;
            mInnerTakePhotoDetailHolder = (InnerTakePhotoDetailHolder) mConvertView.getTag();
        }
        // The photo URL string is parsed into a Uri, and the drawee view loads the image from that
        // Uri.
        Uri uri = Uri.parse(mTakePhotoNowBean.getPhotoUrl());
        mInnerTakePhotoDetailHolder.simpleDraweeView.setImageURI(uri);
        mInnerTakePhotoDetailHolder.txt_chl.setText(mTakePhotoNowBean.getChlID());
        mInnerTakePhotoDetailHolder.txt_carMark.setText(mTakePhotoNowBean.getCarMark());
        mInnerTakePhotoDetailHolder.txt_recordTime.setText(mTakePhotoNowBean.getRecordTime());
        return mConvertView;
    }
    /**
     * Takes a file path, not a web URL, and returns the decoded Bitmap; BitmapFactory returns null
     * when the file's data cannot be decoded.
     */
    public static Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            // A missing file is logged and yields null, so callers must handle a null result.
            e.printStackTrace();
            return null;
        }
    }
}
