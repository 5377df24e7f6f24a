/*
 * Serializable record of one song entry with an int id, position, title, singer, URL and a long
 * duration, read and written only through plain accessors.
 */
package com.valbelor.bibi.entity;

import java.io.Serializable;

public class Song implements Serializable {
	/**
	 * Pinned so serialized Songs still deserialize after compatible field changes; editing it
	 * breaks reading of older streams.
	 */
	private static final long serialVersionUID = 7546059433609217244L;
	/*
	 * "song_id": 歌曲资料id,int
	 * "index": 顺序
	 * "song_title": 歌词目录或ka目录名
	 * "song_singer": 演唱者
	 * "song_url": 歌词文件地址或ka地址
	 * "song_timelen": 时长，毫秒数
	 */
	private int song_id;
	private int index;
	private String song_title;
	private String song_singer;
	private String song_url;
	/**
	 * A long holds values beyond Integer.MAX_VALUE, which as milliseconds is 2147483647 ms, about
	 * 24.8 days.
	 */
	private long song_timelen;

	public int getSongId() {
		return song_id;
	}

	public void setSongId(int song_id) {
		this.song_id = song_id;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getSongTitle() {
		return song_title;
	}

	public void setSongTitle(String song_title) {
		this.song_title = song_title;
	}

	public String getSongSinger() {
		return song_singer;
	}

	public void setSongSinger(String song_singer) {
		this.song_singer = song_singer;
	}

	public String getSongUrl() {
		return song_url;
	}

	public void setSongUrl(String song_url) {
		this.song_url = song_url;
	}

	public long getSongTimelen() {
		return song_timelen;
	}

	public void setSongTimelen(long song_timelen) {
		this.song_timelen = song_timelen;
	}
}
