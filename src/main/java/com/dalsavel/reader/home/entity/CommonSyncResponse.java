/*
 * Response body read through Gson that holds a NobleInfo under the JSON key "noble" and a string
 * under the key "excl".
 */
package com.dalsavel.reader.home.entity;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.torlebex.qmsdk.base.entity.INetEntity;

import unnamed.NobleInfo;

public class CommonSyncResponse implements INetEntity {
	public static ChangeQuickRedirect changeQuickRedirect;

	@SerializedName("noble")
	private NobleInfo noble;
	/**
	 * SerializedName keeps the wire key "excl" for this field even though the field is named vip.
	 */
	@SerializedName("excl")
	private String vip;

	public NobleInfo getNoble() {
		return noble;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}
}
