/*
 * Binds one comment under a recording: the author, text, time, an optional replied-to nickname, a
 * circular avatar, and the praise count with its liked or unliked look. A tap on the praise area
 * is not acted on here. It posts an event carrying the tapped view, whose tag holds the item's
 * data position.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.Comment;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class RecCommentListHolder extends BaseViewHolder<Comment> {
    private TextView tv_author = $(R.id.tv_author);
    private TextView tv_time = $(R.id.tv_time);
    private TextView tv_content = $(R.id.tv_content);
    private View layout_replay = $(R.id.layout_replay);
    private TextView tv_replay = $(R.id.tv_replay);
    private ImageView iv_avatar = $(R.id.iv_avatar);

    private TextView tv_praise = $(R.id.tv_praise);
    private ImageView iv_praise = $(R.id.iv_praise);
    private View layout_praise = $(R.id.layout_praise);

    protected EasyCommonListAdapter adapter;

    public RecCommentListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        this(parent, adapter, R.layout.adapter_item_rec_comment);
    }

    public RecCommentListHolder(ViewGroup parent, EasyCommonListAdapter adapter, int layoutId) {
        super(parent, layoutId);
        this.adapter = adapter;

    }

    @Override
    public void setData(Comment data) {
        tv_author.setText(data.getCommentUserNick());

        tv_content.setText(data.getCommentContent());

        tv_time.setText(DateUtils.formateTime(data.getCreateTime()));

        // A reply uid of "0" means there is no reply target, so the reply row is hidden. Setting
        // both states keeps recycled rows correct.
        if (data.getCommentReplyUid().equals("0")) {
            layout_replay.setVisibility(View.GONE);
        } else {
            layout_replay.setVisibility(View.VISIBLE);
            tv_replay.setText(data.getCommentReplyNick());
        }

        String authorUrl = QiniuUtils.getQiniuThumbnail(data.getCommentUserAvatar(),
                ResourceUtils.getDimens(R.dimen.author_avatar_circle_size_rec));
        GlideImageLoader.loadCircleAnimate(BBApp.getContext(), authorUrl, iv_avatar, R.mipmap.bg_user_head_2x);

        tv_praise.setText(data.getCommentPraiseNum() + "");
        int btnId;
        int colorId;
        // Only an isPraise value of 1 counts as liked and gets the liked icon and the colorZS
        // color; 0 or any other value shows the normal icon and text color.
        if (data.getIsPraise() == 1) {
            btnId = R.mipmap.btn_article_like_h_2x;
            colorId = R.color.colorZS;
        } else {
            btnId = R.mipmap.btn_article_like_normal_2x;
            colorId = R.color.text_normal_color;
        }
        tv_praise.setTextColor(ResourceUtils.getColor(colorId));
        iv_praise.setBackgroundResource(btnId);

        // the position travels with the clicked view to the praise event
        layout_praise.setTag(getDataPosition());
        // A new listener is attached on each bind. The event receiver gets the view and reads its
        // tag, which was just reset to the current position, so a recycled row reports its new
        // item rather than the old one.
        layout_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.post(new EventType(EventEnum.EventItemClickWithPraiseAtRecCommentList, v));
            }
        });
    }

}
