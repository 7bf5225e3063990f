package com.torlebex.qmreader.base;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
public abstract class BaseQMReaderActivity extends BaseProjectActivity {

}
