/*
 * Stand-in for the reading engine's reader screen (the FBReader engine is not rebuilt): an activity that takes
 * the book it is opened with (extra INTENT_BOOK_DATA, a KMBook) and shows its name, so that the app's code that
 * opens, finds or tells apart the reader screen runs.
 */
package org.geometerplus.android.fbreader;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torlebex.qmservice.reader.entity.KMBook;

public class FBReader extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        Object book = getIntent().getSerializableExtra("INTENT_BOOK_DATA");
        page.setText(book instanceof KMBook ? ((KMBook) book).getBookName() : "");
        setContentView(page);
    }
}
