/*
 * Data holder for one sensitive-word entry that Android can pass between components as a Parcel.
 * writeToParcel and the Parcel constructor form a matched pair, and CREATOR lets the framework
 * rebuild single instances and arrays from a Parcel.
 */
package com.valbelor.bibi.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表示敏感词（例如：粗口等等）
 *
 */
public class Sensitive implements Parcelable {
	private int sensitive_id;
	private String sensitive_name;//名字
	private String sensitive_icon;//对应勋章图标
	private int sensitive_value;//敏感值


	public int getSensitiveId() {
		return sensitive_id;
	}

	public void setSensitiveId(int sensitive_id) {
		this.sensitive_id = sensitive_id;
	}

	public String getSensitiveName() {
		return sensitive_name;
	}

	public void setSensitiveName(String sensitive_name) {
		this.sensitive_name = sensitive_name;
	}

	public String getSensitiveIcon() {
		return sensitive_icon;
	}

	public void setSensitiveIcon(String sensitive_icon) {
		this.sensitive_icon = sensitive_icon;
	}

	public int getSensitiveValue() {
		return sensitive_value;
	}

	public void setSensitiveValue(int sensitive_value) {
		this.sensitive_value = sensitive_value;
	}

	/**
	 * Leaves both ints at 0 and both Strings null.
	 */
	public Sensitive() {
	}

	public Sensitive(int sensitive_id, String sensitive_name, String sensitive_icon, int sensitive_value) {
		this.sensitive_id = sensitive_id;
		this.sensitive_name = sensitive_name;
		this.sensitive_icon = sensitive_icon;
		this.sensitive_value = sensitive_value;
	}

	/**
	 * Reads in exactly the order writeToParcel writes: int, String, String, int. Reordering either
	 * side alone shifts every later value into the wrong field.
	 */
	public Sensitive(Parcel in) {
		sensitive_id = in.readInt();
		sensitive_name = in.readString();
		sensitive_icon = in.readString();
		sensitive_value = in.readInt();
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that no file descriptors are among the written contents.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sensitive_id);
		dest.writeString(sensitive_name);
		dest.writeString(sensitive_icon);
		dest.writeInt(sensitive_value);
	}

	/**
	 * Android looks up this public static field by name when unparceling; createFromParcel
	 * delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<Sensitive> CREATOR = new Parcelable.Creator<Sensitive>() {
		@Override
		public Sensitive createFromParcel(Parcel in) {
			return new Sensitive(in);
		}

		@Override
		public Sensitive[] newArray(int size) {
			return new Sensitive[size];
		}
	};
}
