package com.torlebex.qmreader.commonvoice;

import unnamed.FragmentHost;

import android.util.AttributeSet;
import android.content.Context;
import android.view.View;
public class AssitHeightView extends View {
    public AssitHeightView(Context context, AttributeSet attrs) {
    public     super(context, attrs) { return null; }
    }

    public interface OnHeightChangeListener {
    public     void setHost(FragmentHost host) { return null; }
    public     void onHeightChanged() { return null; }
    }

    public void setOnHeightChangeListener(AssistHeightCallback arg0) {}

    public static class AssistHeightCallback {
    }

}
