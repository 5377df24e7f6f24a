/*
 * Holds one album record with its task-batch progress, the current article and the sensitive-word
 * list, and lets Android pass it between components as a Parcelable. Fields are filled by the full
 * constructor, by setters or by the Parcel constructor. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order, since a Parcel stores no field names. The nested
 * Product and Article go into the parcel as Java-serialized objects, while the Sensitive list is
 * written element by element with writeList.
 */
package com.valbelor.bibi.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

//大类
public class Album implements Parcelable{
    //大类对象名称
    private int album_id;//大类id
    private int album_product_id;//关联产品id
    private String album_title;//大类标题
    private String album_desc;//大类描述
    private String album_icon;//大类图标
    private String album_img;//大类背景图
    private String album_introduction_md5;//产品说明书的MD5值
    private int album_article_num;//大类下的文章数
    private int album_is_buy;//是否已购
    private String album_cate;//大类的分类
    private String album_topic;//大类的专题
    private String index_name;//大类的类标题
    /**
     * Starts as an empty Product rather than null, so getAlbumProductData on a no-arg Album
     * returns an object; the full constructor or the setter can still replace it with null.
     */
    private Product album_product_data = new Product();//拓展的关联产品对象
    //批次 关联任务相关
    private int album_cursor_article_id;//已完成的文章游标
    private int album_is_join_task;//批次 是否加入任务
    private int album_finish_state;//批次 任务是否完成
    private int album_article_finish_num;// 批次 已经完成文章数
    private int album_task_days;//批次 总任务天数
    private int album_parent_cate;//批次 分类
    /**
     * A long, so it is written with writeLong and read with readLong; reading it with readInt
     * would shift every field after it.
     */
    private long album_task_finish_time;//批次 任务完成时间
    //批次-文章相关
    private Article album_article_data = new Article();//批次 下当前需要写的文章
    //敏感词数据
    private List<Sensitive> album_sensitive_data = new ArrayList<>();//敏感词数据
    //今日接力排行 相关
    private int today_type;//今日接力排行 推荐类型 0：默认 1：编辑推荐 2：产品安利 3：友情推荐


    /**
     * Leaves every int and long at 0 and every String null, while the product, article and
     * sensitive list keep their field initializers: an empty Product, an empty Article and an
     * empty ArrayList.
     */
    public Album(){

    }

    /**
     * Stores each argument directly, including the Product, Article and list by reference, so a
     * null passed for any of them stays null; today_type is not a parameter and stays 0 until
     * setTodayType is called.
     */
    public Album(int album_id, int album_product_id, String album_title, String album_desc, String album_icon, String album_img, String album_introduction_md5, int album_article_num, int album_is_buy, String album_cate, String album_topic, String index_name, Product album_product_data, int album_cursor_article_id, int album_is_join_task, int album_finish_state, int album_article_finish_num, int album_task_days, int album_parent_cate, long album_task_finish_time, Article album_article_data, List<Sensitive> album_sensitive_data){
        this.album_id = album_id;
        this.album_product_id = album_product_id;
        this.album_title = album_title;
        this.album_desc = album_desc;
        this.album_icon = album_icon;
        this.album_img = album_img;
        this.album_introduction_md5 = album_introduction_md5;
        this.album_article_num = album_article_num;
        this.album_is_buy = album_is_buy;
        this.album_cate = album_cate;
        this.album_topic = album_topic;
        this.index_name = index_name;
        this.album_product_data = album_product_data;
        this.album_cursor_article_id = album_cursor_article_id;
        this.album_is_join_task = album_is_join_task;
        this.album_finish_state = album_finish_state;
        this.album_article_finish_num = album_article_finish_num;
        this.album_task_days = album_task_days;
        this.album_parent_cate = album_parent_cate;
        this.album_task_finish_time = album_task_finish_time;
        this.album_article_data = album_article_data;
        this.album_sensitive_data = album_sensitive_data;
    }

    /**
     * Rebuilds an Album from a Parcel filled by writeToParcel, reading each field with the
     * matching type in the written order; an extra, missing or reordered read here without the
     * same change there gives every later field the wrong bytes.
     */
    public Album(Parcel in){
        album_id = in.readInt();
        album_product_id = in.readInt();
        album_title = in.readString();
        album_desc = in.readString();
        album_icon = in.readString();
        album_img = in.readString();
        album_introduction_md5 = in.readString();
        album_article_num = in.readInt();
        album_is_buy = in.readInt();
        album_cate = in.readString();
        album_topic = in.readString();
        index_name = in.readString();
        // readSerializable returns a plain Serializable, so this cast holds only because
        // writeToParcel wrote a Product at this position; a null written there reads back as null.
        album_product_data = (Product) in.readSerializable();
        album_cursor_article_id = in.readInt();
        album_is_join_task = in.readInt();
        album_finish_state = in.readInt();
        album_article_finish_num = in.readInt();
        album_task_days = in.readInt();
        album_parent_cate = in.readInt();
        album_task_finish_time = in.readLong();
        // Same rule as the product: the cast relies on writeToParcel writing the Article here,
        // after album_task_finish_time.
        album_article_data = (Article) in.readSerializable();
        // readList appends to the list it is given instead of replacing it; here that is the empty
        // ArrayList from the field initializer, which runs before this constructor body, so the
        // result holds only the parcelled elements. Passing Sensitive's class loader lets Parcel
        // load the elements' class.
        in.readList(album_sensitive_data, Sensitive.class.getClassLoader());
        // Read last because writeToParcel writes today_type last, after the list.
        today_type = in.readInt();
    }

    public int getAlbumId(){
        return album_id;
    }

    public void setAlbumId(int album_id){
        this.album_id = album_id;
    }

