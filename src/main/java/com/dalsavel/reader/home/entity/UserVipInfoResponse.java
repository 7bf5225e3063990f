/*
 * Response entity holding a user's VIP status, vet and type strings. getIsVipStatus and toString
 * both defer to PatchProxy first and fall back to their own logic.
 */
package com.dalsavel.reader.home.entity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.io.Serializable;

public class UserVipInfoResponse implements Serializable, INetEntity {

	public static ChangeQuickRedirect changeQuickRedirect;

	private String status;              // vip状态 1:vip
	private String vet;
	/**
	 * type has no getter or setter here and is read only by toString.
	 */
	private String type;

	/**
	 * TextUtils.equals accepts null, so a missing status gives false. Any value other than exactly
	 * "1", such as "01" or " 1", also gives false.
	 */
	public boolean getIsVipStatus() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41121, new Class[0], Boolean.TYPE);
		return proxy.isSupported ? (Boolean) proxy.result : TextUtils.equals("1", status);
	}

	public String getStatus() {
		return status;
	}

	public String getVet() {
		return vet;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setVet(String vet) {
		this.vet = vet;
	}

	@Override
	public String toString() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41122, new Class[0], String.class);
		return proxy.isSupported ? (String) proxy.result : "UserVipInfoResponse{" +
				"status='" + status + '\'' +
				", vet='" + vet + '\'' +
				", type='" + type + '\'' +
				'}';
	}
}
