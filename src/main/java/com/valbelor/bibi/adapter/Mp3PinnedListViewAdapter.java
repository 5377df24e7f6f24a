/*
 * Feeds a pinned-header list that groups music tracks by type. Each Mp3Type in sectionList is a
 * section, and a section's rows are the Mp3Info entries in allList whose tag equals the section
 * index. Item counts and row views both come from getGroupListBySection, so they agree on which
 * tracks a section holds. A row whose id is AppConstant.NONE_TAG is drawn as a placeholder: the
 * constructor flag picks either the no-permission or the no-data layout. Start and pause buttons
 * report clicks through OnItemViewClickListener, and setSelectMp3Info decides which track shows
 * the pause button once rows are bound again.
 */
package com.valbelor.bibi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.entity.Mp3Info;
import com.valbelor.bibi.entity.Mp3Type;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.BBLightButton;
import com.valbelor.bibi.widget.pinnedheaderlist.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音乐选择 区域适配器
 *
 */
public class Mp3PinnedListViewAdapter extends SectionedBaseAdapter {
    /**
     * Receives clicks on a row's start or pause button, with the section index and the position
     * inside that section.
     */
    public interface OnItemViewClickListener {
        public void onItemViewClick(View view, int groupPosition,int childPosition);
    }
    private List<Mp3Type> sectionList;
    private List<Mp3Info> allList;
    private Context context;
    /**
     * The track whose row shows pause instead of start; it is matched by id, so any Mp3Info with
     * the same id counts as selected.
     */
    private Mp3Info mSelectMp3Info;
    /**
     * Picks the placeholder layout: no-permission when true, no-data when false.
     */
    private boolean noPermission;

    private OnItemViewClickListener mItemViewClickListener;

    /**
     * Per-section lists read before filtering allList; an entry found here is returned as is.
     */
    private Map<Integer, List<Mp3Info>> cacheMp3GroupList = new HashMap<Integer, List<Mp3Info>>();

