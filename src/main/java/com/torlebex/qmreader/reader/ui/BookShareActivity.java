package com.torlebex.qmreader.reader.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of a book's share page. Its page is not part of this build (nothing in the manifest names it), so ReaderPageRouterEx's
 * route to it opens nothing.
 */
public class BookShareActivity extends AppCompatActivity {
}
