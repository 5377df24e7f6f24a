/*
 * Shows the player's current playlist as a pop-up list with a count title, scrolled to the track
 * that is playing now. initData takes the list from PlayerManager, and initView relies on it for
 * both the count and the adapter, so initData must run first. Tapping a row makes it the playing
 * position in PlayerManager, posts EventJumpPlayRec and closes the pop-up with the fragment's
 * animation.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.entity.MusicModel;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.util.EventUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class FragmentPlayerList extends BaseAnimationFragment implements RecyclerArrayAdapter.OnItemClickListener
{
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindString(R.string.rec_list_sum)
    String strRecListSum;
    private EasyCommonListAdapter adapter;
    private List<MusicModel> mMusicList;

    public static FragmentPlayerList getInstance(Bundle bundle)
    {
        FragmentPlayerList fragment = new FragmentPlayerList();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_player_list;
    }

    @Override
    public void initData()
    {
        initDataList();
    }

    private void initDataList()
    {
        mMusicList = PlayerManager.getInstance().getMusicList();
    }

    @Override
    protected void initView()
    {
        super.initView();
        initRecorderNumText();
        initRecyclerView();
    }

    private void initRecorderNumText()
    {
        // Fills the rec_list_sum format string with the number of tracks.
        int num = mMusicList.size();
        tvName.setText(String.format(strRecListSum, num));
    }

    private void initRecyclerView()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshingColorResources(R.color.colorZS);
        adapter = new EasyCommonListAdapter<MusicModel>(getActivity(), 997);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.addAll(mMusicList);

        // Scrolls once after the rows are added so the playing track is in view when the list
        // opens.
        int playing_pos = PlayerManager.getInstance().getPlayerPosition();
        MoveToPosition(layoutManager, recyclerView.getRecyclerView(), playing_pos);
    }

    @OnClick(R.id.tv_close)
    public void onViewClick(View view)
    {
        closeAnimation();
    }

    @Override
    public void onItemClick(int position)
    {
        int oldposition = PlayerManager.getInstance().getPlayerPosition();
        if (position != oldposition)
        {
            // Both the previously playing row and the tapped row are updated in the adapter. A tap
            // on the current track skips this and only posts the event and closes.
            adapter.update(mMusicList.get(oldposition), oldposition);
            adapter.update(mMusicList.get(position), position);

            PlayerManager.getInstance().setPlayerPosition(position);
        }
        EventUtils.post(new EventType(EventEnum.EventJumpPlayRec));
        closeAnimation();
    }

    /**
     * When item n is already on screen, scrolls the list by that child's top offset to put n at
     * the top. Otherwise it falls back to scrollToPosition, which only brings n into view.
     * Example: with items 5 to 12 visible and n = 8, child 3 is measured and its top becomes the
     * scroll distance.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n)
    {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem)
        {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem)
        {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else
        {
            mRecyclerView.scrollToPosition(n);
        }
    }
}
