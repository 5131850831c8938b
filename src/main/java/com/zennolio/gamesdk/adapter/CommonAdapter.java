/*
 * Base class for list adapters. Row views are reused through ViewHolder, and each row's holder,
 * item and position are passed to the subclass's convert. The data starts as an empty list, so the
 * list shows nothing until setDatas is called.
 */
package com.zennolio.gamesdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：每行由 layoutId 布局，数据交给 convert 绑定
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final int mLayoutId;
    /**
     * Never null: it starts empty, and setDatas replaces a null argument with a new empty list.
     */
    private List<T> mDatas = new ArrayList<>();

    public CommonAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T t, int position, View convertView);

    /**
     * 替换数据并刷新，null 为空列表
     */
    public void setDatas(List<T> datas) {
        // The given list is kept by reference, so changing it later without calling setDatas or
        // notifyDataSetChanged leaves the view out of step with the data.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids don't stay with items when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder either inflates a new row or reuses the recycled one, and the same view that
        // convert fills is returned to the list.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position), position, holder.getConvertView());
        return holder.getConvertView();
    }
}
