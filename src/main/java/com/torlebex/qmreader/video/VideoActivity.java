package com.torlebex.qmreader.video;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of the short-video player. Its page is not part of this build; the app tells it apart from the other screens by its class
 * (ReaderCommonUtil.isNormalActivity).
 */
public class VideoActivity extends AppCompatActivity {
}
