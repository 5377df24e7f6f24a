/*
 * Shows a share panel that either copies the shared link or sends the content to WeChat or QQ
 * targets through ShareManager, and logs an analytics event for each choice. initData reads the
 * ShareContent from the arguments bundle under "share_content", and every click handler depends on
 * it. Each click first pops the dialog view and then dispatches on the button id, so the cancel
 * button only closes the panel. getShareUMKey builds the event keys from the content kind and a
 * suffix for each target.
 */
package com.valbelor.bibi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;

import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.ShareContent;
import com.valbelor.bibi.manager.UMManager;
import com.valbelor.bibi.manager.share.ShareManager;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.widget.alertview.DialogViewManager;

public class FragmentShare extends BaseAnimationFragment{

    /**
     * Stays null if the fragment was built without arguments, yet the click handlers read it
     * without a check.
     */
    private ShareContent mShareContent;


    public static FragmentShare getInstance(Bundle bundle) {
        FragmentShare fragment = new FragmentShare();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    public void initData() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // This key must match the one that callers use when they build the bundle passed to
            // getInstance.
            mShareContent = (ShareContent) bundle.getSerializable("share_content");
        }
    }

    @OnClick({R.id.btn_share_wx, R.id.btn_share_wx_friends,
            R.id.btn_share_qq, R.id.btn_share_qq_zone, R.id.btn_copy, R.id.btn_cancel})
    public void onViewClick(View v) {
        // This runs for every button, cancel included, so the panel closes before any share work
        // starts.
        DialogViewManager.getInstance().popDialogView();
        switch (v.getId()) {
            case R.id.btn_copy:
                doCopyLink();
                // Copying logs an event only for page content; other content kinds are copied
                // without an event.
                if (mShareContent.getShareEnum() == ShareContent.ShareEnum.share_page) {
                    UMManager.umMobClickAgentEvent(mActivity, "web_share_url");
                }
                break;
            case R.id.btn_share_wx:
                // The integer argument picks the WeChat variant inside ShareManager; this button
                // passes 1 and the timeline button passes 0.
                ShareManager.getInstance().shareWXWithType(mActivity, mShareContent, 1);
                UMManager.umMobClickAgentEvent(mActivity, getShareUMKey("wx"));
                break;
            case R.id.btn_share_wx_friends:
                ShareManager.getInstance().shareWXWithType(mActivity, mShareContent, 0);
                UMManager.umMobClickAgentEvent(mActivity, getShareUMKey("wxpyq"));
                break;
            case R.id.btn_share_qq_zone:
                ShareManager.getInstance().shareQQWithType(mActivity, mShareContent, 2);
                UMManager.umMobClickAgentEvent(mActivity, getShareUMKey("qzone"));
                break;
            case R.id.btn_share_qq:
                ShareManager.getInstance().shareQQWithType(mActivity, mShareContent, 1);
                UMManager.umMobClickAgentEvent(mActivity, getShareUMKey("qq"));
                break;
        }
    }

    //web_share_wx ...
    private String getShareUMKey(String key) {
        // Example: key "qq" with page content gives "web_share_qq", and with audio content gives
        // "audio_share_qq"; any other content kind leaves type empty.
        final String s = "%1$s_share_" + key;
        String type = "";

        if (mShareContent.getShareEnum() == ShareContent.ShareEnum.share_page) {
            type = String.format(s, "web");
        } else if (mShareContent.getShareEnum() == ShareContent.ShareEnum.share_audio) {
            type = String.format(s, "audio");
        }
        return type;
    }

    /*复制链接*/
    private void doCopyLink() {
        // Uses android.text.ClipboardManager, whose setText replaces the clipboard contents with
        // the target URL as plain text.
        final ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(mShareContent.getTargetUrl());
        ToastUtils.showShortToast("\u590d\u5236\u6210\u529f");
    }
}
