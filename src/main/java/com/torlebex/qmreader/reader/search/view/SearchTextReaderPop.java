package com.torlebex.qmreader.reader.search.view;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen of the search in a book's text. Its page is not part of this build (nothing in the manifest names it), so ReaderPageRouterEx's
 * route to it opens nothing.
 */
public class SearchTextReaderPop extends AppCompatActivity {
}
