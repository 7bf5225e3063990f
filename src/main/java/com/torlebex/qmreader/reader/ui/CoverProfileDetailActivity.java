package com.torlebex.qmreader.reader.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of the book cover and profile page. Its page is not part of this build; the app tells it apart from the other screens by its class
 * (ReaderCommonUtil.isNormalActivity).
 */
public class CoverProfileDetailActivity extends AppCompatActivity {
}
