/*
 * Binds a gift message into a row showing the sender's nickname, the time, a formatted gift
 * description and a circular avatar. setData records the bound position. onClick uses that
 * position to read the item back from the adapter and dispatch by view id. Avatar, author and
 * reply ids post events carrying the message's Comment, and the recording id opens the player over
 * the recordings of all messages.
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
import com.valbelor.bibi.entity.CommentMsg;
import com.valbelor.bibi.entity.GiftMsg;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MsgGiftListHolder extends BaseViewHolder<CommentMsg> implements View.OnClickListener {
    private TextView tv_author = $(R.id.tv_author);
    private TextView tv_time = $(R.id.tv_time);
    private TextView tv_content = $(R.id.tv_content);
    private ImageView iv_avatar = $(R.id.iv_avatar);
    protected EasyCommonListAdapter adapter;
    private int selectPosition;
    private int dimAvatarSize;
    private String strMsgGift;

    public MsgGiftListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        this(parent, adapter, R.layout.adapter_item_msg_gift);
        // The avatar thumbnail size is 30 dp converted to pixels for the screen density. This
        // constructor is also the only one that loads the gift template.
        dimAvatarSize = UIUtils.dip2px(30);
        strMsgGift = ResourceUtils.getString(R.string.tip_gift);
    }

    public MsgGiftListHolder(ViewGroup parent, EasyCommonListAdapter adapter, int layoutId) {
        super(parent, layoutId);
        this.adapter = adapter;

    }

    @Override
    public void setData(CommentMsg data) {
        selectPosition = getDataPosition();
        GiftMsg giftMsg = data.getGiftData();

        tv_author.setText(giftMsg.getGiftUserNick());
        tv_time.setText(DateUtils.formateTime(giftMsg.getCreateTime()));
        // The gift template receives three values in order: the configuration title, the
        // configuration count and the resource title.
        tv_content.setText(String.format(strMsgGift, giftMsg.getGiftRevConfigTitle(), giftMsg.getGiftRevConfigNum(),giftMsg.getGiftRevResTitle()));

        String authorUrl = QiniuUtils.getQiniuThumbnail(giftMsg.getGiftUserAvatar(), dimAvatarSize);
        GlideImageLoader.loadCircleAnimate(BBApp.getContext(), authorUrl, iv_avatar, R.mipmap.bg_user_head_2x);
    }

    @Override
    public void onClick(View v) {
        // This reads the item at the position recorded by the last bind, so that position must
        // still be in range of the adapter's list.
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
                    PlayerManager.getInstance().jump2ServerPlayer((BaseActivity) adapter.getContext(), serverRecList, selectPosition);
                    break;

            }
        }
    }
}
