/*
 * Describes one recommendation column: a trigger id, a style code, a title and its album entries;
 * unlike the other beans here it is neither Serializable nor Parcelable.
 */
package com.valbelor.bibi.entity;

import java.util.ArrayList;

public class AlbumRecommend{
    private int album_trigger_id;//专题分类ID或栏目ID
    private int album_style;//栏目样式 1.横向 2.竖向
    private String album_recommend_title;//栏目标题
    /**
     * Typed as Object, so any kind of element can be stored; callers must check and cast each one
     * before use.
     */
    private ArrayList<Object> album_data;//大类数组

    public int getAlbumTriggerId(){
        return album_trigger_id;
    }

    public void setAlbumTriggerId(int album_trigger_id){
        this.album_trigger_id = album_trigger_id;
    }

    public int getAlbumStyle(){
        return album_style;
    }

    public void setAlbumStyle(int album_style){
        this.album_style = album_style;
    }

    public String getAlbumRecommendTitle(){
        return album_recommend_title;
    }

    public void setAlbumRecommendTitle(String album_recommend_title){
        this.album_recommend_title = album_recommend_title;
    }

    public ArrayList<Object> getAlbumData(){
        return album_data;
    }

    public void setAlbumData(ArrayList<Object> album_data){
        this.album_data = album_data;
    }
}
