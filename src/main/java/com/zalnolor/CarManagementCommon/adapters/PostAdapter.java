/*
 * Feeds a RecyclerView with posts, each row showing a text body and a nine-cell image grid. The
 * adapter picks one of two row layouts from the style passed in, creates a PostViewHolder for each
 * inflated row, and bind copies a post's content and image URL list into it. Tapping a grid image
 * logs its URL and opens ExaminePictureActivity with that URL in a Bundle. Images are loaded by
 * Picasso with a placeholder.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.ExaminePictureActivity;
import com.zalnolor.CarManagementCommon.bean.PostBean;
import com.zalnolor.baseproject.util.IntentUtil;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 朋友圈——适配器
 */
public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostViewHolder> {

    private List<PostBean> mPostList;
    private LayoutInflater mInflater;
    /**
     * Only the value 1 selects the fill layout; any other value, for example 0 or 2, falls through
     * to the grid layout.
     */
    private int mShowStyle;//填充(fill)/网格(grid)展示

    /**
     * Keeps the caller's list by reference, so a caller that changes it must notify the adapter
     * itself.
     */
    public PostAdapter(Context context, List<PostBean> list, int showStyle) {
        this.mPostList = list;
        mInflater = LayoutInflater.from(context);
        mShowStyle = showStyle;
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        holder.bind(mPostList.get(position));
    }

    @Override
    public int getItemCount() {
        return mPostList.size();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row of one adapter uses the layout chosen at construction.
        return mShowStyle ==1 ? new PostViewHolder(mInflater.inflate(R.layout.item_post_fill_style, parent, false)) :
                new PostViewHolder(mInflater.inflate(R.layout.item_post_grid_style, parent, false));
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvContent;
        private NineGridImageView<String> mNglContent;

        public PostViewHolder(View itemView) {
            super(itemView);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mNglContent = (NineGridImageView<String>) itemView.findViewById(R.id.ngl_images);
            //设置不限制 list 展示的图片数量
            mNglContent.setMaxSize(0);
            // mAdapter is a field initializer, and Java runs those right after super(itemView) and
            // before this line, so it is already set here.
            mNglContent.setAdapter(mAdapter);
            mNglContent.setItemImageClickListener(new ItemImageClickListener<String>() {
                @Override
                public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                    Log.d("onItemImageClick", list.get(index));
                    Bundle bundle=new Bundle();
                    // The opened activity receives the tapped image's URL under this key.
                    bundle.putString("PostAdapter_Img_Url",list.get(index));
                    IntentUtil.startActivity(context, ExaminePictureActivity.class,bundle);
                }
            });
        }

        public void bind(PostBean post) {
            // Setting the data replaces whatever images a recycled holder showed for its previous
            // post.
            mNglContent.setImagesData(post.getImgUrlList());
            mTvContent.setText(post.getContent());

            Log.d("jaeger", "九宫格高度: " + mNglContent.getMeasuredHeight());
            Log.d("jaeger", "item 高度: " + itemView.getMeasuredHeight());
        }

        private NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String s) {
                // Each cell shows the placeholder until Picasso finishes loading URL s.
                Picasso.with(context).load(s).placeholder(R.mipmap.icon_placeholder).into(imageView);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }

            // Left empty; image taps are handled by the listener attached to the grid in the
            // holder constructor.
            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
            }
        };
    }
}
