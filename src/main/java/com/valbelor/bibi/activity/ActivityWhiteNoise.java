/*
 * Lists the white-noise tracks in a sectioned list with pinned headers and starts the white-noise
 * player on the tapped track. WhiteNoiseDataManager supplies both the section types and the flat
 * track list. selectWhiteNoise turns the list's (section, position) pair into an index into that
 * flat list, using the adapter's per-section groups.
 */
package com.valbelor.bibi.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.WhitePinnedListViewAdapter;
import com.valbelor.bibi.entity.Mp3Info;
import com.valbelor.bibi.manager.WhiteNoiseDataManager;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.widget.pinnedheaderlist.PinnedHeaderListView;

import java.util.List;

/**
 * 白噪音的界面
 */
public class ActivityWhiteNoise extends BaseActivity {


    @BindView(R.id.pinned_white_noise)
    PinnedHeaderListView mListView;

    private WhitePinnedListViewAdapter mWhitePinnedListViewAdapter;

    private WhiteNoiseDataManager mWhiteDataManager;
    /**
     * Flat list of all tracks, handed to the player together with the index computed in
     * selectWhiteNoise.
     */
    private List<Mp3Info> mDataList;
    private PlayerManager mPlayerManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_white_noise;
    }

    @Override
    protected void initData() {
        mWhiteDataManager = WhiteNoiseDataManager.getInstance(this);
        mPlayerManager = PlayerManager.getInstance();
    }

    @Override
    protected void initView() {
        // 初始化listview
        initListView();
    }

    private void initListView() {
        mDataList = mWhiteDataManager.getAllWhiteList();
        // The adapter gets the section types and the flat list, and getGroupListBySection later
        // returns the tracks of one section.
        mWhitePinnedListViewAdapter = new WhitePinnedListViewAdapter(this, mWhiteDataManager.getWhiteTypeList(), mDataList);
        mListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                selectWhiteNoise(section, position);
            }
        });
        mListView.setAdapter(mWhitePinnedListViewAdapter);
    }

    /**
     * 选中某个白噪音
     *
     * @param section
     * @param position
     */
    protected void selectWhiteNoise(int section, int position) {
        // Adds the sizes of all sections before the tapped one, then the position within it. For
        // example, with section sizes 4 and 3, section 2 position 1 gives 4 + 3 + 1 = 8. This
        // relies on mDataList holding the tracks in section order.
        int realSelectPosition = 0;
        if (section == 0) {
            realSelectPosition = position;
        } else {
            for (int k = 0; k <= section; k++) {
                if (k != section) {
                    List<Mp3Info> list = mWhitePinnedListViewAdapter.getGroupListBySection(k);
                    realSelectPosition += list.size();
                } else {
                    realSelectPosition += position;
                }
            }
        }
        mPlayerManager.jump2WhitePlayer(this, mDataList, realSelectPosition);
    }

    @Override
    protected Boolean isAllowBindPlayer() {
        return true;
    }

}
