package com.torlebex.qmreader.commonvoice;

import unnamed.FragmentHost;

import android.util.AttributeSet;
import android.content.Context;
import android.view.View;
public class AssitHeightView extends View {
    public AssitHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnHeightChangeListener {

    }

    public void setOnHeightChangeListener(AssistHeightCallback arg0) {}

    public static class AssistHeightCallback {
    }

}
