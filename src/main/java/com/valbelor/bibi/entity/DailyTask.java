/*
 * Describes one daily task by combining its configured definition (config id, title, target count
 * and gold value) with one user's progress (task id, uid, current count and state). The accessors
 * read and write fields unchanged. The class does not compare the current count with the target,
 * and it does not change the state.
 */
package com.valbelor.bibi.entity;

public class DailyTask {

    private String task_config_id;
    private String task_config_title;
    /**
     * The target and task_cur_num are both ints, so progress compares directly, for example 3
     * against a target of 5.
     */
    private int task_config_dest_num;
    /**
     * Held as a String rather than a number, so it must be parsed before any arithmetic;
     * Integer.parseInt throws on null or non-numeric text.
     */
    private String task_config_gold;
    private String task_id;
    private String task_uid;
    private int task_cur_num;
    /**
     * An int code whose values are not defined in this class.
     */
    private int task_state;

    public String getTaskConfigId() {
        return task_config_id;
    }

    public void setTaskConfigId(String task_config_id) {
        this.task_config_id = task_config_id;
    }

    public String getTaskConfigTitle() {
        return task_config_title;
    }

    public void setTaskConfigTitle(String task_config_title) {
        this.task_config_title = task_config_title;
    }

    public int getTaskConfigDestNum() {
        return task_config_dest_num;
    }

    public void setTaskConfigDestNum(int task_config_dest_num) {
        this.task_config_dest_num = task_config_dest_num;
    }

    public String getTaskConfigGold() {
        return task_config_gold;
    }

    public void setTaskConfigGold(String task_config_gold) {
        this.task_config_gold = task_config_gold;
    }

    public String getTaskId() {
        return task_id;
    }

    public void setTaskId(String task_id) {
        this.task_id = task_id;
    }

    public String getTaskUid() {
        return task_uid;
    }

    public void setTaskUid(String task_uid) {
        this.task_uid = task_uid;
    }

    public int getTaskCurNum() {
        return task_cur_num;
    }

    public void setTaskCurNum(int task_cur_num) {
        this.task_cur_num = task_cur_num;
    }

    public int getTaskState() {
        return task_state;
    }

    public void setTaskState(int task_state) {
        this.task_state = task_state;
    }
}
