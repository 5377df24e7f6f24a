/*
 * Describes one group of rows: an optional title, a spacer height used when the title is empty,
 * the row entities, and a GroupEnum key. ContainerView reads each field when it builds the group,
 * and uses the key to find the group again later.
 */
package com.valbelor.bibi.widget.groupview;

import java.util.List;

/**
 * 组件：组内内容
 * */

public class GroupEntity {
    private String title;
    private int height;
    /**
     * Kept by reference, and ContainerView passes this same list to the group's view.
     */
    private List<BaseRowEntity> groupRowList;
    //组的标示
    private GroupEnum groupEnum;

    /**
     * Sets the title to the empty string, so ContainerView draws a blank spacer of this height
     * instead of a title.
     */
    public GroupEntity(int height, List<BaseRowEntity> groupRowList, GroupEnum groupEnum) {
        this("",height,groupRowList,groupEnum);
    }
    public GroupEntity(String title, int height, List<BaseRowEntity> groupRowList, GroupEnum groupEnum) {
        this.title = title;
        this.height = height;
        this.groupRowList = groupRowList;
        this.groupEnum = groupEnum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<BaseRowEntity> getGroupRowList() {
        return groupRowList;
    }

    public void setGroupRowList(List<BaseRowEntity> groupRowList) {
        this.groupRowList = groupRowList;
    }

    public GroupEnum getGroupEnum() {
        return groupEnum;
    }

    public void setGroupEnum(GroupEnum groupEnum) {
        this.groupEnum = groupEnum;
    }
}
