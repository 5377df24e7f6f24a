/*
 * Dialog that lists music in sections once the storage permission request resolves, and plays
 * previews on a looping Player. The play and pause buttons in each row start or stop the preview
 * and swap buttons. The playing row is remembered in mSection, mPosition and mSelectView so the
 * previous row can be reset. Tapping a row instead posts EventSelectMusic with that entry and
 * closes the dialog. onPause pauses playback, and onDestroy stops it and clears the adapter's
 * selection.
 */
package com.valbelor.bibi.fragment;

import android.Manifest;
import android.content.res.Resources;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.Mp3PinnedListViewAdapter;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.audio.Player;
import com.valbelor.bibi.data.Mp3DataManager;
import com.valbelor.bibi.entity.Mp3Info;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.FileUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.pinnedheaderlist.PinnedHeaderListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DialogFragmentMusicList extends BaseAnimationDialogFragment
        implements BaseAnimationDialogFragment.OnDialogFragmentListener {

    @BindView(R.id.pinned_music)
    PinnedHeaderListView mListView;

    /**
     * Both stay -1 until a preview starts, and then they are set together with mSelectView.
     */
    private int mSection = -1;
    private int mPosition = -1;
    private View mSelectView;
    private Mp3DataManager mMp3DataManager;
    private Mp3PinnedListViewAdapter mMp3PinnedListViewAdapter;
    /**
     * Only one preview player is live at a time, because startPlay stops the current one before
     * replacing it.
     */
    private Player mPlayer;

    @Override
    protected void initData() {
        mMp3DataManager=Mp3DataManager.getInstance(getBaseActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_music_select;
    }

    @Override
    protected void disposeView() {
        initListView();
    }

    private void initListView() {
        // Both callbacks bind the list. The first reads getAllMp3List(true) with permissionTip
        // false, and the second reads getAllMp3List(false) with permissionTip true.
        getBaseActivity().requestPermissionMethod(AppConstant.REQUEST_CODE.WRITE_EXTERNAL_STORAGE_PERMISSIONS_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE, new Runnable() {
            @Override
            public void run() {
                List<Mp3Info> mp3InfoList = mMp3DataManager.getAllMp3List(true);
                bindMp3List(mp3InfoList, false);
            }
        }, new Runnable() {
            @Override
            public void run() {
                List<Mp3Info> mp3InfoList = mMp3DataManager.getAllMp3List(false);
                bindMp3List(mp3InfoList, true);
            }
        },null);
    }

    private void bindMp3List(List<Mp3Info> mp3InfoList,boolean permissionTip) {
        mMp3PinnedListViewAdapter = new Mp3PinnedListViewAdapter(getBaseActivity(), mMp3DataManager.getMp3TypeList(), mp3InfoList,permissionTip);
        mMp3PinnedListViewAdapter.setOnItemViewClickListener(new Mp3PinnedListViewAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int section, int position) {
                // Only btn_music_start plays. Any other button stops playback and resets its own
                // row to show the start button.
                if (v.getId() == R.id.btn_music_start) {
                    Mp3Info mp3Info = (Mp3Info) v.getTag(R.id.mp3pinnedlist_item_key_music);
                    // checkMp3 returns true when the source is missing, so the current preview and
                    // highlight stay as they are.
                    if (!checkMp3(mp3Info)) {
                        startPlay(mp3Info);
                        if (mSection != -1 && mPosition != -1) {
                            // The previous row is reset twice, once through a view the adapter
                            // builds for its flat index and once through the remembered view.
                            View selectView = getItemBySectionAndPosition(mSection, mPosition);
                            if (selectView != null) {
                                pauseBtnUi(selectView);
                            }
                            pauseBtnUi(mSelectView);
                        }
                        // The button's parent row holds both buttons, which is where startBtnUi
                        // and pauseBtnUi look for them.
                        ViewGroup clickItemView = (ViewGroup) v.getParent();
                        startBtnUi(clickItemView);

                        mSection = section;
                        mPosition = position;
                        mSelectView = clickItemView;
                        mMp3PinnedListViewAdapter.setSelectMp3Info(mp3Info);
                    }
                } else {
                    stopPlay();
                    ViewGroup clickItemView = (ViewGroup) v.getParent();
                    pauseBtnUi(clickItemView);
                }
            }
        });
        mListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                selectMusic(section, position);
            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

            }
        });
        mListView.setAdapter(mMp3PinnedListViewAdapter);
    }

    private void selectMusic(int section, int position) {
        List<Mp3Info> mp3List = mMp3PinnedListViewAdapter.getGroupListBySection(section);
        Mp3Info mp3Info = mp3List.get(position);
        // Entries whose id equals AppConstant.NONE_TAG cannot be selected, so a tap on one is
        // ignored.
        if (mp3Info.getId() != AppConstant.NONE_TAG) {
            EventUtils.post(new EventType(EventEnum.EventSelectMusic,mp3Info));
            closeAnimation();
        }
    }

    private Boolean checkMp3(Mp3Info mp3Info) {
        // Tag 0 means a bundled raw resource, which is checked by opening and then closing it; any
        // other tag means a file path. A missing source shows a toast and returns true.
        if (mp3Info.getTag() == 0) {
            InputStream is = null;
            try {
                is = ResourceUtils.getResources().openRawResource(mp3Info.getRawId());
            } catch (Resources.NotFoundException e) {
                is = null;
            }
            if (is == null) {
                ToastUtils.showShortToast(ResourceUtils.getString(R.string.tip_music_none));
                return true;
            }
            try {
                is.close();
            } catch (IOException e) {
                // ignore close failure
            }
        } else {
            String path = mp3Info.getUrl();
            if (!FileUtils.isExistFile(path)) {
                ToastUtils.showShortToast(ResourceUtils.getString(R.string.tip_music_none));
                return true;
            }
        }
        return false;
    }

    private void startPlay(Mp3Info mp3Info) {
        stopPlay();
        if (mp3Info.getTag() == 0) {
            mPlayer = new Player(getBaseActivity(), mp3Info.getRawId(), AudioManager.STREAM_MUSIC);
        } else {
            mPlayer = new Player(mp3Info.getUrl(), AudioManager.STREAM_MUSIC);
        }
        // Loops until stopPlay or pausePlay, or until the next startPlay replaces the player.
        mPlayer.setLooping(true);
        mPlayer.play();
    }

    private void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    private void pausePlay() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    private void startBtnUi(View view) {
        if (view != null) {
            UIUtils.hide(view.findViewById(R.id.btn_music_start));
            UIUtils.show(view.findViewById(R.id.btn_music_pause));
        }
    }

    private void pauseBtnUi(View view) {
        if (view != null) {
            UIUtils.show(view.findViewById(R.id.btn_music_start));
            UIUtils.hide(view.findViewById(R.id.btn_music_pause));
        }
    }

    /**
     * Turns a section and an in-section position into a flat adapter index, counting one header
     * row for each section up to this one. With sections of 3 and 4 items, section 1 position 2
     * gives 3 + 2 + 2 = 7, and section 0 position 2 gives 3. A section not below getSectionCount
     * returns -1.
     */
    private int getIndexBySectionAndPosition(int section, int position){
        int currentCountForSectionSum=0;
        int currentItemIndex=-1;
        if(section!=0){
            int sectionCount=mMp3PinnedListViewAdapter.getSectionCount();
            for(int i=0;i<sectionCount;i++){
                if(i==section){
                    currentItemIndex=currentCountForSectionSum+position+(section+1);
                    break;
                }
                currentCountForSectionSum+=mMp3PinnedListViewAdapter.getCountForSection(i);
            }
        }else{
            currentItemIndex=section+1+position;
        }
        return currentItemIndex;
    }

    private View getItemBySectionAndPosition(int section,int position){
        int currentItemIndex=getIndexBySectionAndPosition(section,position);
        // Asks the adapter for that row with no view to reuse and the list as its parent.
        return mMp3PinnedListViewAdapter.getView(currentItemIndex,null,mListView);
    }

    @Override
    public void onShow(BaseAnimationDialogFragment fragment, Boolean isEnd) {

    }

    @Override
    public void onHide(BaseAnimationDialogFragment fragment, Boolean isEnd) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The remembered row goes back to showing its start button so the UI matches the paused
        // player.
        pauseBtnUi(mSelectView);
        pausePlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlay();
        // The adapter's selection is cleared only when a preview was started in this dialog.
        if (mSection != -1 && mPosition != -1) {
            mMp3PinnedListViewAdapter.setSelectMp3Info(null);
        }
        super.onDestroy();
    }
}
