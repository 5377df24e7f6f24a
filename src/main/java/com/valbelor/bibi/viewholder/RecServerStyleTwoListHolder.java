/*
 * Builds on RecBaseStyleNewListHolder to show the author beneath a server recording. It indents
 * the base class's recording layout by 46dp, then fills in the author's circular avatar, nickname
 * and level badge. It always shows the level, with a minimum of 1, and shows a formatted
 * timestamp.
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
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBLevelView;

/**
 * 服务器的录音样式  样式二
 * 作者 时间
 */
public class RecServerStyleTwoListHolder extends RecBaseStyleNewListHolder {


    private ImageView iv_avatar = $(R.id.iv_avatar);
    private TextView tv_author = $(R.id.tv_author);
    private BBLevelView view_level = $(R.id.view_level);
    private TextView tv_time = $(R.id.tv_time);

    /**
     * The 46dp left indent applied to layout_rec, which the base class provides.
     */
    protected static final int DIM_46 = UIUtils.dip2px(46);


    public RecServerStyleTwoListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, adapter, R.layout.adapter_item_rec_server_style_2);
    }

    @Override
    public void setData(ServerRec data) {
        super.setData(data);

        // The padding is set on every bind rather than once, so it overrides any padding the base
        // bind may apply to layout_rec.
        layout_rec.setPadding(DIM_46, 0, 0, 0);

        //作者头像
        String authorUrl = QiniuUtils.getQiniuThumbnail(data.getRecUserData().getUserAvatar(), AVATAR_WIDTH);
        GlideImageLoader.loadCircleAnimate(BBApp.getContext(), authorUrl, iv_avatar, R.mipmap.bg_user_head_2x);

        //作者名字
        tv_author.setText(data.getRecUserData().getUserNick());

        //设置等级
        UserInfo userInfo = data.getRecUserData();
        int level = userInfo.getUserLevel();
        // As in the style three holder, the level is raised to at least 1 on the author's UserInfo
        // itself before the badge is built.
        userInfo.setUserLevel(Math.max(1, level));
        BBLevelView.Builder builderLv = BBLevelView.Builder.build();
        builderLv.setUserInfo(userInfo);
        view_level.notifyChanged(builderLv);

        //录音的时间
        tv_time.setText(DateUtils.formateTime(data.getUpdateTime() == 0 ? data.getCreateTime() : data.getUpdateTime()));
    }


}
