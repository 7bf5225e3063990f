package com.torlebex.qmreader.reader.ui.viewer;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of the picture viewer. Its page is not part of this build (nothing in the manifest names it), so ReaderPageRouterEx's
 * route to it opens nothing.
 */
public class PhotoViewActivity extends AppCompatActivity {
}
