/*
 * Builds the catalogue in code rather than from a layout. createDialogView makes an empty
 * scrolling list, and initView fills it with a title row followed by one row per chapter. The
 * setters only store the name, chapters, current id and listeners, so the shown rows change only
 * when initView runs again, which refreshData does once the view exists. A tap goes to the
 * listener from bindCurrentChapter when one is set, otherwise to the one from setData.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.ad.entity.OperationLinkBridge;
import com.torlebex.qmres.dialog.AbstractCustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's catalogue: the book's title and its chapters in order (paid ones marked), the current one
 * marked; a tapped chapter goes to the listener and the catalogue closes.
 */
public class BookChapterDialog extends AbstractCustomDialog {
    /** What a tap on a chapter tells. */
    public interface OnChapterClickListener {
        void onChapterClick(CommonChapter chapter, int index);
    }

    /**
     * Starts as "" and an empty list so initView can build rows before any data is set.
     */
    private String bookName = "";
    private List<CommonChapter> chapters = new ArrayList<>();
    /**
     * Compared with each chapter's id in initView; bindCurrentChapter turns null into "", while
     * the other two setters store it as given, and equals against null marks no row.
     */
    private String currentChapterId = "";
    private OnChapterClickListener listener;
    /**
     * When non-null it takes a tap instead of listener; only one of the two is ever told.
     */
    private OnChapterClickListener selectListener;

    public BookChapterDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        return scrollingList(activity);
    }

    /** The player's scrolling list dialogs: a vertical list in a dark scroll view (its only child). */
    public static ScrollView scrollingList(Activity activity) {
        ScrollView scroll = new ScrollView(activity);
        // ARGB colour: black with alpha 0xCC, so mostly opaque.
        scroll.setBackgroundColor(0xCC000000);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        // initView relies on the list being the scroll view's only child when it fetches child 0.
        scroll.addView(list);
        return scroll;
    }

    /** A row of the player's list dialogs: its text in the given colour, with its tap if there is one. */
    public static void addRow(LinearLayout list, CharSequence text, int color, View.OnClickListener click) {
        TextView row = new TextView(list.getContext());
        row.setText(text);
        row.setTextColor(color);
        // TextView padding is in pixels, not density-scaled units.
        row.setPadding(16, 12, 16, 12);
        if (click != null) {
            row.setOnClickListener(click);
        }
        list.addView(row);
    }

    @Override
    public void initView() {
        // The cast holds because createDialogView returns scrollingList's view; removeAllViews
        // lets a refresh rebuild without duplicating rows.
        LinearLayout list = (LinearLayout) ((ScrollView) mDialogView).getChildAt(0);
        list.removeAllViews();
        TextView title = new TextView(mContext);
        title.setText(bookName);
        title.setTextColor(Color.WHITE);
        list.addView(title);
        for (int i = 0; i < chapters.size(); i++) {
            final CommonChapter chapter = chapters.get(i);
            // Copied into final locals so each click lambda keeps its own iteration's chapter and
            // place.
            final int index = i;
            // getChapterId must not return null here. For example, if the current id matches the
            // third chapter, that row reads "▶ " plus its name, plus " [VIP]" when paid, in
            // yellow.
            boolean current = chapter.getChapterId().equals(currentChapterId);
            addRow(list, (current ? "▶ " : "") + chapter.getChapterName() + (chapter.isVip() ? " [VIP]" : ""),
                    current ? Color.YELLOW : Color.WHITE, v -> {
                        // The catalogue closes before the listener runs.
                        dismissDialog();
                        if (selectListener != null) {
                            selectListener.onChapterClick(chapter, index);
                        } else if (listener != null) {
                            listener.onChapterClick(chapter, index);
                        }
                    });
        }
    }

    /** The book (or album), its chapters, and the listener for a tap. */
    public void setData(String bookId, String bookName, List<CommonChapter> chapters, boolean finished, boolean sortOrder,
            boolean downloadEnabled, int playIndex, boolean ttsEnabled, String voiceId, boolean showVoice,
            OnChapterClickListener listener) {
        // A null name becomes "" so the title row still gets text.
        this.bookName = bookName != null ? bookName : "";
        this.chapters = chapters != null ? chapters : new ArrayList<>();
        this.listener = listener;
    }

    public void setChapters(List<CommonChapter> chapters) {
        this.chapters = chapters != null ? chapters : new ArrayList<>();
    }

    public void setSortOrder(boolean inOrder) {
    }

    public void bindCurrentChapter(String chapterId, OnChapterClickListener listener) {
        this.currentChapterId = chapterId != null ? chapterId : "";
        this.selectListener = listener;
    }

    /**
     * Returns the same id it stored.
     */
    public String setCurrentChapter(String chapterId) {
        this.currentChapterId = chapterId;
        return chapterId;
    }

    public void setCurrentChapterId(String chapterId) {
        this.currentChapterId = chapterId;
    }

    public void setPlaying(boolean playing) {
    }

    public void setOperationLink(OperationLinkBridge link) {
    }

    public void refreshData() {
        // Before the dialog view exists there are no rows to rebuild, so the call does nothing.
        if (mDialogView != null) {
            initView();
        }
    }
}
