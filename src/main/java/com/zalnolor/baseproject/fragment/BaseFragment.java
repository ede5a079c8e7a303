/*
 * Turns a fragment's view creation into a fixed series of subclass hooks. It also gives every
 * fragment a broadcast receiver whose lifetime matches the view: registered at the end of
 * onCreateView and unregistered in onDestroyView.
 */
package com.zalnolor.baseproject.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalnolor.baseproject.util.IntentUtil;

/**
 * Fragment基类：把getViews()的布局放进view_Parent，
 * 然后 findViews → initGetData → widgetListener → init → 注册广播。
 */
public abstract class BaseFragment extends Fragment {

	protected View view_Parent;
	protected IntentFilter filter;
	private BroadcastReceiver receiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view_Parent = inflater.inflate(getViews(), container, false);

		findViews();

		initGetData();

		widgetListener();

		init();

		// Runs after init and before registration, so an override must call super first; otherwise
		// its actions go into a filter that super then replaces.
		setFilterActions();
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Forwards to the overridable hook, so subclasses handle broadcasts without making
				// a receiver of their own.
				BaseFragment.this.onReceive(context, intent);
			}
		};
		IntentUtil.registerReceiver(requireContext(), receiver, filter);
		return view_Parent;
	}

	/**
	 * 子类先调用super再添加action
	 */
	protected void setFilterActions() {
		filter = new IntentFilter();
	}

	/**
	 * 收到广播时回调
	 */
	protected void onReceive(Context context, Intent intent) {
	}

	/**
	 * 获取布局的ID
	 */
	protected abstract int getViews();

	/**
	 * 初始化views
	 */
	protected abstract void findViews();

	/**
	 * 获取传递来的数据
	 */
	public abstract void initGetData();

	/**
	 * 监听组件
	 */
	protected abstract void widgetListener();

	/**
	 * 初始化数据和组件
	 */
	protected abstract void init();

	@Override
	public void onDestroyView() {
		if (receiver != null) {
			requireContext().unregisterReceiver(receiver);
			// Cleared so that a later call does not try to unregister the same receiver twice.
			receiver = null;
		}
		super.onDestroyView();
	}
}
