/*
 * Wraps a response whose data object holds a regress_old_user entry, so callers reach the
 * RegressConfig through getData().getRegress_old_user(). Either level is null when Gson finds no
 * matching key.
 */
package com.torlebex.qmmodulecore.userinfo;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.INetEntity;

public class RegressUserEntity implements INetEntity {
    RegressUserData data;

    public RegressUserData getData() {
        return data;
    }

    public void setData(RegressUserData data) {
        this.data = data;
    }

    public static class RegressUserData implements INetEntity {
        RegressConfig regress_old_user;

        public RegressConfig getRegress_old_user() {
            return regress_old_user;
        }

        public void setRegress_old_user(RegressConfig regress_old_user) {
            this.regress_old_user = regress_old_user;
        }

        @NonNull
        @Override
        public String toString() {
            // Prints the nested RegressConfig through its own toString, so only that class's
            // selected fields appear.
            return "RegressUserData{" +
                    "regress_old_user=" + regress_old_user +
                    '}';
        }
    }
}
