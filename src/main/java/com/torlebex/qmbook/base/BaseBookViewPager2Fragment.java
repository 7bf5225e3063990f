package com.torlebex.qmbook.base;

import com.torlebex.qmsdk.base.ui.BaseProjectFragment;

/**
 * The base of the book pages that the home hosts as tabs (in a pager).
 */
public abstract class BaseBookViewPager2Fragment extends BaseProjectFragment {
}
