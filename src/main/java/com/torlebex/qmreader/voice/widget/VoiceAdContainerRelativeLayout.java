/*
 * A RelativeLayout holding the player's ad; setShowAdBackgroundColor accepts a colour but leaves
 * the layout as it is.
 */
package com.torlebex.qmreader.voice.widget;

import android.util.AttributeSet;
import android.content.Context;
import android.widget.RelativeLayout;
public class VoiceAdContainerRelativeLayout extends RelativeLayout {
    public VoiceAdContainerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowAdBackgroundColor(int arg0) {}

}
