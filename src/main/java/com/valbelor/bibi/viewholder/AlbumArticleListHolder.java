/*
 * Binds one article row of an album list. An avatar marks the read, cursor or unread state, and
 * the title colour follows read state. A button is shown, or swapped for an icon, depending on VIP
 * and purchase status. The info line shows the read time plus an optional first sensitive tag. The
 * album given to the constructor or setParams drives these choices through AlbumManager queries. A
 * tap on the button posts the bound article on the event bus.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.entity.Article;
import com.valbelor.bibi.entity.Sensitive;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.album.AlbumManager;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class AlbumArticleListHolder extends BaseViewHolder<Article> implements View.OnClickListener {
    protected EasyCommonListAdapter adapter;

    protected ImageView iv_avatar;
    protected TextView tv_title;
    protected TextView tv_info;
    protected TextView tv_cursor;
    protected TextView tv_sensitive;
    protected View layout_btn;
    /**
     * Album this row belongs to; it is cast from the constructor's Object argument, so callers
     * pass an Album or null.
     */
    private Album params;


    private static final int color0 = ResourceUtils.getColor(R.color.color0);
    private static final int color2 = ResourceUtils.getColor(R.color.color2);

    protected static String readTime = ResourceUtils.getString(R.string.read_time);
    protected static String readCursor = ResourceUtils.getString(R.string.head_toady_story);
    private View iv_icon;

    public AlbumArticleListHolder(ViewGroup parent, EasyCommonListAdapter adapter, Object params) {
        super(parent, R.layout.adapter_item_album_article);
        iv_avatar = $(R.id.iv_avatar);
        tv_title = $(R.id.tv_title);
        tv_info = $(R.id.tv_info);
        tv_cursor = $(R.id.tv_cursor);
        tv_sensitive = $(R.id.tv_sensitive);
        layout_btn = $(R.id.layout_btn);
        iv_icon = $(R.id.iv_icon);
        this.adapter = adapter;
        this.params = (Album) params;
    }

    public void setParams(Album params) {
        this.params = params;
    }

    @Override
    public void setData(Article data) {
        // Stamps the article with the album id, so the article posted on a click carries it.
        if (params != null) {
            data.setAlbumId(params.getAlbumId());
        }
        int dataPosition = getDataPosition();
        Boolean isAdd = AlbumManager.getInstance().isJoinTaskAlbum(params);
        Boolean isBuy = AlbumManager.getInstance().isBuyAlbum(params);
        Boolean isVip = AlbumManager.getInstance().isVipAlbum(params);
        Boolean isRead = data.getArticleIsRead() == 1;

        // Joined album: the avatar is always shown and the title uses color0. The avatar checks
        // read state first, then whether this is the album's cursor article, and otherwise shows
        // unread.
        if (isAdd) {
            if (isRead) {
                iv_avatar.setImageResource(R.mipmap.icon_story_read);
                tv_cursor.setText("");
            } else if (data.getArticleId() == params.getAlbumCursorArticleId()) {
                iv_avatar.setImageResource(R.mipmap.icon_story_position);
                tv_cursor.setText(readCursor);
            } else {
                iv_avatar.setImageResource(R.mipmap.icon_story_unread);
                tv_cursor.setText("");
            }
            tv_title.setTextColor(color0);
            UIUtils.show(iv_avatar);
        } else {
            if (isRead) {
                tv_title.setTextColor(color2);
            } else {
                tv_title.setTextColor(color0);
            }
            tv_cursor.setText("");
            UIUtils.hide(iv_avatar);
        }

        // The button shows when the album is not VIP, or is joined, or is bought. For a VIP album
        // that is neither joined nor bought, only data position 0 keeps the button, and every
        // other row shows iv_icon instead.
        if (!isVip || isAdd || isBuy) {
            UIUtils.show(layout_btn);
            UIUtils.hide(iv_icon);
            // The tag stores the article, so onClick can post it without looking up the position.
            layout_btn.setTag(data);
            layout_btn.setOnClickListener(this);
        } else {
            if (dataPosition == 0) {
                UIUtils.show(layout_btn);
                UIUtils.hide(iv_icon);
                layout_btn.setTag(data);
                layout_btn.setOnClickListener(this);
            } else {
                UIUtils.hide(layout_btn);
                UIUtils.show(iv_icon);
            }
        }
        tv_title.setText(data.getArticleTitle());

        // A content length of 0 is shown as 1, so the read-time text never shows zero; a length of
        // 0 formats as 1, and 7 formats as 7.
        int len = data.getArticleContentLen() == 0 ? 1 : data.getArticleContentLen();
        String timeStr = String.format(readTime, len);

        List<Sensitive> sensitiveList = data.getArticleSensitiveData();
        // Only the first sensitive entry is shown, as "name+value", and the bullet prefix
        // separates the read time from that tag. With no entries the tag view is hidden, so a
        // recycled row does not keep old text.
        if (ListUtils.size(sensitiveList) != 0) {
            timeStr = "・" + timeStr;
            Sensitive sensitive = sensitiveList.get(0);
            tv_sensitive.setText(String.format("%1$s+%2$s", sensitive.getSensitiveName(),
                    sensitive.getSensitiveValue()));
            tv_sensitive.setTextColor(ResourceUtils.getColor(R.color.color2));
            UIUtils.show(tv_sensitive);
        } else {
            UIUtils.hide(tv_sensitive);
        }
        tv_info.setText(timeStr);
    }

    @Override
    public void onClick(View v) {
        // Only the button's id posts an event; a click from any other view does nothing.
        switch (v.getId()) {
            case R.id.layout_btn:
                EventUtils.post(new EventType(EventEnum.EventItemClickWithAlbumArticleRecBtn, v
                    .getTag()));
                break;
        }
    }
}
