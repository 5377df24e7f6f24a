/*
 * Builds a vertical list of row groups from a list of GroupEntity. initializeData stores the list
 * and click listener. notifyDataChanged then adds, for each group, a title view or a blank spacer
 * followed by a GroupView holding that group's rows. Each GroupView is saved under its GroupEnum,
 * so the two lookup methods can later find a row's view or data by group and action key.
 */
package com.valbelor.bibi.widget.groupview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组件：整体内容的容器
 * */

public class ContainerView extends LinearLayout {
    private List<GroupEntity> entityList;
    private OnRowClickListener listener;
    private Context context;
    /**
     * Filled only in notifyDataChanged, so lookups find nothing before the first call.
     */
    private Map<GroupEnum,GroupView> mGroupViewMap;

    public ContainerView(Context context) {
        this(context,null);
    }

    public ContainerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mGroupViewMap = new HashMap<>();
        initializeView();
    }

    public void initializeView() {
        setOrientation(VERTICAL);
    }

    /**
     * 参数主要是用来调用onRowClick
     */
    public void initializeData(List<GroupEntity> groupRowList, OnRowClickListener monthClickListener) {
        entityList = groupRowList;
        listener = monthClickListener;
    }

    /**
     * Each call appends more children and never removes the ones already added.
     */
    public void notifyDataChanged() {
        // A null or empty list hides the whole container and adds nothing.
        if (entityList == null || entityList.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int size = entityList.size();

        for (int i = 0; i < size; i++) {
            GroupEntity groupEntity = entityList.get(i);

            //组标题，无标题时为占位视图
            View contentView = createGroupView(groupEntity);
            addView(contentView);


            //创建组
            GroupView groupView = new GroupView(context);
            groupView.initializeData(groupEntity.getGroupRowList(), listener);
            groupView.notifyDataChanged();
            addView(groupView);

            //保存view，方便后续根据组查看进行改查
            mGroupViewMap.put(groupEntity.getGroupEnum(),groupView);
        }
    }

    /**
     * 创建组
     */
    private View createGroupView(GroupEntity entity) {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        View groupTitle;

        // An empty title gives a white spacer whose height in pixels comes from the entity, e.g.
        // height 20 gives a 20-pixel gap. A non-empty title gives a TextView of wrap-content
        // height, and the height field is ignored.
        if (StringUtils.isEmpty(entity.getTitle())) {
            groupTitle = new View(context);
            layoutParams.height = entity.getHeight();
            groupTitle.setBackgroundResource(R.color.white);
            groupTitle.setLayoutParams(layoutParams);
        }else{
            groupTitle = new TextView(context);
            ((TextView) groupTitle).setText(entity.getTitle());
            groupTitle.setBackgroundResource(R.color.white);
            groupTitle.setLayoutParams(layoutParams);
        }
        return groupTitle;
    }

    /**
     * 根据组的enum，row的enum，找到对对应的组件
     */
    public BaseRowView getRowViewByGroupAndAction(GroupEnum groupEnum, RowActionEnum actionEnum) {
        // This checks the list, not the map, so before notifyDataChanged the result is still null,
        // because the map is empty.
        if (entityList == null || entityList.size() == 0) {
            return null;
        }

        // An unknown group returns null; a known group hands the action key to its GroupView.
        GroupView groupView = mGroupViewMap.get(groupEnum);

        if (groupView != null) {
            return groupView.getRowViewByAction(actionEnum);
        }
        return null;
    }

    /**
     * 根据组的enum，row的enum，找到对对应的组内的item的数据
     */

    public BaseRowEntity getRowEntityByGroupAndAction( GroupEnum groupEnum, RowActionEnum actionEnum) {
        // Same guards as the view lookup above, but this returns the row's data entity instead of
        // its view.
        if (entityList == null || entityList.size() == 0) {
            return null;
        }

        GroupView groupView = mGroupViewMap.get(groupEnum);

        if (groupView != null) {
            return groupView.getRowEntityByAction(actionEnum);
        }
        return null;

    }

}
