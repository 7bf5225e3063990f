package com.torlebex.qmreader.base;

import com.torlebex.qmsdk.base.ui.BaseProjectFragment;
public abstract class BaseReaderAppFragment extends BaseProjectFragment {

}
