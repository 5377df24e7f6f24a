/*
 * Wires ActivityAlbumArticleList's annotated fields to views, colours and strings from the
 * activity's window, and clears the view fields on unbind. It extends the base binding, so the
 * base fields are bound first by super and cleared last in unbind.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.view.BBAlbumIconView;
import com.valbelor.bibi.view.album.BBAlbumBuyBarView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityAlbumArticleList_ViewBinding extends BaseActivity_ViewBinding {
    private ActivityAlbumArticleList target;

    @UiThread
    public ActivityAlbumArticleList_ViewBinding(ActivityAlbumArticleList target) {
        // Without an explicit root, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityAlbumArticleList_ViewBinding(ActivityAlbumArticleList target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is missing or has the wrong type, naming the field
        // in the message.
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
        target.album_icon = Utils.findRequiredViewAsType(source, R.id.album_icon, "field 'album_icon'", BBAlbumIconView.class);
        target.layout_sensitive = Utils.findRequiredView(source, R.id.layout_sensitive, "field 'layout_sensitive'");
        target.tv_sensitive = Utils.findRequiredViewAsType(source, R.id.tv_sensitive, "field 'tv_sensitive'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.layout_pager = Utils.findRequiredView(source, R.id.layout_pager, "field 'layout_pager'");
        target.album_buy_bar = Utils.findRequiredViewAsType(source, R.id.album_buy_bar, "field 'album_buy_bar'", BBAlbumBuyBarView.class);
        
        // Colours and strings are resolved once at bind time from the source view's context, and
        // unbind leaves these values in place.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.colorN2 = ContextCompat.getColor(context, R.color.colorN2);
        target.colorZS = ContextCompat.getColor(context, R.color.colorZS);
        target.color0 = ContextCompat.getColor(context, R.color.color0);
        target.transparent = ContextCompat.getColor(context, R.color.transparent);
        target.strHeadIntro = res.getString(R.string.head_intro);
        target.strHeadArticle = res.getString(R.string.head_article);
    }

    @Override
    public void unbind() {
        ActivityAlbumArticleList target = this.target;
        // A second unbind throws rather than nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBar = null;
        target.album_icon = null;
        target.layout_sensitive = null;
        target.tv_sensitive = null;
        target.tv_title = null;
        target.tv_desc = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.layout_pager = null;
        target.album_buy_bar = null;

        // Subclass fields are cleared before the base binding clears its own.
        super.unbind();
    }
}
