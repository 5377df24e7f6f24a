package com.valbelor.bibi.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.dialogui.listener.DialogUIListener;
import com.valbelor.bibi.entity.LocalRec;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.enums.EmptyTipEnum;
import com.valbelor.bibi.enums.PlayerEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.TitleAndTipManager;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.manager.rec.LocalRecManager;
import com.valbelor.bibi.realm.RealmHelper;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.widget.alertview.DialogViewManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.realm.RealmAsyncTask;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：本地草稿箱页面
 */
public class ActivityLocalRecList extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * This string is used as a format pattern with the record count, so the resource must hold
     * exactly one integer placeholder.
     */
    @BindString(R.string.head_draft)
    String toolbarTitle;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    private BBBigTitleView mBigTitleView;

    private RealmHelper mRealmHelper;
    /**
     * Kept index-aligned with the adapter's data: every rename and removal applies the same index
     * to both.
     */
    private List<LocalRec> mDataList;
    private EasyCommonListAdapter adapter;
    /**
     * The pending rename and delete tasks are held so onDestroy can cancel them if they are still
     * running.
     */
    private RealmAsyncTask mReNameTask;
    private RealmAsyncTask mDeleteTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rec_local_list;
    }

    @Override
    protected void initData() {
        mRealmHelper = new RealmHelper(this);
        // Loaded before disposeView runs, which reads this list for both the adapter and the title
        // count.
        mDataList = mRealmHelper.queryAllLocalRec();
    }

    @Override
    protected void disposeView() {
        initRecyclerView();
    }

    /*************************************************************************************************************
     *
     *  关于BigTitleView的
     *
     *************************************************************************************************************
     */

    /**
     * 初始化BigTitleView
     */
    private BBBigTitleView initBigTitleView() {

        int top = UIUtils.dip2px(8);
        int bottom = UIUtils.dip2px(8);

        // The title shows the record count, e.g. three drafts fill the placeholder with 3.
        int recNum = ListUtils.size(mDataList);

        BBBigTitleView bigTitleView = new BBBigTitleView(this);
        BBBigTitleView.Builder builder = new BBBigTitleView.Builder().build();
        builder.setTitle(String.format(toolbarTitle, recNum))
                .setSmallTitle(R.string.tip_rec_local_publish)
                .setOffsetTop(top)
                .setOffsetBottom(bottom);
        bigTitleView.notifyChanged(builder);
        return bigTitleView;
    }


    /**
     * 刷新BigTitleView
     */
    private void refreshBigTitleView() {
        // Stays null until initRecyclerView has built the header.
        if (mBigTitleView != null) {

            BBBigTitleView.Builder builder = mBigTitleView.getBuilder();
            if (builder != null) {

                int recNum = ListUtils.size(mDataList);
                builder.setTitle(String.format(toolbarTitle, recNum));
                mBigTitleView.notifyChanged(builder);
            }
        }
    }

    /**
     * 查看更多操作
     *
     * @param serverRec
     */
    private void viewRecMore(ServerRec serverRec) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("player", PlayerEnum.server);
        bundle.putSerializable("record", serverRec);
        DialogViewManager.getInstance().showFragmentRecOperate(this, bundle);
    }

    /*************************************************************************************************************
     *
     *  关于RecyclerView的
     *
     *************************************************************************************************************
     */

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        adapter = new EasyCommonListAdapter(this, 999);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshingColorResources(R.color.colorZS);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setEmptyView(TitleAndTipManager.getEmptyTipView(this, EmptyTipEnum.RecLocal));
        adapter.setOnItemClickListener(this);
        // onItemClick indexes mDataList with the position it receives, so that position must count
        // data items only, not the header added below.
        adapter.addAll(mDataList);

        mBigTitleView = initBigTitleView();
        // The header always returns the same view instance. onBindView stays empty because
        // refreshBigTitleView updates the title directly.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return mBigTitleView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });

        // The empty view is shown explicitly when the page opens with no records.
        if (ListUtils.size(mDataList) == 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        switch (eventType.getType()) {
            case EventItemClickWithMoreAtRecLocalList:
                // The cast selects the LocalRec overload of viewRecMore, which opens the menu with
                // PlayerEnum.local.
                LocalRec rec = (LocalRec) eventType.getData();
                viewRecMore(rec);
                break;

            // 打开修改录音名称的dialog
            case EventLocalRecOpenRenameEditDialog:
                final LocalRec localRec = (LocalRec) eventType.getData();
                DialogViewManager.getInstance().showEditDialogWithReName(localRec.getTitle())
                        .setListener(new DialogUIListener() {
                            @Override
                            public Boolean onPositive() {
                                return true;
                            }

                            @Override
                            public Boolean onNegative() {
                                return true;
                            }

                            @Override
                            public Boolean onGetInput(EditText editText) {

                                // Empty names and names containing an underscore are rejected with
                                // false. True is returned only after the rename request is issued.
                                Boolean result;

                                final String name = editText.getText().toString().trim();

                                // 验证名称是否符合规定
                                if (StringUtils.isEmpty(name)) {
                                    ToastUtils.showShortToast("给录音取个名字吧");
                                    result = false;

                                } else if (name.indexOf("_") != -1) {
                                    ToastUtils.showShortToast("录音名称不能出现下划线(_)");
                                    result = false;

                                } else {

                                    // Only this object is changed here. The list and the adapter
                                    // row are updated when EventLocalRecRenameSuccess arrives.
                                    localRec.setTitle(name);
                                    requestRecName(localRec);
                                    result = true;
                                }
                                return result;
                            }
                        });
                break;


            // 修改录音名称成功
            case EventLocalRecRenameSuccess:
                LocalRec modify = (LocalRec) eventType.getData();
                // The renamed record is matched by createTime. If no match is found (-1), the page
                // is left unchanged.
                int modIndex = LocalRecManager.findRecIndexByCreateTime(mDataList, modify.getCreateTime());
                if (modIndex != -1) {
                    mDataList.get(modIndex).setTitle(modify.getTitle());
                    adapter.update(modify, modIndex);
                }
                break;

            // 从数据库中删除本地录音
            case EventLocalRecDeleteFromRealm:
                LocalRec delRec = (LocalRec) eventType.getData();
                // The file path is rebuilt from createTime, articleId and title, so the title must
                // be the one the file was saved under.
                final String recFilePath = AppManager.getLocalRecFilePath(delRec.getCreateTime(), delRec.getArticleId(), delRec.getTitle());
                mDeleteTask = LocalRecManager.deleteLocalRec(mRealmHelper, delRec, recFilePath);
                break;

            // 删除录音成功
            case EventLocalRecDeleteSuccess:
                LocalRec deleteRec = (LocalRec) eventType.getData();
                // Located by createTime, because articleId cannot tell apart free recordings (all 0)
                // or two readings of one story.
                int delIndex = LocalRecManager.findRecIndexByCreateTime(mDataList, deleteRec.getCreateTime());

                // 尝试更新歌单
                final Boolean isUpdatePlayer = PlayerManager.getInstance().updateListWithLocalRec(deleteRec);
                // If removing the record changed the player's list and a player is bound, playback
                // pauses and the toolbar play state is reset.
                if (isUpdatePlayer && playerService != null) {
                    playerService.pause();
                    stopToolBarPlayState();
                }

                // 移除出页面
                if (delIndex != -1) {
                    mDataList.remove(delIndex);
                    adapter.remove(delIndex);
                }

                // The title count follows the removal, e.g. 3 becomes 2.
                refreshBigTitleView();

                // The check uses the adapter's data, which excludes the header view.
                if (ListUtils.size(adapter.getAllData()) == 0) {
                    recyclerView.showEmpty();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 请求修改录音名称
     */
    private void requestRecName(LocalRec localRec) {
        mReNameTask = LocalRecManager.modifyLocalRec(mRealmHelper, localRec);
    }

    /**
     * 查看更多操作
     *
     * @param localRec
     */
    private void viewRecMore(LocalRec localRec) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("player", PlayerEnum.local);
        bundle.putSerializable("record", localRec);
        DialogViewManager.getInstance().showFragmentRecOperate(this, bundle);
    }

    /*************************************************************************************************************
     *
     *  Adapter的点击事件
     *
     *************************************************************************************************************
     */

    /**
     * 点击播放
     *
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        // Playback starts only if the record passes the existence check. The whole list and the
        // position are handed to the player.
        if (LocalRecManager.checkLocalRecExist(mDataList.get(position))) {
            PlayerManager.getInstance().jump2LocalPlayer(this, mDataList, position);
        }
    }

    /**
     * **********************************************************************************************************
     *
     * <p>
     * 关于页面的生命周期
     *
     ***********************************************************************************************************
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending async tasks are cancelled before the helper is closed below.
        if (mReNameTask != null && !mReNameTask.isCancelled()) {
            mReNameTask.cancel();
        }

        if (mDeleteTask != null && !mDeleteTask.isCancelled()) {
            mDeleteTask.cancel();
        }

        mRealmHelper.close();
    }

    @Override
    protected Boolean isAllowBindPlayer() {
        // Returning true lets the base class bind the player; playerService is used when a deleted
        // record affects playback.
        return true;
    }
}
