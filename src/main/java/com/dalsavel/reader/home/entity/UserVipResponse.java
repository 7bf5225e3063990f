/*
 * Response entity with a single string field, data, exposed through a getter only.
 */
package com.dalsavel.reader.home.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.torlebex.qmsdk.base.entity.INetEntity;

public class UserVipResponse implements INetEntity {

	public static ChangeQuickRedirect changeQuickRedirect;

	private String data;

	public String getData() {
		return data;
	}
}
