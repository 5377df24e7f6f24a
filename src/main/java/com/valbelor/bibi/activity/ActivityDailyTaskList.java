/*
 * Shows the daily task list through ActivityEasyRecyclerView's load flow. It supplies the title, a
 * header image, the adapter style, the JSON key "task_list" and the request, and it turns on
 * pull-to-refresh. A tap on a row's operate button arrives as an EventBus event carrying the row
 * position. For a completed task that is not the star type, it asks the server for the reward and,
 * on success, marks the matching row as awarded.
 */
package com.valbelor.bibi.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindString;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.DailyTask;
import com.valbelor.bibi.enums.EmptyTipEnum;
import com.valbelor.bibi.enums.TaskStatusEnum;
import com.valbelor.bibi.enums.TaskTypeEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.TitleAndTipManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityDailyTaskList extends ActivityEasyRecyclerView<DailyTask> {

    @BindString(R.string.head_daily_task)
    String toolbarTitle;

    @Override
    public String getBigViewTitle() {
        return toolbarTitle;
    }

    @Override
    protected View getHeadView() {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.bg_task_2x);
        return imageView;
    }

    /**
     * This value reaches EasyCommonListAdapter through the base getAdapter as its style argument.
     */
    @Override
    public int getAdapterStyle() {
        return 1009;
    }

    /**
     * A non-null tip makes the base class install getEmptyView, which this class overrides with a
     * task-specific view from TitleAndTipManager.
     */
    @Override
    public String getEmptyTip() {
        return "";
    }

    @Override
    protected View getEmptyView() {
        return TitleAndTipManager.getEmptyTipView(this, EmptyTipEnum.DailyTask);
    }

    @Override
    public String getDataKey() {
        return "task_list";
    }

    /**
     * Enables pull-to-refresh, which reloads through postRequest starting again from page 1.
     */
    @Override
    protected Boolean needRefresh() {
        return true;
    }

    @Override
    public void postRequest(BaseCallback callback) {
        BBNetworking.requestDailyTaskListSuccess(callback);
    }

    @Override
    public void onItemClick(int position, DailyTask dailyTask) {

    }

    /**
     * The handler runs on the main thread, so it can touch the adapter directly. Only the
     * task-list operate event is handled, and its data is the tapped row's position.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        switch (eventType.getType()) {
            case EventItemClickWithOperateAtTaskList: {
                int position = (int) eventType.getData();
                onBtnOperate(position);
                break;
            }
            default:
                break;
        }
    }

    private void onBtnOperate(final int position) {
        final List<DailyTask> dailyTaskList = (List<DailyTask>) adapter.getAllData();
        // The list and task are captured as finals because the reply callback reads them later.
        final DailyTask dailyTask = dailyTaskList.get(position);
        final int size = dailyTaskList.size();
        int taskStatus = dailyTask.getTaskState();
        if (taskStatus == TaskStatusEnum.TaskStatusComplete.getValue()) {
            // The config id is held as a string and parsed here, so a non-numeric id throws
            // NumberFormatException.
            int configId = Integer.valueOf(dailyTask.getTaskConfigId());
            // Star-type tasks send no reward request from this button, and tasks in any state
            // other than complete are ignored.
            if (configId != TaskTypeEnum.TaskTypeStar.getValue()) {
                BaseCallback callback = SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {
                    @Override
                    public void onError(int errno, String error) {
                        // On failure the adapter's load-more footer is paused.
                        adapter.pauseMore();
                    }

                    @Override
                    public void onSuccess(Map<String, String> map) {
                        // Scans the captured list for the first task with the same config id, sets
                        // it to awarded and refreshes the adapter. The loop stops at that first
                        // match.
                        for (int i = 0; i < size; i++) {
                            DailyTask task = dailyTaskList.get(i);
                            if (task.getTaskConfigId().equals(dailyTask.getTaskConfigId())) {
                                task.setTaskState(TaskStatusEnum.TaskStatusAwarded.getValue());
                                adapter.update(task, position);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                });
                BBNetworking.requestDailyTaskAwardWithTaskConfigId(configId, callback);
            }
        }
    }

    @Override
    protected Boolean isAllowBindPlayer() {
        return true;
    }
}
