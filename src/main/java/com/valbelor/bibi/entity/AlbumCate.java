/*
 * Holds one category with its id, name and icon and the topic it belongs to, as a Serializable
 * bean, so it can be stored or passed whole, for example inside the list held by AlbumParentCate.
 */
package com.valbelor.bibi.entity;

import java.io.Serializable;

public class AlbumCate implements Serializable{

    public AlbumCate(){

    }

    /**
     * Kept as a String while topic_id is an int, so callers compare category ids as text, not as
     * numbers; it is null until setCategoryId runs.
     */
    private String category_id;
    private String category_name;//分类标题
    private String category_icon;//分类icon
    private int topic_id;//分类的专题
    private String topic_name;//专题标题

    public String getCategoryId(){
        return category_id;
    }

    public void setCategoryId(String category_id){
        this.category_id = category_id;
    }

    public int getTopicId(){
        return topic_id;
    }

    public String getTopicName(){
        return topic_name;
    }

    public void setTopicName(String topic_name){
        this.topic_name = topic_name;
    }

    public void setTopicId(int topic_id){
        this.topic_id = topic_id;
    }

    public String getCategoryName(){
        return category_name;
    }

    public void setCategoryName(String category_name){
        this.category_name = category_name;
    }

    public String getCategoryIcon(){
        return category_icon;
    }

    public void setCategoryIcon(String category_icon){
        this.category_icon = category_icon;
    }
}
