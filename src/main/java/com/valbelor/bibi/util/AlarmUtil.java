/*
 * Schedules and cancels a one-shot pause broadcast for a Reminder through AlarmManager. Both
 * public methods build their PendingIntent in buildPendingIntent, so they always agree on action,
 * package and request code. The Reminder id is the request code, so there is one alarm per id, and
 * setting it again replaces the earlier one.
 */
package com.valbelor.bibi.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.entity.Reminder;

/**
 * 定时暂停: 到时向 PlayerService 发送暂停广播, 闹钟以 Reminder 的 id 区分
 */
public class AlarmUtil {

    public static void setAlarm(Context context, Reminder reminder) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC_WAKEUP reads getTime as wall-clock epoch milliseconds and wakes the device to
            // deliver the broadcast.
            alarmManager.set(AlarmManager.RTC_WAKEUP, reminder.getTime(), buildPendingIntent(context, reminder));
        }
    }

    public static void cancelAlarm(Context context, Reminder reminder) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            PendingIntent pendingIntent = buildPendingIntent(context, reminder);
            alarmManager.cancel(pendingIntent);
            // Besides removing the alarm, the PendingIntent itself is cancelled so it can no
            // longer be sent.
            pendingIntent.cancel();
        }
    }

    // The same id gives an equal PendingIntent, so cancel finds the one that set made.
    private static PendingIntent buildPendingIntent(Context context, Reminder reminder) {
        Intent intent = new Intent(AppConstant.ACTION.ACTION_PAUSE);
        // Setting the package makes the broadcast explicit, so it reaches only this app.
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, reminder.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