    public int getAlbumProductId(){
        return album_product_id;
    }

    public void setAlbumProductId(int album_product_id){
        this.album_product_id = album_product_id;
    }

    public String getAlbumTitle(){
        return album_title;
    }

    public void setAlbumTitle(String album_title){
        this.album_title = album_title;
    }

    public String getAlbumDesc(){
        return album_desc;
    }

    public void setAlbumDesc(String album_desc){
        this.album_desc = album_desc;
    }

    public String getAlbumIcon(){
        return album_icon;
    }

    public void setAlbumIcon(String album_icon){
        this.album_icon = album_icon;
    }

    public String getAlbumImg(){
        return album_img;
    }

    public void setAlbumImg(String album_img){
        this.album_img = album_img;
    }

    public String getAlbumIntroductionMd5(){
        return album_introduction_md5;
    }

    public void setAlbumIntroductionMd5(String album_introduction_md5){
        this.album_introduction_md5 = album_introduction_md5;
    }

    public int getAlbumArticleNum(){
        return album_article_num;
    }

    public void setAlbumArticleNum(int album_article_num){
        this.album_article_num = album_article_num;
    }

    public int getAlbumIsBuy(){
        return album_is_buy;
    }

    public void setAlbumIsBuy(int album_is_buy){
        this.album_is_buy = album_is_buy;
    }

    public String getAlbumCate(){
        return album_cate;
    }

    public void setAlbumCate(String album_cate){
        this.album_cate = album_cate;
    }

    public String getAlbumTopic(){
        return album_topic;
    }

    public void setAlbumTopic(String album_topic){
        this.album_topic = album_topic;
    }

    public String getIndexName(){
        return index_name;
    }

    public void setIndexName(String index_name){
        this.index_name = index_name;
    }

    public Product getAlbumProductData(){
        return album_product_data;
    }

    public void setAlbumProductData(Product album_product_data){
        this.album_product_data = album_product_data;
    }

    public int getAlbumCursorArticleId(){
        return album_cursor_article_id;
    }

    public void setAlbumCursorArticleId(int album_cursor_article_id){
        this.album_cursor_article_id = album_cursor_article_id;
    }

    public int getAlbumIsJoinTask(){
        return album_is_join_task;
    }

    public void setAlbumIsJoinTask(int album_is_join_task){
        this.album_is_join_task = album_is_join_task;
    }

    public int getAlbumFinishState(){
        return album_finish_state;
    }

    public void setAlbumFinishState(int album_finish_state){
        this.album_finish_state = album_finish_state;
    }

    public int getAlbumArticleFinishNum(){
        return album_article_finish_num;
    }

    public void setAlbumArticleFinishNum(int album_article_finish_num){
        this.album_article_finish_num = album_article_finish_num;
    }

    public int getAlbumTaskDays(){
        return album_task_days;
    }

    public void setAlbumTaskDays(int album_task_days){
        this.album_task_days = album_task_days;
    }

    public int getAlbumParentCate(){
        return album_parent_cate;
    }

    public void setAlbumParentCate(int album_parent_cate){
        this.album_parent_cate = album_parent_cate;
    }

    public long getAlbumTaskFinishTime(){
        return album_task_finish_time;
    }

    public void setAlbumTaskFinishTime(long album_task_finish_time){
        this.album_task_finish_time = album_task_finish_time;
    }

    public Article getAlbumArticleData(){
        return album_article_data;
    }

    public void setAlbumArticleData(Article album_article_data){
        this.album_article_data = album_article_data;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it appear in this Album.
     */
    public List<Sensitive> getAlbumSensitiveData(){
        return album_sensitive_data;
    }

    /**
     * Accepts only an ArrayList, although the field and the getter use List; the full constructor
     * is the way to store some other List type.
     */
    public void setAlbumSensitiveData(ArrayList<Sensitive> album_sensitive_data){
        this.album_sensitive_data = album_sensitive_data;
    }

    public int getTodayType(){
        return today_type;
    }

    public void setTodayType(int today_type){
        this.today_type = today_type;
    }

    /**
     * 0 reports no special contents in this parcel.
     */
    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags){
        out.writeInt(album_id);
        out.writeInt(album_product_id);
        out.writeString(album_title);
        out.writeString(album_desc);
        out.writeString(album_icon);
        out.writeString(album_img);
        out.writeString(album_introduction_md5);
        out.writeInt(album_article_num);
        out.writeInt(album_is_buy);
        out.writeString(album_cate);
        out.writeString(album_topic);
        out.writeString(index_name);
        // writeSerializable runs Java serialization over the whole Product and every object it
        // refers to, so each of them must be serializable or this write throws.
        out.writeSerializable(album_product_data);
        out.writeInt(album_cursor_article_id);
        out.writeInt(album_is_join_task);
        out.writeInt(album_finish_state);
        out.writeInt(album_article_finish_num);
        out.writeInt(album_task_days);
        out.writeInt(album_parent_cate);
        out.writeLong(album_task_finish_time);
        // Article is Serializable, and its Sensitive list and UserInfo are serialized with it when
        // non-null, so those objects must be serializable too or this write fails.
        out.writeSerializable(album_article_data);
        // writeList writes the size and then each element through writeValue, so each Sensitive
        // must be a type writeValue supports; a null list is written as size -1, and the reader
        // then appends nothing and leaves the list empty.
        out.writeList(album_sensitive_data);
        out.writeInt(today_type);
    }

    /**
     * Android looks up this static CREATOR field to rebuild Albums from a Parcel; it hands the
     * work to the Parcel constructor.
     */
    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>(){
        @Override
        public Album createFromParcel(Parcel in){
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size){
            // Returns an array of nulls of the requested length for Parcel to fill.
            return new Album[size];
        }
    };
}
