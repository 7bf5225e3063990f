package com.torlebex.qmuser.base;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

/**
 * Base of the user module's pages. Their page shows at once (a page that loads first, such as the
 * teen-mode entrance, says so with isNeedLoadCreateView).
 */
public abstract class BaseUserActivity extends BaseProjectActivity {
    @Override
    public boolean isNeedLoadCreateView() {
        return false;
    }
}
