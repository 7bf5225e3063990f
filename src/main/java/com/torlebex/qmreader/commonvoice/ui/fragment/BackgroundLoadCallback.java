/*
 * Takes a player fragment and an image view when built, and keeps neither.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import com.torlebex.qmres.imageview.KMImageView;

public class BackgroundLoadCallback {
    public BackgroundLoadCallback(VoicePlayerFragment arg0, KMImageView arg1) {
    }

}
