/*
 * Binds one DailyTask row: gold amount, title, an icon looked up by the task's config id, and
 * either a progress counter or an operate button chosen by task state. In progress shows
 * current/target, complete shows a button whose tap posts an event carrying the row's data
 * position, and awarded shows a finished image with no click handling. The same button view is
 * reused across states, so each branch sets its own tag, listener and visibility.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.DailyTask;
import com.valbelor.bibi.enums.TaskStatusEnum;
import com.valbelor.bibi.enums.TaskTypeEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.BBLightButton;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 每日任务
 *
 */
public class DailyTaskListHolder extends BaseViewHolder<DailyTask> implements View.OnClickListener {

    private ImageView iv_icon;
    private TextView tv_gold;
    private TextView tv_name;
    private TextView tv_progress;
    private BBLightButton btn_operate;

    protected EasyCommonListAdapter adapter;

    public DailyTaskListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, R.layout.adapter_item_daily_task);
        this.adapter = adapter;

        /**
         *在此使用 $ 为view赋值，比起每次都使用 findViewById 效率可以提高很多
         */
		iv_icon = $(R.id.iv_icon);
		tv_gold = $(R.id.tv_gold);
		tv_name = $(R.id.tv_name);
        tv_progress = $(R.id.tv_progress);
        btn_operate = $(R.id.btn_operate);
    }

    @Override
    public void setData(DailyTask data) {
        // getTaskConfigId() must hold a decimal integer string; Integer.valueOf throws
        // NumberFormatException on anything else, before any view is touched.
        int configId = Integer.valueOf(data.getTaskConfigId());
        int taskStatus = data.getTaskState();

        tv_gold.setText(data.getTaskConfigGold());
        tv_name.setText(data.getTaskConfigTitle());

        // The icon is found by resource name; for example, config id 3 looks up "icon_task_3_2x"
        // among the mipmaps of the app package.
        String name = "icon_task_" + configId + "_2x";
        int resID = BBApp.getContext().getResources().getIdentifier(name, "mipmap", AppManager.getPackageName());
        iv_icon.setImageResource(resID);

        // A state matching none of the three branches leaves the progress text and button as the
        // previous bind left them.
        if (taskStatus == TaskStatusEnum.TaskStatusProgress.getValue()) {
            tv_progress.setText(String.format("%1$s/%2$s", data.getTaskCurNum(), data.getTaskConfigDestNum()));
            UIUtils.show(tv_progress);
            UIUtils.hide(btn_operate);
        } else if (taskStatus == TaskStatusEnum.TaskStatusComplete.getValue()) {
            int btnResId;
            // The daily and star task types get their own button images, and any other completed
            // task gets the generic one.
            if (configId == TaskTypeEnum.TaskTypeDaily.getValue()) {
                //每日签到
                btnResId = R.mipmap.btn_task_signin_2x;
            } else if (configId == TaskTypeEnum.TaskTypeStar.getValue()) {
                //给我们一个好评
                btnResId = R.mipmap.btn_task_go_2x;
            } else {
                btnResId = R.mipmap.btn_task_get_2x;
            }
            btn_operate.setBackgroundResource(btnResId);
            // setBackgroundResource runs first, then the drawable returned by newSelector()
            // replaces it as the background.
            btn_operate.setBackgroundDrawable(btn_operate.newSelector());
            // The tag is the data position, which onClick posts as the event payload.
            btn_operate.setTag(getDataPosition());
            btn_operate.setOnClickListener(this);
            UIUtils.hide(tv_progress);
            UIUtils.show(btn_operate);
        } else if (taskStatus == TaskStatusEnum.TaskStatusAwarded.getValue()) {
            // An awarded task shows the finished image, and the listener and tag are cleared here.
            btn_operate.setBackgroundResource(R.mipmap.btn_task_finished_2x);
            btn_operate.setOnClickListener(null);
            btn_operate.setTag(null);
            UIUtils.hide(tv_progress);
            UIUtils.show(btn_operate);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_operate:
                //领取或签到
                EventUtils.post(new EventType(EventEnum.EventItemClickWithOperateAtTaskList, v.getTag()));
                break;
        }
    }
}
