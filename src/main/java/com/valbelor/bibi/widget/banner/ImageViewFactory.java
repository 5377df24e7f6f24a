/*
 * Creates a plain ImageView and starts loading the URL into it with a placeholder, passing the
 * application context to the loader rather than the caller's.
 */
package com.valbelor.bibi.widget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.glide.GlideImageLoader;

/**
 * @description 生成单个Banner
 */
public class ImageViewFactory {
    public static ImageView getBannerImageView(Context context, String url) {
        ImageView iv = new ImageView(context);
        GlideImageLoader.load(BBApp.getContext(), url, iv, R.mipmap.bg_empty_rectangular);
        return iv;
    }
}