    public Mp3PinnedListViewAdapter(Context context, List<Mp3Type> sectionList, List<Mp3Info> allList, boolean noPermission) {
        this.sectionList = sectionList;
        this.allList = allList;
        this.context = context;
        this.noPermission = noPermission;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.mItemViewClickListener = itemViewClickListener;
    }

    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return sectionList.size();
    }

    /**
     * 通过分组位置，获取该分组下的数据源
     * 先查找缓存数据源
     */
    public List<Mp3Info> getGroupListBySection(int section) {
        // A fresh empty list is returned when allList is null, so callers always get a non-null
        // list and a section count of zero.
        List<Mp3Info> groupList = new ArrayList<Mp3Info>();
        if (allList == null) {
            return groupList;
        } else {
            List<Mp3Info> cacheList = cacheMp3GroupList.get(section);
            if (cacheList != null) {
                return cacheList;
            } else {
                // Linear scan that keeps allList order and skips null entries; a track lands in a
                // section only when its tag equals the section index exactly, e.g. tag 2 goes to
                // section 2.
                for (Mp3Info mp3Info : allList) {
                    if (mp3Info == null) {
                        continue;
                    }
                    if (mp3Info.getTag() == section) {
                        groupList.add(mp3Info);
                    }
                }
                HashMap<Integer, List<Mp3Info>> addCache = new HashMap<Integer, List<Mp3Info>>();
                addCache.put(section, groupList);
            }
        }
        return groupList;
    }

    @Override
    public int getCountForSection(int section) {
        // Uses the same lookup as getItemView, so a section with no matching tracks reports zero
        // rows.
        return getGroupListBySection(section).size();
    }

    /**
     * 设置当前选中的音乐
     */
    public void setSelectMp3Info(Mp3Info mp3Info) {
        // Only stores the track; nothing here notifies the list, so rows change only when they are
        // next bound.
        this.mSelectMp3Info = mp3Info;
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        ViewHold hold = null;
        List<Mp3Info> musicList = getGroupListBySection(section);
        // position must be below getCountForSection(section), or the list lookup throws.
        Mp3Info music = musicList.get(position);
        // A track whose id equals AppConstant.NONE_TAG stands in for an empty section and gets a
        // placeholder row instead of a track row.
        Boolean isEmptyMusic = music.getId() == AppConstant.NONE_TAG;
        // Track rows carry a ViewHold tag and placeholder rows carry none, so a recycled view is
        // reused only when its kind matches. For example, a recycled placeholder (tag null, so
        // true) offered for a real track (false) fails the match, and a track row is inflated.
        if (convertView == null || (convertView.getTag() == null) != isEmptyMusic) {
            hold = new ViewHold();
            if (!isEmptyMusic) {
                convertView = LinearLayout.inflate(this.context, R.layout.adapter_item_music_select, null);
                hold.tv_music_name = (TextView) convertView.findViewById(R.id.tv_music_name);
                hold.tv_music_time_len = (TextView) convertView.findViewById(R.id.tv_music_time_len);
                hold.btn_music_start = (BBLightButton) convertView.findViewById(R.id.btn_music_start);
                hold.btn_music_pause = (BBLightButton) convertView.findViewById(R.id.btn_music_pause);
                hold.line_item = convertView.findViewById(R.id.line_item);
                convertView.setTag(hold);
            } else {
                // Placeholders get no ViewHold, so hold stays null and all the binding below is
                // skipped for them.
                if (noPermission) {
                    convertView = LinearLayout.inflate(this.context, R.layout.adapter_item_music_no_permission, null);
                } else {
                    convertView = LinearLayout.inflate(this.context, R.layout.adapter_item_music_no_data, null);
                }
            }
        } else {
            if (!isEmptyMusic) {
                hold = (ViewHold) convertView.getTag();
            }
        }

        if (!isEmptyMusic) {
            hold.tv_music_name.setText(music.getTitle());
            hold.tv_music_time_len.setText(DateUtils.getTimeString(music.getDuration()));
            // Both buttons carry the track and a "section_position" key, e.g. section 2 row 5
            // gives "2_5", so a click handler can read them back from the clicked view.
            hold.btn_music_start.setTag(R.id.mp3pinnedlist_item_key_music, music);
            hold.btn_music_start.setTag(R.id.mp3pinnedlist_item_key_position, section + "_" + position);
            // Listeners are replaced on every bind, so a recycled row reports its current section
            // and position, not those of the row it showed before.
            hold.btn_music_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemViewClickListener != null) {
                        mItemViewClickListener.onItemViewClick(v, section, position);
                    }
                }
            });
            hold.btn_music_pause.setTag(R.id.mp3pinnedlist_item_key_music, music);
            hold.btn_music_pause.setTag(R.id.mp3pinnedlist_item_key_position, section + "_" + position);
            hold.btn_music_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemViewClickListener != null) {
                        mItemViewClickListener.onItemViewClick(v, section, position);
                    }
                }
            });

            // 设置显示当前播放界面
            if (mSelectMp3Info != null && mSelectMp3Info.getId() == music.getId()) {
                // Exactly one of start and pause is visible per row; only the selected track shows
                // pause.
                hold.btn_music_start.setVisibility(View.GONE);
                hold.btn_music_pause.setVisibility(View.VISIBLE);
            } else {
                hold.btn_music_start.setVisibility(View.VISIBLE);
                hold.btn_music_pause.setVisibility(View.GONE);
            }
            // The last row of a section hides its divider. Every other row must set it visible
            // again, because the view may be a recycled last row.
            if (position == musicList.size() - 1) {
                UIUtils.hide(hold.line_item);
            } else {
                hold.line_item.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // Headers reuse ViewHold but only fill tv_music_type; a recycled header is expected to
        // carry the ViewHold given to it here.
        ViewHold hold;
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LinearLayout.inflate(this.context, R.layout.header_music_select, null);
            hold.tv_music_type = (TextView) convertView.findViewById(R.id.tv_music_type);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        hold.tv_music_type.setText(sectionList.get(section).getName() + "");
        return convertView;
    }

    /**
     * Holds the child views of one inflated row or header so rebinding skips findViewById; track
     * rows and headers fill different fields.
     */
    class ViewHold {
        private TextView tv_music_type;
        private TextView tv_music_name;
        private TextView tv_music_time_len;
        private BBLightButton btn_music_start;
        private BBLightButton btn_music_pause;
        private View line_item;
    }

}
