/* Stand-in for the carrier one-click login SDK (MobTech SecVerify): a fetched number (never made here, as there is no SIM). */
package com.mob.secverify.pure.entity;

public class PreVerifyResult {
    private String securityPhone;
    private String operator;
    private final UiElement uiElement = new UiElement();

    public String getSecurityPhone() {
        return securityPhone;
    }

    public String getOperator() {
        return operator;
    }

    public UiElement getUiElement() {
        return uiElement;
    }

    /** The carrier's terms and the masked number's slogan. */
    public static class UiElement {
        private String privacyName;
        private String privacyUrl;
        private String slogan;

        public String getPrivacyName() {
            return privacyName;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }

        public String getSlogan() {
            return slogan;
        }
    }
}
