/*
 * Offers reading display settings: a segment control for article font size and a switch for the
 * day or night theme. initData maps the saved font size to a segment index. initView selects that
 * segment and flips the switch in night mode. The listeners set in setListener save changes and
 * post them on the event bus, and tapping the mask closes the panel with its exit animation.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.widget.BBSegmentControl;
import com.valbelor.bibi.widget.BBSwitchButton;
import com.valbelor.dayornight.ThemeInit;

public class FragmentDisplayMode extends BaseAnimationFragment implements BBSegmentControl.OnSegmentControlClickListener, BBSwitchButton.OnToggleChanged {
    @BindView(R.id.sc_font)
    BBSegmentControl mSCFont;
    @BindView(R.id.sb_day_night)
    BBSwitchButton mSBDayNight;

    private int scSelectIndex;

    public static final FragmentDisplayMode getInstance() {
        FragmentDisplayMode instance = new FragmentDisplayMode();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_display_mode;
    }

    @Override
    public void initData() {
        scSelectIndex = SharedPreferenceManager.getEqByFontSize(SharedPreferenceManager.getArticleFontSize());
    }

    @Override
    protected void initView() {
        super.initView();
        // The index already matches, so if this click reaches onSegmentViewClick nothing is saved
        // or posted.
        mSCFont.triggerSegmentClick(scSelectIndex);
        if(!ThemeInit.isDay()) {
            mSBDayNight.toggle();
        }
    }

    @Override
    protected void setListener() {
        mSCFont.setOnSegmentViewClickListener(this);
        mSBDayNight.setOnToggleChanged(this);
    }

    @Override
    public void onSegmentViewClick(View view, int eq) {
        // Tapping the selected segment again does nothing; a new segment's index is converted to a
        // font size, saved, and announced.
        if(scSelectIndex != eq) {
            scSelectIndex = eq;
            int changeFontSize = SharedPreferenceManager.getFontSizeByEq(eq);
            SharedPreferenceManager.putArticleFontSize(changeFontSize);
            EventUtils.post(new EventType(EventEnum.EventArticleFontSize));
        }
    }

    @Override
    public void onToggle(BBSwitchButton view, boolean on) {
        Boolean isDay = ThemeInit.isDay();
        // The switch is on for night, so isDay equal to on means the saved theme disagrees with
        // the switch. For example, switching on in day mode (true == true) saves isDay as false.
        // If the toggle in initView reaches here in night mode, isDay false differs from on true,
        // so nothing changes.
        if(isDay == on) {
            ThemeInit.saveBoolean("isDay", !on);
            EventUtils.post(new EventType(EventEnum.EventArticleTheme));
            // The observable is static and may be null; it is notified only when set.
            if (null != ThemeInit.mViewObservable) {
                ThemeInit.mViewObservable.observableChange();
            }
        }
    }

    @OnClick({R.id.layout_mask})
    public void onViewClick(View view) {
        closeAnimation();
    }
}
