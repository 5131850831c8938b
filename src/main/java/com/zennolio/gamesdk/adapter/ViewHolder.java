/*
 * Inflates one list row and stores itself in the row's tag, so a recycled row view gives back its
 * holder instead of being inflated again. The setters look up views by id on every call.
 * setImageUrl downloads on a new thread and posts the bitmap back to the main thread.
 */
package com.zennolio.gamesdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolio.gamesdk.utils.LogUtil;

import java.io.InputStream;
import java.net.URL;

/**
 * 列表一行的视图，保存在行视图的 tag 中以便复用
 */
public class ViewHolder {
    /**
     * Bound to the main looper, so posted image updates run on the UI thread, where views may be
     * touched.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Passing parent with attachToRoot false keeps the layout params from the row XML without
        // adding the view to the list.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A non-null convertView must have been created by this class, because its tag is cast
        // straight to ViewHolder.
        return convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public void setText(int viewId, String text) {
        ((TextView) mConvertView.findViewById(viewId)).setText(text);
    }

    public void setEnable(int viewId, boolean enable) {
        mConvertView.findViewById(viewId).setEnabled(enable);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        mConvertView.findViewById(viewId).setOnClickListener(listener);
    }

    /**
     * 在后台线程下载图片后显示；url 为空时不加载。行被复用给别的 url 时不再显示旧图
     */
    public void setImageUrl(int viewId, final String url) {
        final ImageView imageView = mConvertView.findViewById(viewId);
        // The url becomes the tag before the empty check. Rebinding a reused row with an empty url
        // therefore also stops a pending download for the old url from being shown.
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Each call starts its own thread and keeps no cache, so every bind downloads the image
        // again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // The tag check drops stale results: if the row was rebound from url A
                            // to url B before A finished, A's bitmap is discarded. A null bitmap
                            // means the stream couldn't be decoded.
                            if (bitmap != null && url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Failures are only logged; the ImageView keeps whatever image it already had.
                    LogUtil.e("image failed: " + url + " " + e);
                }
            }
        }).start();
    }
}
