package com.torlebex.qmuser;

import unnamed.UserInfoManager;

/**
 * Hands the user's account state (2 after a logout) to the store that the app bridge's USER_STATE
 * reads.
 */
public class UserStateDispatcher {
    private static final UserStateDispatcher INSTANCE = new UserStateDispatcher();

    public static UserStateDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(int state) {
        UserInfoManager.getInstance().setUserState(String.valueOf(state));
    }
}
