package com.torlebex.qmreader.shortstory;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of the short-story reader. Its page is not part of this build (nothing in the manifest names it), so ReaderPageRouterEx's
 * route to it opens nothing.
 */
public class ShortStoryActivity extends AppCompatActivity {
}
