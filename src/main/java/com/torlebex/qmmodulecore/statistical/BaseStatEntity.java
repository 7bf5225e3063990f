package com.torlebex.qmmodulecore.statistical;

/**
 * The stat codes that the server sends, or the app sets, on an item that is reported when shown
 * or tapped.
 */
public class BaseStatEntity {
    private String qm_stat_code;
    private String ronghe_stat_code;
    private String ronghe_stat_params;
    private String stat_params;
    /** Whether the entity's showing has been reported in the list it is in. */
    private transient boolean showed;

    public String getQm_stat_code() {
        return qm_stat_code;
    }

    public void setQm_stat_code(String qm_stat_code) {
        this.qm_stat_code = qm_stat_code;
    }

    public String getRonghe_stat_code() {
        return ronghe_stat_code;
    }

    public void setRonghe_stat_code(String ronghe_stat_code) {
        this.ronghe_stat_code = ronghe_stat_code;
    }

    public String getRonghe_stat_params() {
        return ronghe_stat_params;
    }

    public void setRonghe_stat_params(String ronghe_stat_params) {
        this.ronghe_stat_params = ronghe_stat_params;
    }

    public String getStat_params() {
        return stat_params;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }
}
