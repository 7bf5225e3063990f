package com.torlebex.qmreader.quitpopup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of the books recommended when the reader is left. Its page is not part of this build; the app tells it apart from the other screens by its class
 * (ReaderCommonUtil.isNormalActivity).
 */
public class QuitRecommendBookActivity extends AppCompatActivity {
}
