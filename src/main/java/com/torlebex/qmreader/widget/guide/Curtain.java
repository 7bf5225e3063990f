package com.torlebex.qmreader.widget.guide;

import android.view.View;

public class Curtain {
    public Curtain(Object arg0) {
    }

    public Object with(View arg0) { return null; }

}
