/*
 * Pairs a group heading with the tag its Mp3Info entries share.
 */
package com.valbelor.bibi.entity;

/**
 * 音乐列表的分类(分组标题)
 */
public class Mp3Type {
    private String name;
    private int tag;//与该分类下 Mp3Info 的 tag 相同

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
