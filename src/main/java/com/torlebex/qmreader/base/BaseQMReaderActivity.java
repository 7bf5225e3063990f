package com.torlebex.qmreader.base;

import android.os.Bundle;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

/**
 * The base of the reader module's pages: a project page that sets up its data (initData) once it is created.
 */
public abstract class BaseQMReaderActivity extends BaseProjectActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    public void initData() {
    }
}
