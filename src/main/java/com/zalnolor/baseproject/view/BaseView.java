/*
 * Base for composite views that inflate a subclass layout into themselves and hear broadcasts only
 * while attached to a window. The three-argument constructor inflates getContentViewId() with this
 * view as root, then calls setTypedArray (only when XML attributes exist), findViews,
 * widgetListener and init in that order, so each hook can rely on the ones before it.
 * onAttachedToWindow builds the filter and registers a receiver that forwards to onReceive, and
 * onDetachedFromWindow unregisters it.
 */
package com.zalnolor.baseproject.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalnolor.baseproject.util.IntentUtil;

/**
 * 自定义组合View基类：加载getContentViewId()的布局到view_Parent，
 * 然后 setTypedArray → findViews → widgetListener → init；显示期间注册自己的广播。
 */
public abstract class BaseView extends LinearLayout {

	protected Context context;
	protected View view_Parent;
	protected IntentFilter filter;
	private BroadcastReceiver receiver;

	public BaseView(Context context) {
		this(context, null);
	}

	public BaseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		setOrientation(VERTICAL);
		// With attachToRoot true, inflate returns this view itself, so view_Parent is this
		// LinearLayout, not the layout's root. The hooks below run from this constructor, before
		// any subclass field initializers run.
		view_Parent = LayoutInflater.from(context).inflate(getContentViewId(), this, true);
		if (attrs != null) {
			setTypedArray(context, attrs);
		}
		findViews();
		widgetListener();
		init();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs before registration, so a subclass that calls super and then adds actions has its
		// full filter registered.
		setFilterActions();
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				BaseView.this.onReceive(context, intent);
			}
		};
		IntentUtil.registerReceiver(context, receiver, filter);
	}

	@Override
	protected void onDetachedFromWindow() {
		// The null check makes a detach without a prior attach skip unregistering, and clearing
		// the field keeps a second detach from unregistering twice.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDetachedFromWindow();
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

	protected abstract int getContentViewId();

	/**
	 * 读取xml里的自定义属性
	 */
	protected abstract void setTypedArray(@NonNull Context context, @NonNull AttributeSet attrs);

	protected abstract void findViews();

	protected abstract void widgetListener();

	protected abstract void init();
}
