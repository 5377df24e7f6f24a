/*
 * Bottom sheet dialog that lists the SheetEntity items passed as "sheet_list". The container is
 * given one click listener: the one set through setOnSheetListener, or else the fragment itself.
 * When the fragment handles a click, it closes and posts an EventSheetItemViewClick with the
 * chosen action on the event bus.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.widget.sheet.OnSheetClickListener;
import com.valbelor.bibi.widget.sheet.SheetActionEnum;
import com.valbelor.bibi.widget.sheet.SheetEntity;
import com.valbelor.bibi.widget.sheet.SheetListContainer;
import com.valbelor.bibi.widget.sheet.SheetView;

import java.util.ArrayList;

public class DialogFragmentSheet extends BaseAnimationDialogFragment implements OnSheetClickListener {

    public static final DialogFragmentSheet getInstance(Bundle bundle) {
        DialogFragmentSheet sheet = new DialogFragmentSheet();
        sheet.setArguments(bundle);
        return sheet;
    }

    @BindView(R.id.layout_bottom_area)
    SheetListContainer mLayoutBottomArea;

    /**
     * Read in disposeView, so it must be set before the view is set up to take effect.
     */
    private OnSheetClickListener mSheetListener;

    private ArrayList<SheetEntity> mSheetEntityList;

    public void setOnSheetListener(OnSheetClickListener onSheetListener) {
        this.mSheetListener = onSheetListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sheet;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The list is stored as a Serializable, so it comes back through an unchecked cast.
            mSheetEntityList = (ArrayList<SheetEntity>) bundle.getSerializable("sheet_list");
        } else {
            // Without arguments the sheet shows an empty list.
            mSheetEntityList = new ArrayList<SheetEntity>();
        }
    }

    @Override
    protected boolean isSupportedClickClose() {
        return true;
    }

    @Override
    protected void disposeView() {
        mLayoutBottomArea.initializeData(mSheetEntityList, mSheetListener == null ? this : mSheetListener);
        mLayoutBottomArea.notifyDataChanged();
    }

    /**
     * Closes first, and posts the event only when no external listener was given, so the event bus
     * is the default channel.
     */
    @Override
    public void onSheetClick(SheetView v, SheetActionEnum sheetActionEnum) {
        closeAnimation();
        if (mSheetListener == null) {
            EventUtils.post(new EventType(EventEnum.EventSheetItemViewClick, sheetActionEnum));
        }
    }
}
