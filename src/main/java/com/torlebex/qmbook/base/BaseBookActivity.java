package com.torlebex.qmbook.base;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

/**
 * The base of the book pages that are screens of their own.
 */
public abstract class BaseBookActivity extends BaseProjectActivity {
}
