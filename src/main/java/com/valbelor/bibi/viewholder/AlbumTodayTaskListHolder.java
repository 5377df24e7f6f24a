/*
 * Binds an album task row: title, finished/total article counts, day count, the current article
 * and record/share buttons. setData picks colours and icons from the finish state, fills the text,
 * wires the click listeners, sizes the vertical line to the cached item height and then calls the
 * base setData. onClick turns taps into bus events carrying the album from the view's tag.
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
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.BBLightButton;

public class AlbumTodayTaskListHolder extends AlbumTodayBaseHolder implements View.OnClickListener {
    /**
     * Both format strings are read once, when the class loads, and shared by all instances.
     */
    private static String readTime = ResourceUtils.getString(R.string.read_time);
    private static String articleUnit = ResourceUtils.getString(R.string.article_unit);
    private BBLightButton btn_share;
    private View btn_record, layout_top;
    private TextView tv_day, tv_day_unit;
    private ImageView iv_point;
    private TextView tv_name, tv_number, tv_title, tv_time;
    private int mItemHeight;

    public AlbumTodayTaskListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, adapter, R.layout.adapter_item_today_album_task);
        this.adapter = adapter;
        btn_share = $(R.id.btn_share);
        btn_record = $(R.id.btn_record);
        layout_top = $(R.id.layout_top);
        tv_day = $(R.id.tv_day);
        tv_day_unit = $(R.id.tv_day_unit);
        iv_point = $(R.id.iv_point);
        tv_name = $(R.id.tv_name);
        tv_number = $(R.id.tv_number);
        tv_title = $(R.id.tv_title);
        tv_time = $(R.id.tv_time);
    }

    @Override
    public void setData(Album data) {
        String taskDay = data.getAlbumTaskDays() + "";
        int finishState = data.getAlbumFinishState();
        int color;
        // A finish state of 0 uses the plain colour and icons. Any other value uses the highlight
        // colour, the highlight icon and a highlight share button.
        if (finishState == 0) {
            color = ResourceUtils.getColor(R.color.color2);
            iv_point.setImageResource(R.mipmap.icon_home_story_nor);
            btn_share.setBackgroundResource(R.mipmap.btn_home_share_nor);
        } else {
            color = ResourceUtils.getColor(R.color.colorZS);
            iv_point.setImageResource(R.mipmap.icon_home_story_high);
            UIUtils.switchLightButton(btn_share, R.mipmap.btn_home_share_high);
        }

        tv_name.setText(String.format(ResourceUtils.getString(R.string.book_title), data.getAlbumTitle()));
        // The format gets the finished count and then the total, for example 3 and 10.
        tv_number.setText(String.format(articleUnit, data.getAlbumArticleFinishNum(), data.getAlbumArticleNum()));
        tv_day.setText(taskDay);
        tv_day.setTextColor(color);
        tv_day_unit.setTextColor(color);
        Article article = data.getAlbumArticleData();
        // Without an article both fields are cleared, so a recycled row does not show the previous
        // album's article.
        if (article != null) {
            tv_title.setText(article.getArticleTitle());
            tv_time.setText(String.format(readTime, article.getArticleContentLen()));
        } else {
            tv_title.setText("");
            tv_time.setText("");
        }

        layout_top.setTag(data);
        btn_record.setTag(data);
        btn_share.setTag(data);
        layout_top.setOnClickListener(this);
        btn_record.setOnClickListener(this);
        btn_share.setOnClickListener(this);


        // The row is measured on the first bind only, and the line takes that height on every
        // later bind.
        if (mItemHeight == 0) {
            UIUtils.measureView(itemView);
            mItemHeight = itemView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = view_line.getLayoutParams();
        params.height = mItemHeight;
        view_line.setLayoutParams(params);
        // The base setData runs last and sets the item's bottom margin from its position.
        super.setData(data);
    }

    @Override
    public void onClick(View v) {
        Album data = (Album) v.getTag();
        if (data != null) {
            switch (v.getId()) {
                case R.id.layout_top: {
                    EventUtils.post(new EventType(EventEnum.EventItemClickWithAlbumTaskInfo, data));
                    break;
                }
                case R.id.btn_share:
                case R.id.iv_share: {
                    // Share events are posted only for albums whose finish state is not 0. Taps on
                    // an unfinished album do nothing.
                    if (data.getAlbumFinishState() != 0) {
                        EventUtils.post(new EventType(EventEnum.EventItemClickWithAlbumShare, data));
                    }
                    break;
                }
                case R.id.btn_record: {
                    EventUtils.post(new EventType(EventEnum.EventItemClickWithAlbumTaskRecBtn, data));
                    break;
                }
            }
        }
    }
}
