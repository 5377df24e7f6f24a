/*
 * Lets the user pick a timeout from a checklist whose entries come from two string arrays, then
 * schedules it as an alarm. disposeView pre-selects the row whose "type" matches the stored
 * timeout. The left-button handler cancels the previous alarm when the type changes, schedules the
 * new one type seconds from now, and stores the new type.
 */
package com.valbelor.bibi.activity;

import android.view.View;

import butterknife.BindString;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.Reminder;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.util.AlarmUtil;

public class ActivityAlarm extends ActivityCheckBase {

    @BindString(R.string.head_time_out)
    String toolbarTitle;

    @Override
    protected int getTypeId() {
        return R.array.array_time_out_type;
    }

    @Override
    protected int getTitleId() {
        return R.array.array_time_out_title;
    }

    @Override
    public String getToolbarTitle() {
        return toolbarTitle;
    }

    @Override
    protected void disposeView() {
        // A stored value of 0 skips the search, and position stays -1 so the adapter's selection
        // is left untouched.
        int position = -1;
        int type = SharedPreferenceManager.getAlarmTimeOut();
        if (type != 0) {
            int max = mDataList.size();
            for (int i = 0; i < max; i++) {
                // Row types are strings, so the stored int is turned into text for the comparison;
                // for example 600 matches the row whose "type" is "600".
                if (mDataList.get(i).get("type").equals(type + "")) {
                    position = i;
                    break;
                }
            }
        }
        if (position != -1) {
            // The selection changes only when a match exists and differs from the current one.
            if (mAdapter.getSelectPosition() != position) {
                mAdapter.setSelectPosition(position);
            }
        }
    }

    @Override
    protected void onLeftButtonClick(View leftButton) {
        super.onLeftButtonClick(leftButton);
        if (mClickData != null) {
            // mClickData is the map of the tapped row; it is null when nothing was tapped, and
            // then nothing is scheduled.
            int oldType = SharedPreferenceManager.getAlarmTimeOut();
            int newType = Integer.valueOf(mClickData.get("type"));

            // Seconds to milliseconds; for example type 300 gives 300000, so the alarm fires five
            // minutes from now.
            int newDuration = newType * 1000;//秒转换为毫秒
            Reminder reminder = null;
            // A negative stored type with a new type of 0 schedules nothing. A non-negative stored
            // type that differs is cancelled first. Every other case schedules the new type, and
            // the type doubles as the alarm id.
            if (!(oldType < 0 && newType == 0)) {
                if (oldType >= 0 && oldType != newType) {
                    Reminder cancelOne = new Reminder();
                    cancelOne.setId(oldType);
                    AlarmUtil.cancelAlarm(BBApp.getContext(), cancelOne);
                    reminder = new Reminder();
                    reminder.setId(newType);
                    reminder.setTime(System.currentTimeMillis() + newDuration);
                } else {
                    reminder = new Reminder();
                    reminder.setId(newType);
                    reminder.setTime(System.currentTimeMillis() + newDuration);
                }
            }
            // The new type is stored only after its alarm has been set.
            if (reminder != null) {
                AlarmUtil.setAlarm(BBApp.getContext(), reminder);
                SharedPreferenceManager.putAlarmTimeOut(reminder.getId());
            }
        }
    }
}
