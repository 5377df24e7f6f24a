/*
 * Binds a UserInfo to a row with a round avatar, nickname, level badge, a recommendation/fans
 * count and a follow button. setData fills these views and tags the follow controls with the row
 * position. A tap on either control posts a follow event carrying that position.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.UserInfo;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.view.BBLevelView;
import com.valbelor.bibi.widget.BBLightButton;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class AnchorListHolder extends BaseViewHolder<UserInfo> implements View.OnClickListener {

    private TextView tv_author;
    private BBLevelView view_level;
    private TextView tv_info;
    private ImageView iv_avatar;
    private View layout_follow;
    private BBLightButton btn_follow;
    protected EasyCommonListAdapter adapter;
    private String strFollowFriend;
    private int dimAvatarSize;

    public AnchorListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        // The two-argument form uses the default anchor layout, and other layouts must supply the
        // same view ids.
        this(parent, adapter, R.layout.adapter_item_anchor);
    }

    public AnchorListHolder(ViewGroup parent, EasyCommonListAdapter adapter, int layoutId) {
        super(parent, layoutId);
        this.adapter = adapter;
        tv_author = $(R.id.tv_author);
        view_level = $(R.id.view_level);
        tv_info = $(R.id.tv_info);
        iv_avatar = $(R.id.iv_avatar);
        layout_follow = $(R.id.layout_follow);
        btn_follow = $(R.id.btn_follow);
        // The avatar size and the format string are read once per holder instead of on every bind.
        dimAvatarSize = ResourceUtils.getDimens(R.dimen.author_avatar_circle_size_rec);
        strFollowFriend = ResourceUtils.getString(R.string.follow_friend);
    }

    @Override
    public void setData(UserInfo data) {
        // The avatar thumbnail is requested at the circle size read in the constructor.
        String authorUrl = QiniuUtils.getQiniuThumbnail(data.getUserAvatar(), dimAvatarSize);
        GlideImageLoader.loadCircleAnimate(BBApp.getContext(), authorUrl, iv_avatar, R.mipmap.bg_user_head_2x);
        tv_author.setText(data.getUserNick());

        BBLevelView.Builder builderLv = BBLevelView.Builder.build();
        builderLv.setUserInfo(data);
        view_level.notifyChanged(builderLv);
        // The format string receives the recommendation count and then the fans count.
        tv_info.setText(String.format(strFollowFriend
                , data.getUserRecCount(), data.getUserFansCount()));
        // Follow status 0 shows the "follow" image, and any other value shows "followed".
        if (data.getUserFollowStatus() == 0) {
            btn_follow.setBackgroundResource(R.mipmap.btn_cell_focus);
        } else {
            btn_follow.setBackgroundResource(R.mipmap.btn_cell_focused);
        }
        // This runs after the status image is set, so newSelector is called with the new
        // background in place.
        btn_follow.setBackgroundDrawable(btn_follow.newSelector());
        // The tag is the adapter data position, not the UserInfo, so the event receiver has to
        // look up the user by index.
        layout_follow.setTag(getDataPosition());
        btn_follow.setTag(getDataPosition());
        layout_follow.setOnClickListener(this);
        btn_follow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_follow:
            case R.id.btn_follow: {
                EventUtils.post(new EventType(EventEnum.EventItemClickWithFollowAtFriendList, v.getTag()));
                break;
            }
            default:
        }
    }


}
