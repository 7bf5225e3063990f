package com.torlebex.qmreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torlebex.qmservice.reader.entity.KMBook;

import org.geometerplus.android.fbreader.FBReader;

import unnamed.AppContext;
import unnamed.TrackNode;

/**
 * Opens the reader and the pages around the shelf. The reader screen is the engine's FBReader (a stand-in here).
 * The local import, update-reminder and search pages are not in the build, so those open nothing yet.
 */
public class ReaderLauncher {

    /**
     * @return false only while the reader engine is not initialised; the stand-in engine always is, so a null
     * book too answers true (nothing opens)
     */
    public static boolean openBook(Activity activity, KMBook book, String fromAction, boolean newTask,
                                   boolean showInitToast, TrackNode trackNode) {
        openReader(activity, book, fromAction, newTask);
        return true;
    }

    /**
     * Opens the reader on the shelf's entry book from outside an activity, in a new task.
     */
    public static void openReaderFromShelf(KMBook book) {
        openReader(AppContext.getContext(), book, "action.fromShelf", true);
    }

    private static void openReader(Context context, KMBook book, String fromAction, boolean newTask) {
        if (context == null || book == null) {
            return;
        }
        Intent intent = new Intent(context, FBReader.class);
        intent.putExtra("INTENT_BOOK_DATA", book);
        intent.putExtra("INTENT_FROM_ACTION", fromAction);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openLocalImport(Activity activity) {
    }

    public static void openUpdateReminder(Activity activity) {
    }

    public static void openSearch(Activity activity) {
    }
}
