/*
 * Collects what is entered when publishing a work, plus a linked LocalRec, through plain accessors
 * with no validation.
 */
package com.valbelor.bibi.entity;

public class Publish {

	private String rec_title;//作品标题
	/**
	 * Category as an int; it reads 0 until set, so callers cannot tell an unset category from one
	 * coded 0.
	 */
	private int rec_cate;
	private int rec_private;//是否私密作品
	private String rec_mood;//心情
	private String rec_file_path;//用于存放上传成功之后的文件路径

	/**
	 * Null until setLocalRec is called; the getter then returns that same LocalRec object, so
	 * changes made through either reference are shared.
	 */
	private LocalRec local_rec;

	public String getRecTitle() {
		return rec_title;
	}

	public void setRecTitle(String rec_title) {
		this.rec_title = rec_title;
	}

	public int getRecCate() {
		return rec_cate;
	}

	public void setRecCate(int rec_cate) {
		this.rec_cate = rec_cate;
	}

	public int getRecPrivate() {
		return rec_private;
	}

	public void setRecPrivate(int rec_private) {
		this.rec_private = rec_private;
	}

	public String getRecMood() {
		return rec_mood;
	}

	public void setRecMood(String rec_mood) {
		this.rec_mood = rec_mood;
	}

	public String getRecFilePath() {
		return rec_file_path;
	}

	public void setRecFilePath(String rec_file_path) {
		this.rec_file_path = rec_file_path;
	}

	public LocalRec getLocalRec() {
		return local_rec;
	}

	public void setLocalRec(LocalRec local_rec) {
		this.local_rec = local_rec;
	}

}
