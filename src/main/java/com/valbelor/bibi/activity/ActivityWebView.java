/*
 * Shows a web page described by a ShareContent passed in the launching Intent, and lets the user
 * share it from the toolbar. initData must run before initView, because initView reads
 * mShareContent for the URL and the share-button choice. The loaded and error callbacks from
 * BBProgressWebView update the toolbar title. They share the isLoadError flag, so an error title
 * is not overwritten later. QQ and QZone share results come back through onActivityResult and are
 * passed to the Tencent SDK.
 */
package com.valbelor.bibi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.ShareContent;
import com.valbelor.bibi.manager.TencentListenerManager;
import com.valbelor.bibi.manager.share.ShareManager;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.widget.webview.BBProgressWebView;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;

import java.io.Serializable;

/**
 * WebView界面
 */
public class ActivityWebView extends BaseActivity implements BBProgressWebView.OnWebViewLoadedListener {

    @BindView(R.id.them_web_view)
    BBProgressWebView mWebView;

    /**
     * Page description taken from the "share_content" extra; also the source of every field copied
     * when sharing.
     */
    private ShareContent mShareContent;

    /**
     * Set once an error callback arrives, and checked on each later load callback so the error
     * title stays in place.
     */
    private boolean isLoadError = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Nothing is assigned when the extra is absent, so mShareContent stays null in that
            // case.
            Serializable serializable = bundle.getSerializable("share_content");
            if (serializable != null) {
                mShareContent = (ShareContent) serializable;
                isLoadError = false;
            }
        }
    }

    @Override
    protected void initView() {
        // 3301: target type without share button
        if (mShareContent.getTargetType() != 3301) {
            mToolbar.setRightButtonIcon(R.mipmap.nav_more);
        } else {
            mToolbar.getRightBtn().setVisibility(View.GONE);
        }

        // The listener is attached after loadUrl is called, so onWebViewLoaded and onWebViewError
        // only arrive through it from that point on.
        mWebView.loadUrl(mShareContent.getTargetUrl());
        mWebView.setOnWebViewLoadedListener(this);
    }

    @Override
    public void onWebViewLoaded(WebView view, String url) {
        // The title comes from the ShareContent, not from the page, and is cut to 30 by
        // subStringCN.
        if (!isLoadError) {
            if (StringUtils.isEmpty(mShareContent.getTitle())) {
                mToolbar.setTitle("");
            } else {
                mToolbar.setTitle(StringUtils.subStringCN(mShareContent.getTitle(), 30));
            }
        }
    }

    @Override
    public void onWebViewError(WebView view, int errorCode) {
        isLoadError = true;
        mToolbar.setTitle(ResourceUtils.getString(R.string.load_error));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ / QZone share request codes
        if (requestCode == Constants.REQUEST_QQ_SHARE ||
                requestCode == Constants.REQUEST_QZONE_SHARE) {
            // Request codes other than the two Tencent share codes are ignored here.
            Tencent.onActivityResultData(requestCode, resultCode, data, TencentListenerManager.getInstance().qqShareListener);
        }
    }

    @Override
    protected void onRightButtonClick(View v) {
        shareWebArticle();
    }

    /**
     * Builds a new ShareContent from the title, URL, content and icon, and marks it as share_page
     * before handing it to ShareManager. The target type is not copied.
     */
    private void shareWebArticle() {
        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(mShareContent.getTitle());
        shareContent.setTargetUrl(mShareContent.getTargetUrl());
        shareContent.setContent(mShareContent.getContent());
        shareContent.setIconUrl(mShareContent.getIconUrl());
        shareContent.setShareEnum(ShareContent.ShareEnum.share_page);
        ShareManager.getInstance().share(this, shareContent);
    }
}
