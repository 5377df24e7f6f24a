/*
 * Groups a list of AlbumCate subcategories under one parent category name and icon, as a
 * Serializable bean whose list elements are Serializable as well.
 */
package com.valbelor.bibi.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumParentCate implements Serializable{
    public AlbumParentCate(){

    }

    private String category_parent_name;//大分类标题
    private String category_parent_icon;//大分类icon
    /**
     * Null until setCategoryList is called; the getter returns this same list, so a caller's
     * changes to it change the bean.
     */
    private ArrayList<AlbumCate> category_list;//小分类列表

    public String getCategoryParentName(){
        return category_parent_name;
    }

    public void setCategoryParentName(String category_parent_name){
        this.category_parent_name = category_parent_name;
    }

    public String getCategoryParentIcon(){
        return category_parent_icon;
    }

    public void setCategoryParentIcon(String category_parent_icon){
        this.category_parent_icon = category_parent_icon;
    }

    public ArrayList<AlbumCate> getCategoryList(){
        return category_list;
    }

    public void setCategoryList(ArrayList<AlbumCate> category_list){
        this.category_list = category_list;
    }
}
