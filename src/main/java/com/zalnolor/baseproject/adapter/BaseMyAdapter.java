/*
 * Shared base for list adapters, holding a context, the rows and a row layout id for the
 * subclasses' getView.
 */
package com.zalnolor.baseproject.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表Adapter基类，子类实现getView
 */
public abstract class BaseMyAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mList;
	protected int mLayoutId;

	public BaseMyAdapter(Context context, List<T> list, int layoutId) {
		this.mContext = context;
		this.mList = list;
		this.mLayoutId = layoutId;
	}

	/**
	 * 换一组数据并刷新
	 */
	public void setDataList(List<T> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it changes when rows move.
		return position;
	}
}
