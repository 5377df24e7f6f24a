/*
 * Shows cache sizes for four categories plus their total, and lets the user clear each category.
 * Sizes are read once into mCacheSizeArr and turned into row groups by GroupManager. A row tap
 * opens a confirmation sheet, and the sheet's choice comes back as an EventSheetItemViewClick
 * event. That event zeroes the category's slot, clears the cache, redraws the row at 0 and the
 * CLEAN_ALL row at the new total, then broadcasts the total.
 */
package com.valbelor.bibi.activity;

import android.view.View;

import butterknife.BindString;
import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.DataCleanManager;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.widget.groupview.BaseRowEntity;
import com.valbelor.bibi.widget.groupview.BaseRowView;
import com.valbelor.bibi.widget.groupview.CleanRowEntity;
import com.valbelor.bibi.widget.groupview.CleanRowView;
import com.valbelor.bibi.widget.groupview.ContainerView;
import com.valbelor.bibi.widget.groupview.GroupEntity;
import com.valbelor.bibi.widget.groupview.GroupEnum;
import com.valbelor.bibi.widget.groupview.GroupManager;
import com.valbelor.bibi.widget.groupview.OnRowClickListener;
import com.valbelor.bibi.widget.groupview.RowActionEnum;
import com.valbelor.bibi.widget.sheet.SheetActionEnum;
import com.valbelor.bibi.widget.sheet.SheetManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityClean extends BaseActivity implements OnRowClickListener {

    @BindString(R.string.head_clean)
    String toolbarTitle;
    @BindString(R.string.tip_clean_success)
    String tipCleanSuccess;
    @BindView(R.id.view_big_title)
    BBBigTitleView view_big_title;
    @BindView(R.id.group_container)
    ContainerView mGroupView;

    private List<GroupEntity> mGroupList;
    /**
     * Slots 0 to 3 hold the download, article, image and temp record sizes; slot 4 holds their sum
     * as first read. Clearing updates only slots 0 to 3.
     */
    private double[] mCacheSizeArr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_container_group;
    }

    @Override
    protected void initData() {
        mCacheSizeArr = new double[5];
        mCacheSizeArr[0] = DataCleanManager.getDownloadCacheSize();
        mCacheSizeArr[1] = DataCleanManager.getArticleCacheSize();
        mCacheSizeArr[2] = DataCleanManager.getImageCacheSize();
        mCacheSizeArr[3] = DataCleanManager.getTempRecordCacheSize();
        // For example, 1.5 + 2.0 + 0.5 + 0.0 gives a slot-4 total of 4.0.
        mCacheSizeArr[4] = mCacheSizeArr[0] + mCacheSizeArr[1] + mCacheSizeArr[2] + mCacheSizeArr[3];
        mGroupList = GroupManager.getInstance().getGroupListWithClean(mCacheSizeArr);
    }

    @Override
    protected void disposeView() {
        initBigTitle();
        initGroupView();
    }

    private void initBigTitle() {
        BBBigTitleView.Builder builder = new BBBigTitleView.Builder().build();
        builder.setTitle(toolbarTitle).setYOffset();
        view_big_title.notifyChanged(builder);
    }

    private void initGroupView() {
        mGroupView.initializeData(mGroupList, this);
        mGroupView.notifyDataChanged();
    }

    @Override
    public void onRowClick(View view, RowActionEnum action) {
        // Any other action, including a tap on the total row, does nothing here.
        switch (action) {
            case CLEAN_REC:
                SheetManager.getInstance().showFragmentSheepClean(this, SheetActionEnum.SHEET_CLEAN_SERVER_REC);
                break;
            case CLEAN_ARTICLE:
                SheetManager.getInstance().showFragmentSheepClean(this, SheetActionEnum.SHEET_CLEAN_ARTICLE);
                break;
            case CLEAN_IMAGE:
                SheetManager.getInstance().showFragmentSheepClean(this, SheetActionEnum.SHEET_CLEAN_IMAGE);
                break;
            case CLEAN_OTHER:
                SheetManager.getInstance().showFragmentSheepClean(this, SheetActionEnum.SHEET_CLEAN_OTHER);
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        // The base class handles the event first, then this screen acts only on sheet choices.
        super.onEventBus(eventType);
        switch (eventType.getType()) {
            case EventSheetItemViewClick:
                SheetActionEnum actionEnum = (SheetActionEnum) eventType.getData();
                switch (actionEnum) {
                    case SHEET_CLEAN_SERVER_REC:
                        // Each slot is zeroed before updateCacheItem runs, so the recomputed total
                        // already excludes the cleared category.
                        mCacheSizeArr[0] = 0;
                        DataCleanManager.clearDownloadCache();
                        updateCacheItem(RowActionEnum.CLEAN_REC);
                        break;
                    case SHEET_CLEAN_ARTICLE:
                        mCacheSizeArr[1] = 0;
                        DataCleanManager.clearArticleCache();
                        updateCacheItem(RowActionEnum.CLEAN_ARTICLE);
                        break;
                    case SHEET_CLEAN_IMAGE:
                        mCacheSizeArr[2] = 0;
                        DataCleanManager.clearImageCache();
                        updateCacheItem(RowActionEnum.CLEAN_IMAGE);
                        break;
                    case SHEET_CLEAN_OTHER:
                        mCacheSizeArr[3] = 0;
                        DataCleanManager.clearTempRecordCache();
                        updateCacheItem(RowActionEnum.CLEAN_OTHER);
                        break;
                }
                break;
        }
    }

    /**
     * With sizes [1.5, 2.0, 0.5, 0.0], clearing articles redraws the article row at 0 and the
     * total row at 2.0 (1.5 + 0 + 0.5 + 0). The toast and the EventCleanCacheSuccess event are
     * sent even when a row cannot be found.
     */
    private void updateCacheItem(RowActionEnum rowEnum) {
        BaseRowView rowView = mGroupView.getRowViewByGroupAndAction(GroupEnum.First, rowEnum);
        BaseRowEntity rowEntity = mGroupView.getRowEntityByGroupAndAction(GroupEnum.First, rowEnum);
        updateEntityAndRowView(rowEntity, rowView, 0);
        rowView = mGroupView.getRowViewByGroupAndAction(GroupEnum.First, RowActionEnum.CLEAN_ALL);
        rowEntity = mGroupView.getRowEntityByGroupAndAction(GroupEnum.First, RowActionEnum.CLEAN_ALL);
        double cacheAllSize = getAllSize();
        updateEntityAndRowView(rowEntity, rowView, cacheAllSize);
        ToastUtils.showShortToast(tipCleanSuccess);
        EventUtils.post(new EventType(EventEnum.EventCleanCacheSuccess, cacheAllSize));
    }

    private void updateEntityAndRowView(BaseRowEntity rowEntity, BaseRowView rowView, double size) {
        // If the row is missing, the update is silently skipped. The casts expect first-group rows
        // to be the clean row types.
        if (rowView != null && rowEntity != null) {
            CleanRowView cleanRowView = (CleanRowView) rowView;
            CleanRowEntity cleanRowEntity = (CleanRowEntity) rowEntity;
            cleanRowEntity.setRightValue(StringUtils.getCacheUnit(size));
            // Once a row shows its new size, its arrow is hidden.
            cleanRowEntity.setShowArrow(false);
            cleanRowView.initializeData(cleanRowEntity);
            cleanRowView.notifyDataChanged();
        }
    }

    private double getAllSize() {
        // Sums slots 0 to 3 rather than reading slot 4, which still holds the total from when the
        // screen opened.
        return mCacheSizeArr[0] + mCacheSizeArr[1] + mCacheSizeArr[2] + mCacheSizeArr[3];
    }
}
