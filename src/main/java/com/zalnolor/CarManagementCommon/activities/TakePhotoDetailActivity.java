/*
 * Shows a list of photo records read from the local database and lets the user enlarge one. init
 * gives the adapter the shared takePhotoNowBeanArrayList and then starts a load on
 * DataBaseExecutor. When the load succeeds, the callback appends the rows to that same list and
 * hands it back to the adapter. A tap on an adapter item reports a path to GridViewItemListener,
 * which shows the llayout_scale overlay with that image. A tap on the overlay hides it again.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.TakePhotoDetailAdapter;
import com.zalnolor.CarManagementCommon.bean.AblumBean;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

public class TakePhotoDetailActivity extends BaseFragmentActivity {

	ListView list_content;
	CustomToolbar Toolbar;
	ImageView img_scale;
	LinearLayout llayout_scale;
	/**
	 * Created empty and handed to the adapter in init, so the adapter and the load callback share
	 * this one instance.
	 */
	ArrayList<AblumBean> takePhotoNowBeanArrayList = new ArrayList<AblumBean>();
	TakePhotoDetailAdapter takePhotoDetailAdapter;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_take_photo_detail;
	}

	@Override
	protected void findViews() {
		list_content = (ListView) findViewById(R.id.activity_take_photo_detail);
		Toolbar = (CustomToolbar) findViewById(R.id.activity_take_photo_detail_Toolbar);
		img_scale = (ImageView) findViewById(R.id.activity_take_photo_detail_img_scale);
		llayout_scale = (LinearLayout) findViewById(R.id.activity_take_photo_detail_llayout_scale);
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void init() {
		Toolbar.setMainTitle(ResourceUtil.getString(this,
				R.string.title_take_photo_detail));

		// The adapter must exist before getTakePhotoNow runs, because the success callback calls
		// setDataList on it.
		takePhotoDetailAdapter = new TakePhotoDetailAdapter(
				TakePhotoDetailActivity.this, takePhotoNowBeanArrayList,
				R.layout.item_take_photo_detail);

		list_content.setAdapter(takePhotoDetailAdapter);

		takePhotoDetailAdapter
				.setGridViewListener(new GridViewItemListener());

		getTakePhotoNow();
	}

	/**
	 * 获取当前拍照
	 */
	private void getTakePhotoNow() {
		// The query runs in executeOper; the result or failure then comes back through
		// onExecuteSuccess or onExecuteFail.
		DataBaseExecutor.addTask(new DataBaseTask() {

			@Override
			public DataBaseRespon executeOper() {
				return DataBaseUtils.getTakePhotoNow();
			}

			@Override
			public void onExecuteSuccess(DataBaseRespon respon) {
				ArrayList<AblumBean> takePhotoNowArrayList = (ArrayList<AblumBean>) respon
						.getObject();
				// A null or empty result leaves the list and the adapter untouched.
				if (takePhotoNowArrayList != null
						&& takePhotoNowArrayList.size() > 0) {
					// Each successful load appends to what the list already holds; it does not
					// clear it first.
					takePhotoNowBeanArrayList.addAll(takePhotoNowArrayList);
					takePhotoDetailAdapter
							.setDataList(takePhotoNowBeanArrayList);
				}

			}

			// A failed load changes nothing and shows no message.
			@Override
			public void onExecuteFail(DataBaseRespon respon) {
			}
		});
	}

	@Override
	protected void widgetListener() {
		Toolbar.setMainLeftArrow(Toolbar, this);

		// The overlay covers the list while visible, and a tap anywhere on it closes the enlarged
		// view.
		llayout_scale.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View arg0) {
				// The proxy is created on the first click and then kept by this listener, so it
				// persists across later clicks of this view.
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/TakePhotoDetailActivity$1",
						"onClick", new Object[]{arg0});
				// When the proxy returns true, the click is consumed and the overlay stays as it
				// is.
				if (clickProxy.onClickProxy(param))
					return;
				
				llayout_scale.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Receives a path from the adapter's item clicks and shows that image in the overlay.
	 */
	class GridViewItemListener implements
			TakePhotoDetailAdapter.GridViewListener {

		@Override
		public void onItemClick(String path) {
			llayout_scale.setVisibility(View.VISIBLE);
			img_scale.setVisibility(View.VISIBLE);
			// The path string is parsed exactly as given; no scheme is added.
			Uri uri = Uri.parse(path);
			img_scale.setImageURI(uri);
		}
	}

}
