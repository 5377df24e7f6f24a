/*
 * Shows one group of rows as a white, vertical LinearLayout. The caller first passes the row
 * entities and click listener to initializeData, then calls notifyDataChanged. That call creates
 * one row view per entity, choosing the view by the entity's class, and may add a 1px divider
 * after it. The created views are indexed by RowActionEnum, so callers can later reach a row's
 * view or entity by its action.
 */
package com.valbelor.bibi.widget.groupview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupView extends LinearLayout {
    private Context context;
    private List<BaseRowEntity> entityList;
    private OnRowClickListener listener;
    /**
     * Filled by notifyDataChanged with one view per action; if two rows share an action, the later
     * row replaces the earlier entry.
     */
    private Map<RowActionEnum, BaseRowView> mRowViewMap;

    public GroupView(Context context) {
        this(context, null);
    }

    public GroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mRowViewMap = new HashMap<>();
        initializeView();
    }

    private void initializeView() {
        this.setBackgroundColor(0xFFFFFFFF);
        setOrientation(VERTICAL);
    }

    /**
     * Only stores the list and listener; nothing is drawn until notifyDataChanged runs.
     */
    public void initializeData(List<BaseRowEntity> entityList, OnRowClickListener listener) {
        this.entityList = entityList;
        this.listener = listener;
    }

    /**
     * A null or empty list hides the whole group with GONE and builds no rows.
     */
    public void notifyDataChanged() {
        if (entityList == null || entityList.size() == 0) {
            setVisibility(GONE);
            return;
        }
        int size = entityList.size();

        BaseRowView rowView = null;
        for (int i = 0; i < size; i++) {
            BaseRowEntity baseRowEntity = entityList.get(i);
            // The first matching instanceof branch wins, so this order decides which view an
            // entity that passes several checks gets; NormalRowEntity is checked last.
            if (baseRowEntity instanceof SwitchRowEntity) {
                rowView = new SwitchRowView(context);
            } else if (baseRowEntity instanceof MsgRowEntity) {
                rowView = new MsgRowView(context);
            } else if (baseRowEntity instanceof MeMsgRowEntity) {
                rowView = new MeMsgRowView(context);
            } else if (baseRowEntity instanceof LoginRowEntity) {
                rowView = new LoginRowView(context);
            } else if (baseRowEntity instanceof VoiceRowEntity) {
                rowView = new VoiceRowView(context);
            } else if (baseRowEntity instanceof CleanRowEntity) {
                rowView = new CleanRowView(context);
            } else if (baseRowEntity instanceof WealthRowEntity) {
                rowView = new WealthRowView(context);
            } else if (baseRowEntity instanceof NormalRowEntity) {
                rowView = new NormalRowView(context);
            }

            // Every row view gets the same listener, so one callback handles clicks from all rows
            // in the group.
            rowView.initializeData(baseRowEntity, listener);
            rowView.notifyDataChanged();
            this.addView(rowView);

            mRowViewMap.put(entityList.get(i).getRowActionEnum(), rowView);
            if (baseRowEntity.getBottomLine()) {
                // The divider is inset from the left by the text_space_left dimension.
                this.addView(createLineView(ResourceUtils.getDimens(R.dimen.text_space_left)));
            }
        }
    }

    private View createLineView(int leftMargin) {
        // A height of 1 is in raw pixels, so the divider stays a hairline at any density.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.height = 1;
        params.leftMargin = leftMargin;
        View line = new View(context);
        line.setBackgroundResource(R.color.item_line);
        line.setLayoutParams(params);
        return line;
    }

    /**
     * Returns null before notifyDataChanged has run, or when no row has that action.
     */
    public BaseRowView getRowViewByAction(RowActionEnum action) {
        return mRowViewMap.get(action);
    }

    /**
     * Searches the list in order and returns the first entity with the action, or null when the
     * list is null, empty or has no match.
     */
    public BaseRowEntity getRowEntityByAction(RowActionEnum action) {
        if (entityList == null || entityList.size() == 0) {
            return null;
        }
        int size = entityList.size();

        for (int i = 0; i < size; i++) {
            BaseRowEntity entity = entityList.get(i);
            if (entity.getRowActionEnum() == action) {
                return entity;
            }
        }
        return null;
    }
}
