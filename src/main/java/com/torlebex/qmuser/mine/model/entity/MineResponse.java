/*
 * Carries the personal-center response: the base profile, the VIP info, an error-data string and a
 * flag that says whether the data came from the network. MineRecyclerView.setData reads the
 * profile and VIP parts and copies the network flag onto the VIP info.
 */
package com.torlebex.qmuser.mine.model.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmuser.model.entity.mine_v2.VipInfo;
import com.torlebex.qmutil.TextUtil;

/**
 * 个人中心响应数据
 */
public class MineResponse implements INetEntity {

    //是否网络数据
    private boolean isNetData = true;
    public static ChangeQuickRedirect changeQuickRedirect;
    //描述用户登录信息
    private MineBaseInfo base_info;
    //VIP 信息
    private VipInfo vip_info;

    /**
     * getIsErrorData returns this through TextUtil.replaceNullString, but a supported PatchProxy
     * result takes precedence.
     */
    private String isErrorData;

    public MineBaseInfo getBase_info() {
        return base_info;
    }

    public String getIsErrorData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31219, new Class[0], String.class);
        if(result.isSupported){
			return (String) result.result;
		}
		return TextUtil.replaceNullString(isErrorData);
    }
    public boolean isNetData() {
        return isNetData;
    }

    public void setBase_info(MineBaseInfo base_info) {
        this.base_info = base_info;
    }

    public void setIsErrorData(String isErrorData) {
        this.isErrorData = isErrorData;
    }

    public void setNetData(boolean netData) {
        this.isNetData = netData;
    }

    /**
     * vip_info has no setter here, and this getter returns the stored instance, so setting
     * isFromNet on it changes the object this response holds.
     */
    public VipInfo getVipInfo() {
        return vip_info;
    }
}
