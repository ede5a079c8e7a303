/*
 * Template base activity with a fixed start-up order. onCreate adds this instance to the shared
 * ServerConfigs.activityArrayList and sets the subclass layout. It then runs the hooks findViews,
 * initGetData, widgetListener and init, and finally registers a broadcast receiver that forwards
 * to onReceive. onDestroy undoes the registration and the list entry. Each touch first goes to
 * HideSoftInputHelperTool.hide.
 */
package com.zalnolor.baseproject.fragmentActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.util.HideSoftInputHelperTool;
import com.zalnolor.baseproject.util.IntentUtil;

/**
 * FragmentActivity基类，与BaseActivity同一模板：
 * setContentView → findViews → initGetData → widgetListener → init → 注册广播。
 * 打开时加入ServerConfigs.activityArrayList，退出登录时由MainActivity统一关闭。
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

	/**
	 * Set in registerReceiver; onDestroy checks it for null because a subclass may override
	 * registerReceiver without calling super.
	 */
	public BroadcastReceiver receiver;
	protected IntentFilter filter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ServerConfigs.activityArrayList.add(this);

		setContentView(getContentViewId());

		findViews();

		initGetData();

		widgetListener();

		init();

		// Registered last, so setFilterActions overrides can use anything set up by the earlier
		// hooks.
		registerReceiver();
	}

	/**
	 * 子类先调用super再添加action
	 */
	protected void setFilterActions() {
		// Each call replaces the filter, so an override must call super before adding actions, or
		// its actions are lost.
		filter = new IntentFilter();
	}

	protected void registerReceiver() {
		setFilterActions();
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				BaseFragmentActivity.this.onReceive(context, intent);
			}
		};
		// Goes through IntentUtil, so on Android 13+ the receiver is not exported and hears only
		// this app's package-limited broadcasts.
		IntentUtil.registerReceiver(this, receiver, filter);
	}

	/**
	 * 收到广播时回调
	 */
	protected void onReceive(Context context, Intent intent) {
	}

	/**
	 * 获取布局的ID
	 */
	protected abstract int getContentViewId();

	/**
	 * 初始化views
	 */
	protected void findViews() {
	}

	/**
	 * 获取Intent传递来的数据
	 */
	protected void initGetData() {
	}

	/**
	 * 监听组件
	 */
	protected void widgetListener() {
	}

	/**
	 * 初始化数据和组件
	 */
	protected void init() {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		HideSoftInputHelperTool.hide(this, ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			// Unregistering before super.onDestroy keeps onReceive from running on a destroyed
			// activity.
			unregisterReceiver(receiver);
		}
		ServerConfigs.activityArrayList.remove(this);
		super.onDestroy();
	}
}
