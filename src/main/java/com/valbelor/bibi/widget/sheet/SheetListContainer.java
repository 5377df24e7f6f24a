/*
 * A vertical, white list that turns SheetEntity items into SheetView children. Callers first pass
 * the list and a click listener to initializeData, then call notifyDataChanged. That call builds
 * one SheetView per entity in list order, adds it as a child, and records it in a map keyed by its
 * action enum.
 */
package com.valbelor.bibi.widget.sheet;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valbelor.bibi.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SheetListContainer extends LinearLayout{

    private Context context;
    private List<SheetEntity> sheetList;
    private OnSheetClickListener listener;
    private Map<SheetActionEnum, SheetView> mSheetViewMap;

    public SheetListContainer(Context context){
        this(context, null);
    }

    public SheetListContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.mSheetViewMap = new HashMap<>();
        initializeView();
    }

    public void initializeView() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);
    }

    public void initializeData(List<SheetEntity> sheetList, OnSheetClickListener listener) {
        this.sheetList = sheetList;
        this.listener = listener;
    }

    public void notifyDataChanged() {
        final int size = sheetList == null ? 0 : sheetList.size();
        // With null or empty data the container hides itself and adds no views.
        if(sheetList == null || size == 0){
            setVisibility(GONE);
            return;
        }

        // Existing children are not removed first, so each further call appends another full set
        // of views.
        for(int i=0; i<size; i++){
            final SheetEntity sheetEntity = sheetList.get(i);
            final SheetView sheetView = new SheetView(context);
            sheetView.initializeData(sheetEntity, listener);
            sheetView.notifyDataChanged();

            addView(sheetView);
            // When several entries share an action enum, only the last view stays in the map.
            mSheetViewMap.put(sheetEntity.getSheetActionEnum(), sheetView);
        }
    }
}
