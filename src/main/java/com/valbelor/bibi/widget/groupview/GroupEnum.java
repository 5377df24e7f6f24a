package com.valbelor.bibi.widget.groupview;

/**
 * 组件：组内Enum标识区分组
 * */

public enum GroupEnum{
    /**
     * Key for the group map in ContainerView; give each group a distinct value.
     */
    First,//第一组
    Second,//第二组
    Third,//第三组
    Fourth
}
