/*
 * Shows the history photos as a list of posts, each post holding one date label and the image URLs
 * taken for that date. initGetData reads a PhotoDateBean from the intent extras, and init then
 * builds the PostBean list from one of two sources chosen by ServerConfigs.SERVICE_URL_TYPE and
 * hands it to a PostAdapter on a vertical RecyclerView.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.PostAdapter;
import com.zalnolor.CarManagementCommon.bean.PhotoDateBean;
import com.zalnolor.CarManagementCommon.bean.PhotoDateListBean;
import com.zalnolor.CarManagementCommon.bean.PostBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ImgFillActivity extends BaseFragmentActivity {

	private CustomToolbar toolbar;

	private RecyclerView mRvPostLister;
	private PostAdapter mPostAdapter;
	private List<PostBean> mPostList;
	private List<String> imgUrls;
	/**
	 * Set only by initGetData; stays null when the intent carries no extras.
	 */
	PhotoDateBean bean;

	@Override
	protected void findViews() {
		toolbar = (CustomToolbar) findViewById(R.id.activity_img_fill_toolbar);
		mRvPostLister = (RecyclerView) findViewById(R.id.activity_img_fill_post_list);
	}

	@Override
	protected void widgetListener() {

	}

		@Override
		protected void init() {
			toolbar.setMainTitle("历史图像");
			toolbar.setMainLeftArrow(toolbar, this);
			mRvPostLister.setLayoutManager(new LinearLayoutManager(this));
			
			// When SERVICE_URL_TYPE is 1 and bean is still null, this list stays empty and the
			// adapter shows no posts.
			mPostList = new ArrayList<PostBean>();
			if(ServerConfigs.SERVICE_URL_TYPE == 1){
				if (bean != null) {
					ArrayList<PhotoDateListBean> photoDateListBeans = bean.getPhotoDateListBeans();
					for (int i = 0; i < photoDateListBeans.size(); i++) {
						// A new list is made for each group so that every PostBean keeps its own
						// URLs instead of all posts sharing one list.
						imgUrls = new ArrayList<String>();
						String photoDate = photoDateListBeans.get(i).getPhotoDate();
	
						for (int j = 0; j < photoDateListBeans.get(i).getPhotoList().size(); j++) {
							imgUrls.add(photoDateListBeans.get(i).getPhotoList().get(j).getPhotoPath());
						}
						PostBean postBean = new PostBean(photoDate, imgUrls);
						mPostList.add(postBean);
					}
				}
			}else{
				for (int i = 0; i < TApplication.DataList.size(); i++) {
					imgUrls = new ArrayList<String>();
					// A DataList entry "x-y" becomes "x/y", and every ImagList entry containing
					// "x/y" joins this group; an image matching several dates appears in several
					// groups, and a date with no match gives a post with an empty list.
					String strPhotoDate = TApplication.DataList.get(i).replace("-", "/");
					for(int j = 0; j < TApplication.ImagList.size(); j++)
					{
						if(TApplication.ImagList.get(j).contains(strPhotoDate))
						{
							imgUrls.add(TApplication.ImagList.get(j).toString());
						}
					}
	
					// This local bean is a PostBean and keeps the original hyphenated date as its
					// label.
					PostBean bean = new PostBean(TApplication.DataList.get(i).toString(), imgUrls);
					mPostList.add(bean);
				}
			}

			mPostAdapter = new PostAdapter(ImgFillActivity.this, mPostList, 1);
			mRvPostLister.setAdapter(mPostAdapter);
		}

		@Override
		protected int getContentViewId() {
			return R.layout.activity_img_fill;
		}

		@Override
		protected void initGetData() {
			// getExtras returns null when the intent has no extras, so the null check leaves bean
			// unset.
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				bean = (PhotoDateBean) bundle.getSerializable(ResourceUtil.getString(ImgFillActivity.this, R.string.bundle_photo_date_bean_key));
			}
		}
	}
