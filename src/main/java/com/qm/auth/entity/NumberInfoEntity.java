/*
 * Holds the result of a one-click phone-number request: the status code, token, phone number,
 * carrier and start time, plus the entry point and style for the login popup. Status checks
 * compare resultCode with fixed codes. The carrier field may hold either a numeric code or a name.
 * getOperatorType turns it into a name, and getOperatorTitle turns that name into an agreement
 * title. getProtocolUrl and isOpen read remote configuration through SwitchConfig, and
 * getProtocolUrl returns the empty string while the one-click switch is off.
 */
package com.qm.auth.entity;

import com.torlebex.qmutil.TextUtil;

import unnamed.AppContext;
import unnamed.SwitchConfig;

public class NumberInfoEntity {

    private String resultCode; //返回码，103000 为成功

    private String token; //获取的 token

    private String securityphone; //获取到的手机号码

    private String operatorType; //运营商类型：1 移动 / 2 联通 / 3 电信，或直接为运营商名称

    private long startTime; //开始调用时间

    /**
     * Package-private and set only through its own accessors. It is separate from operatorType and
     * is not consulted by getOperatorType.
     */
    String operatorTypeString;
    String opToken;
    private int sourceFrom; //一键登录透出点
    /**
     * Defaults to 0 when no style is set. setShowStyle returns this, so it can be chained after
     * construction.
     */
    private int showStyle = 0;//弹框样式

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setSecurityphone(String securityphone) {
        this.securityphone = securityphone;
    }

    public String getSecurityphone() {
        return securityphone;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public String getOperatorType() {
        // Numeric codes become carrier names: "1", "2" and "3" each give one name, and another
        // number such as "4" gives "". A non-numeric value is returned exactly as stored.
        if (TextUtil.isNumer(operatorType)) {
            switch (operatorType) {
                case "1":
                    return "移动";
                case "2":
                    return "联通";
                case "3":
                    return "电信";
                default:
                    return "";
            }
        }
        return operatorType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getOperatorTitle() {
        // Works from the normalized name, so a stored code "3" and a stored name containing the
        // same carrier text give the same title. Any unrecognized name gives "".
        String type = getOperatorType();
        if (TextUtil.isEmpty(type)) {
            return "";
        }
        if (type.contains("移动")) {
            return "《中国移动认证服务条款》";
        } else if (type.contains("联通")) {
            return "《中国联通认证服务协议》";
        } else if (type.contains("电信")) {
            return "《中国电信天翼账号服务条款》";
        }
        return "";
    }

    public String getProtocolUrl() {
        if (!isOpen()) {
            return "";
        }
        if (TextUtil.isEmpty(operatorType)) {
            return "";
        }
        // Matches the raw field, accepting either the numeric code or a name containing the
        // carrier text, then reads that carrier's URL from SwitchConfig. For example, "1" and a
        // name containing the first carrier text both return the first URL.
        if ("1".equals(operatorType) || operatorType.contains("移动")) {
            return SwitchConfig.getInstance().getMobileProtocolUrl(AppContext.getContext());
        } else if ("2".equals(operatorType) || operatorType.contains("联通")) {
            return SwitchConfig.getInstance().getUnicomProtocolUrl(AppContext.getContext());
        } else if ("3".equals(operatorType) || operatorType.contains("电信")) {
            return SwitchConfig.getInstance().getTelecomProtocolUrl(AppContext.getContext());
        }
        return "";
    }

    public void setOperatorTypeString(String operatorTypeString) {
        this.operatorTypeString = operatorTypeString;
    }

    public String getOperatorTypeString() {
        return operatorTypeString;
    }

    public void setOpToken(String opToken) {
        this.opToken = opToken;
    }

    public String getOpToken() {
        return opToken;
    }

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }

    public NumberInfoEntity setShowStyle(int style) {
        showStyle = style;
        return this;
    }

    public int getShowStyle() {
        return this.showStyle;
    }

    public boolean isSuccess() {
        // Only the exact string 103000 counts as success; a null code is false.
        return "103000".equals(resultCode);
    }

    //6119002：未插入 SIM 卡
    public boolean noSim() {
        return "6119002".equals(resultCode);
    }

    //6119004：数据网络未开启
    public boolean noDataNetAlive() {
        return "6119004".equals(resultCode);
    }

    /**
     * Uses the same rule as QMAuthManager.isOpen: only "1" enables one-click login.
     */
    public boolean isOpen() {
        boolean isOpen = "1".equals(SwitchConfig.getInstance().getOneClickLoginSwitch(AppContext.getContext()));
        return isOpen;
    }

    /**
     * Prints only the first five declared fields; opToken, operatorTypeString, sourceFrom and
     * showStyle are left out.
     */
    @Override
    public String toString() {
        return "NumberInfoEntity{" +
                "resultCode='" + resultCode + '\'' +
                ", token='" + token + '\'' +
                ", securityphone='" + securityphone + '\'' +
                ", operatorType='" + operatorType + '\'' +
                ", startTime=" + startTime +
                '}';
    }
}
