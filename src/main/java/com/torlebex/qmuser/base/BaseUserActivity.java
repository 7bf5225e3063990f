package com.torlebex.qmuser.base;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

/**
 * Base of the user module's pages.
 */
public abstract class BaseUserActivity extends BaseProjectActivity {
}
