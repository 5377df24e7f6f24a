/*
 * Binds a comment message into a row that shows both the comment and the recording it was left on,
 * and turns taps into actions. setData fills the views from the CommentMsg, records the bound
 * position and registers this holder as the click listener. onClick later reads the item back from
 * the adapter at that position. Taps on the author or the reply label are posted as events
 * carrying the Comment, while a tap on the recording opens the player over the recordings of every
 * message in the list.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.Comment;
import com.valbelor.bibi.entity.CommentMsg;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MsgCommentListHolder extends BaseViewHolder<CommentMsg> implements View.OnClickListener {
    private TextView tv_author = $(R.id.tv_author);
    private TextView tv_time = $(R.id.tv_time);
    private TextView tv_content = $(R.id.tv_content);
    private View layout_replay = $(R.id.layout_replay);
    private TextView tv_replay = $(R.id.tv_replay);
    private ImageView iv_avatar = $(R.id.iv_avatar);
    private View layout_rec = $(R.id.layout_rec);
    private ImageView iv_avatar_rec = $(R.id.iv_avatar_rec);
    private TextView tv_title_rec = $(R.id.tv_title_rec);
    private TextView tv_time_rec = $(R.id.tv_time_rec);
    private TextView tv_author_rec = $(R.id.tv_author_rec);
    private TextView tv_listen_rec = $(R.id.tv_listen_rec);
    protected EasyCommonListAdapter adapter;
    /**
     * The data position is recorded at each bind, and onClick uses it to look the tapped item up
     * in the adapter's list.
     */
    private int selectPosition;

    /**
     * These resource values are cached per holder, so binding a row does not look them up again
     * each time.
     */
    private int dimAvatarSize;
    private String strRecAuthor;
    private String strRecListenNum;
    private String strMsgDel;
    private int colorNormal, colorGray;

    /**
     * Only this constructor loads the cached size, strings and colors; a holder built directly
     * with the three-argument constructor keeps them at 0 and null.
     */
    public MsgCommentListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        this(parent, adapter, R.layout.adapter_item_msg_comment);
        dimAvatarSize = ResourceUtils.getDimens(R.dimen.author_avatar_circle_size_rec);
        strRecAuthor = ResourceUtils.getString(R.string.rec_author);
        strRecListenNum = ResourceUtils.getString(R.string.rec_listen_num);

        strMsgDel = ResourceUtils.getString(R.string.tip_msg_del);
        colorNormal = ResourceUtils.getColor(R.color.text_normal_color);
        colorGray = ResourceUtils.getColor(R.color.text_gray_color);

        strMsgDel = ResourceUtils.getString(R.string.tip_msg_del);
    }

    public MsgCommentListHolder(ViewGroup parent, EasyCommonListAdapter adapter, int layoutId) {
        super(parent, layoutId);
        this.adapter = adapter;

    }

    @Override
    public void setData(CommentMsg data) {
        selectPosition = getDataPosition();
        Comment comment = data.getCommentData();

        tv_author.setText(comment.getCommentUserNick());
        tv_time.setText(DateUtils.formateTime(comment.getCreateTime()));

        // An empty comment text is shown as the deleted-message notice in the gray color. Both
        // branches set the color because a recycled row may still carry the other one.
        if (StringUtils.isEmpty(comment.getCommentContent())) {
            tv_content.setText(strMsgDel);
            tv_content.setTextColor(colorGray);
        } else {
            tv_content.setText(comment.getCommentContent());
            tv_content.setTextColor(colorNormal);
        }

        // A reply uid of "0" means the comment answers no one, so the reply row is hidden; any
        // other value shows the replied-to nickname.
        if (comment.getCommentReplyUid().equals("0")) {
            layout_replay.setVisibility(View.GONE);
        } else {
            layout_replay.setVisibility(View.VISIBLE);
            tv_replay.setText(comment.getCommentReplyNick());
            tv_replay.setOnClickListener(this);
        }

        String authorUrl = QiniuUtils.getQiniuThumbnail(comment.getCommentUserAvatar(), dimAvatarSize);
        GlideImageLoader.loadCircleAnimate(BBApp.getContext(), authorUrl, iv_avatar, R.mipmap.bg_user_head_2x);

        ServerRec serverRec = data.getRecData();
        tv_title_rec.setText(serverRec.getRecTitle());
        // The recording length is multiplied by 1000 before formatting, so a length of 90 is
        // passed on as 90000.
        tv_time_rec.setText(DateUtils.getTimeString(serverRec.getRecTimelen() * 1000));
        // The author and play-count texts are format templates from resources, with the nickname
        // and the play count substituted in.
        tv_author_rec.setText(String.format(strRecAuthor, serverRec.getRecUserData().getUserNick()));
        tv_listen_rec.setText(String.format(strRecListenNum, serverRec.getRecAppPlayNum()));

        String recUrl = QiniuUtils.getQiniuThumbnail(serverRec.getRecUserData().getUserAvatar(), dimAvatarSize);
        GlideImageLoader.loadAnimate(BBApp.getContext(), recUrl, iv_avatar_rec, R.mipmap.bg_user_head_2x);


        iv_avatar.setOnClickListener(this);
        tv_author.setOnClickListener(this);
        layout_rec.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The item is fetched again rather than captured at bind time. The recorded position must
        // therefore still be in range of the adapter's current list, and the item there must be a
        // CommentMsg for the cast.
        Object data = adapter.getAllData().get(selectPosition);
        if (data != null) {
            CommentMsg msg = (CommentMsg) data;
            switch (v.getId()) {
                case R.id.iv_avatar:
                case R.id.tv_author:
                    //跳转到用户
                    EventUtils.post(new EventType(EventEnum.EventItemClickWithAuthorAtCommentMsg, msg.getCommentData()));
                    break;
                case R.id.tv_replay:
                    //回复
                    EventUtils.post(new EventType(EventEnum.EventItemClickWithReplayAuthorAtCommentMsg, msg.getCommentData()));
                    break;
                case R.id.layout_rec:
                    //语音点击进入播放
                    List<CommentMsg> msgList = adapter.getAllData();
                    List<ServerRec> serverRecList = new ArrayList<>();
                    int size = msgList.size();
                    for (int i = 0; i < size; i++) {
                        serverRecList.add(msgList.get(i).getRecData());
                    }
                    // The adapter's context must be a BaseActivity, or this cast throws.
                    PlayerManager.getInstance().jump2ServerPlayer((BaseActivity) adapter.getContext(), serverRecList, selectPosition);
                    break;

            }
        }
    }
}
