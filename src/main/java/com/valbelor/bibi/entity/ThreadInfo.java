/*
 * Realm-persisted, serializable record of one download thread's URL and its int start, end and
 * finished values. Every public getter and setter, toString and the six-argument constructor go
 * through the realmGet$ and realmSet$ methods rather than the fields. A Realm proxy subclass that
 * overrides those methods can therefore serve stored data, while a plain instance just uses the
 * fields.
 */
package com.valbelor.bibi.entity;

import io.realm.RealmObject;
import io.realm.ThreadInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * 用于下载线程实体类
 *
 */
public class ThreadInfo extends RealmObject implements Serializable, ThreadInfoRealmProxyInterface {

	private int id;//id
	private int thread_id;//线程id
	private String url;
	private int start;
	private int end;
	private int finished;


	public int getId() {
		return realmGet$id();
	}

	public void setId(int id) {
		realmSet$id(id);
	}

	public int getThreadId() {
		return realmGet$thread_id();
	}

	public void setThreadId(int thread_id) {
		realmSet$thread_id(thread_id);
	}

	public String getUrl() {
		return realmGet$url();
	}

	public void setUrl(String url) {
		realmSet$url(url);
	}

	public int getStart() {
		return realmGet$start();
	}

	public void setStart(int start) {
		realmSet$start(start);
	}

	public int getEnd() {
		return realmGet$end();
	}

	public void setEnd(int end) {
		realmSet$end(end);
	}

	public int getFinished() {
		return realmGet$finished();
	}

	public void setFinished(int finished) {
		realmSet$finished(finished);
	}

	/**
	 * When the object is a Realm proxy, injectObjectContext runs here so it is tied to its Realm
	 * before any accessor is used; a plain instance skips this step.
	 */
	public ThreadInfo() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	// 构造函数
	public ThreadInfo(int id, int thread_id, String url, int start, int end,
			int finished) {
		super();
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
		// Values go through realmSet$ after the context injection, so a managed proxy receives
		// them too; assigning the fields directly would bypass its overrides.
		realmSet$id(id);
		realmSet$thread_id(thread_id);
		realmSet$url(url);
		realmSet$start(start);
		realmSet$end(end);
		realmSet$finished(finished);
	}

	@Override
	public String toString() {
		// Uses the realmGet$ accessors so a managed proxy prints its stored values rather than the
		// plain fields.
		return "ThreadInfo [id=" + realmGet$id() + ",thread_id="+realmGet$thread_id()+", url=" + realmGet$url() + ", start=" + realmGet$start() + ", end="
				+ realmGet$end() + ", finished=" + realmGet$finished() + "]";
	}

	/**
	 * These accessors are the only code that touches the fields; the public methods all call them.
	 */
	@Override
	public int realmGet$end() {
		return end;
	}

	@Override
	public int realmGet$finished() {
		return finished;
	}

	@Override
	public int realmGet$id() {
		return id;
	}

	@Override
	public int realmGet$start() {
		return start;
	}

	@Override
	public int realmGet$thread_id() {
		return thread_id;
	}

	@Override
	public String realmGet$url() {
		return url;
	}

	@Override
	public void realmSet$end(int end) {
		this.end = end;
	}

	@Override
	public void realmSet$finished(int finished) {
		this.finished = finished;
	}

	@Override
	public void realmSet$id(int id) {
		this.id = id;
	}

	@Override
	public void realmSet$start(int start) {
		this.start = start;
	}

	@Override
	public void realmSet$thread_id(int thread_id) {
		this.thread_id = thread_id;
	}

	@Override
	public void realmSet$url(String url) {
		this.url = url;
	}

}
