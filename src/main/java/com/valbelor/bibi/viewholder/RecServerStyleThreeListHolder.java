/*
 * Builds on RecBaseListHolder to show a server recording row with a cover image, the author's
 * nickname, a circular avatar and, when enabled, the author's level badge. The cover is sized by
 * the base class's COVER_WIDTH. The level is first raised to at least 1 on the author's UserInfo,
 * then passed to the BBLevelView builder.
 */
package com.valbelor.bibi.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.entity.UserInfo;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.view.BBAlbumIconView;
import com.valbelor.bibi.view.BBLevelView;

/**
 * 服务器的录音样式  样式三
 * 作者 + 等级
 */
public class RecServerStyleThreeListHolder extends RecBaseListHolder {

    private ImageView iv_avatar;
    private TextView tv_author;
    private BBAlbumIconView icon_cover;
    private BBLevelView view_level;
    /**
     * When this is false, view_level is never updated by setData.
     */
    private Boolean isShowLevel;

    public RecServerStyleThreeListHolder(ViewGroup parent, EasyCommonListAdapter adapter, Boolean isShowLevel) {
        super(parent, adapter, R.layout.adapter_item_rec_server_style_3);
        this.isShowLevel = isShowLevel;

        icon_cover = $(R.id.icon_cover);

        iv_avatar = $(R.id.iv_avatar);
        tv_author = $(R.id.tv_author);
        view_level = $(R.id.view_level);
    }

    @Override
    public void setData(ServerRec data) {
        // The base class binds first, and this class then adds the author-specific views on top.
        super.setData(data);
        tv_author.setText(data.getRecUserData().getUserNick());

        //设置等级
        if (isShowLevel) {
            UserInfo userInfo = data.getRecUserData();
            int level = userInfo.getUserLevel();
            // The level is clamped to a minimum of 1 on the UserInfo object itself, so a level of
            // 0 is stored back as 1 on the recording's author data.
            userInfo.setUserLevel(Math.max(1, level));
            BBLevelView.Builder builderLv = BBLevelView.Builder.build();
            builderLv.setUserInfo(userInfo);
            view_level.notifyChanged(builderLv);
        }

        // The cover is requested at COVER_WIDTH from the base class and passed to the icon view's
        // builder.
        String coverUrl = QiniuUtils.getRecCoverUrlWithServerRecModel(data, COVER_WIDTH);
        BBAlbumIconView.Builder builder = new BBAlbumIconView.Builder().build();
        builder.setAvatarUrl(coverUrl);
        icon_cover.notifyChanged(builder);

        // The avatar uses a smaller dimension resource than the grid holders and loads with an
        // animated circle crop.
        String authorUrl = QiniuUtils.getQiniuThumbnail(data.getRecUserData().getUserAvatar(), ResourceUtils.getDimens(R.dimen.author_size_rec_small));
        GlideImageLoader.loadCircleAnimate(BBApp.getContext(), authorUrl, iv_avatar, R.mipmap.bg_user_head_2x);
    }

}
