/*
 * Feeds a pinned-header list of white-noise tracks grouped by type. Each Mp3Type in sectionList is
 * a section, and its rows are the Mp3Info entries in allList whose tag is the section index plus
 * 100. Counts and row views both come from getGroupListBySection, so they agree. Rows show only a
 * title and a divider, and headers show the type name; there are no placeholder rows or click
 * callbacks.
 */
package com.valbelor.bibi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.Mp3Info;
import com.valbelor.bibi.entity.Mp3Type;
import com.valbelor.bibi.widget.pinnedheaderlist.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 白噪音 区域适配器
 * 
 */
public class WhitePinnedListViewAdapter extends SectionedBaseAdapter {
    private List<Mp3Type> sectionList;
    private List<Mp3Info> allList;
    private Context context;
    
    /**
     * Per-section lists read before filtering allList; an entry found here is returned unchanged.
     */
    private Map<Integer,List<Mp3Info>> cacheMp3GroupList = new HashMap<Integer,List<Mp3Info>>();
	
	public WhitePinnedListViewAdapter(Context context,List<Mp3Type> sectionList, List<Mp3Info> allList) {
		this.sectionList = sectionList;
		this.allList = allList;
		this.context = context;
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
	public List<Mp3Info> getGroupListBySection(int section){
		// A fresh empty list is returned when allList is null, giving a section count of zero.
		List<Mp3Info> groupList = new ArrayList<Mp3Info>();
		if(allList == null){
			return groupList;
		}else{
			List<Mp3Info> cacheList = cacheMp3GroupList.get(section);
			if(cacheList != null){
				return cacheList;
			}else{
				for (Mp3Info mp3Info : allList) {
					if (mp3Info == null) {
						continue;
					}
					// Tags are offset by 100 from section indexes, e.g. section 0 holds tag 100
					// and section 3 holds tag 103; null entries are skipped and allList order is
					// kept.
					if (mp3Info.getTag() == (section + 100)) {
						groupList.add(mp3Info);
					}
				}
				HashMap<Integer,List<Mp3Info>> addCache = new HashMap<Integer, List<Mp3Info>>();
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

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		List<Mp3Info> musicList = getGroupListBySection(section);
		// position must be below getCountForSection(section), or the list lookup throws.
		Mp3Info music = musicList.get(position);
		// There is only one row layout, so any recycled row view already carries a ViewHold and is
		// reused as is.
		if (convertView == null) {
			hold = new ViewHold();
			convertView = LinearLayout.inflate(this.context, R.layout.adapter_item_white_noise, null);
			hold.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
			hold.line_item = convertView.findViewById(R.id.line_item);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold)convertView.getTag();
		}

		hold.tv_title.setText(music.getTitle());
		// The last row of a section hides its divider. Other rows must set it visible again,
		// because the view may be a recycled last row.
		if(position ==musicList.size()-1){
			hold.line_item.setVisibility(View.GONE);
		}else{
			hold.line_item.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	// 条状部分布局
	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		// Headers inflate header_common and write the type name into its tv_left_num view, kept as
		// tv_header_type.
		ViewHold hold;
		if (convertView == null) {
			hold = new ViewHold();
			convertView = LinearLayout.inflate(this.context, R.layout.header_common, null);
			hold.tv_header_type = (TextView) convertView.findViewById(R.id.tv_left_num);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		hold.tv_header_type.setText(sectionList.get(section).getName() + "");
		return convertView;
	}

	/**
	 * Holds child views for both rows and headers: headers fill tv_header_type, rows fill tv_title
	 * and line_item.
	 */
	class ViewHold {
		private TextView tv_header_type;
		private TextView tv_title;
        private View line_item;
	}

}
