/*
 * Base activity that fixes the setup order for subclasses: it drops the title bar, sets the layout
 * from getContentViewId, then runs findViews, initGetData, widgetListener and init in that order.
 * Last, it registers a broadcast receiver that forwards to onReceive. Every touch first goes to
 * HideSoftInputHelperTool, and the receiver is unregistered in onDestroy.
 */
package com.zalnolor.baseproject.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import com.zalnolor.baseproject.util.HideSoftInputHelperTool;
import com.zalnolor.baseproject.util.IntentUtil;

/**
 * Activity基类
 * 
 */
public abstract class BaseActivity extends Activity {
	
	public BroadcastReceiver receiver;
	public IntentFilter filter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		int contentViewId = getContentViewId();
		
		setContentView(contentViewId);
		
		// Any exception from the subclass hooks is rethrown, so a failure is reported rather
		// than leaving the activity half-initialised.
		try {
			findViews();
			
			initGetData();
			
			widgetListener();

			init();
			
			registerReceiver();
		} catch (Exception e) {
			// 初始化异常向上抛出
			throw new RuntimeException(e);
		}
	}
	
	
	 /**
	  * The default filter has no actions; subclasses override this to add the actions that
	  * onReceive should get.
	  */
	 protected void setFilterActions() {
	filter = new IntentFilter();
	    }
	
	 protected void registerReceiver() {
	    	setFilterActions();
	        receiver = new BroadcastReceiver() {
	            @Override
	            public void onReceive(Context context, Intent intent) {
	                BaseActivity.this.onReceive(context, intent);
	            }
	        };
	        IntentUtil.registerReceiver(this, receiver, filter);
	    }
	    
	/**
	 * 收到广播时回调
	 */
	protected void onReceive(Context context, Intent intent) {
	}

	/**
	 * 获取布局的ID
	 * 
	 * @return layout的ID
	 */
	protected abstract int getContentViewId();

	/*
	 * 初始化views
	 */
	protected abstract void findViews();

	/**
	 * 监听组件
	 */
	protected abstract void widgetListener();

	/**
	 * 初始化数据和组件
	 */
	protected abstract void init();

	/**
	 * 获取Intent传递来的数据
	 */
	protected abstract void initGetData();

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		HideSoftInputHelperTool.hide(this, ev);
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onDestroy() {
		// The null check covers an activity whose receiver was never created.
		if(receiver != null){
			unregisterReceiver(receiver);
		}
		super.onDestroy();		
	}
}
