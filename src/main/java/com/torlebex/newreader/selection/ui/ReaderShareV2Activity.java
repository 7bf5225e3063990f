package com.torlebex.newreader.selection.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of a book's share card. Its page is not part of this build (nothing in the manifest names it), so ReaderPageRouterEx's
 * route to it opens nothing.
 */
public class ReaderShareV2Activity extends AppCompatActivity {
}
