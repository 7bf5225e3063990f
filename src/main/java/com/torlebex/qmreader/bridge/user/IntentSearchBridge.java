/*
 * Parcelable carrier for a reader search result handed over through an Intent. It holds the book
 * and chapter identity, the chapter sort, the paragraph and offset, the search word, the current
 * page and the highlight offsets. Eight of the ten getters return their field through
 * TextUtil.replaceNullString, while getBookTitle and getHighlight_offset return the stored value
 * as is, possibly null. writeToParcel and the Parcel constructor share one field order that
 * differs from the declaration order.
 */
package com.torlebex.qmreader.bridge.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmutil.TextUtil;

/**
 * @description 获取阅读器搜索数据的Intent入参数据
 */
public class IntentSearchBridge implements Parcelable {

    /**
     * Patch redirect consulted by CREATOR, the wrapped getters and writeToParcel before their own
     * bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String chapterId;
    private String chapterMd5;
    private String chapterSort;
    private String bookId;
    private String bookTitle;
    private String paragraphId;
    private String offset;
    private String searchWord;
    private String currentPage; // 查找到的位置
    private String[] highlight_offset; // 高亮字体的位置信息

    /**
     * Creator that Android uses to rebuild instances. Unless patched, it calls the Parcel
     * constructor, or allocates an array of the given size with every slot null.
     */
    public static final Creator<IntentSearchBridge> CREATOR = new Creator<IntentSearchBridge>() {
        public IntentSearchBridge createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 2329, new Class[]{Parcel.class}, IntentSearchBridge.class);
            if (result.isSupported) {
                return (IntentSearchBridge) result.result;
            }
            return new IntentSearchBridge(in);
        }

        public IntentSearchBridge[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 2330, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (IntentSearchBridge[]) result.result;
            }
            return new IntentSearchBridge[size];
        }
    };

    /**
     * Leaves every field null; the wrapped getters still route those nulls through
     * replaceNullString, while getBookTitle and getHighlight_offset return null.
     */
    public IntentSearchBridge() {
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    /**
     * Returned through TextUtil.replaceNullString rather than raw, unlike getBookTitle just above;
     * the same wrapping applies to every other string getter below.
     */
    public String getBookId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2332, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtil.replaceNullString(bookId);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2333, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtil.replaceNullString(chapterId);
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterMd5() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2334, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtil.replaceNullString(chapterMd5);
    }

    public void setChapterMd5(String chapterMd5) {
        this.chapterMd5 = chapterMd5;
    }

    public String getParagraphId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2335, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtil.replaceNullString(paragraphId);
    }

    public void setParagraphId(String paragraphId) {
        this.paragraphId = paragraphId;
    }

    public String getOffset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2336, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtil.replaceNullString(offset);
    }

    public String getCurrentPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2337, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtil.replaceNullString(currentPage);
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to its elements show
     * up in this object; it is null until set.
     */
    public String[] getHighlight_offset() {
        return highlight_offset;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array also change this object.
     */
    public void setHighlight_offset(String[] highlight_offset) {
        this.highlight_offset = highlight_offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }


    public String getSearchWord() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2338, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtil.replaceNullString(searchWord);
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    /**
     * 获取章节排序号
     */
    public String getChapterSort() {
        // The chapter sort is kept as a string like the other positions; nothing here parses it
        // into a number.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2339, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtil.replaceNullString(chapterSort);
    }

    public void setChapterSort(String chapterSort) {
        this.chapterSort = chapterSort;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten values in the order bookId, chapterId, chapterMd5, chapterSort, paragraphId,
     * offset, highlight_offset, bookTitle, searchWord, currentPage. This order, not the
     * declaration order, is what the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the patch proxy reports support, none of the writes below run.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 2340, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(bookId);
        dest.writeString(chapterId);
        dest.writeString(chapterMd5);
        dest.writeString(chapterSort);
        dest.writeString(paragraphId);
        dest.writeString(offset);
        // writeStringArray accepts a null array, and createStringArray on the reading side gives
        // null back, so an unset highlight list stays null after the round trip.
        dest.writeStringArray(highlight_offset);
        dest.writeString(bookTitle);
        dest.writeString(searchWord);
        dest.writeString(currentPage);
    }

    /**
     * Reads the fields raw, without replaceNullString, so nulls stay null in the fields and only
     * the wrapped getters change them.
     */
    public IntentSearchBridge(Parcel in) {
        bookId = in.readString();
        chapterId = in.readString();
        chapterMd5 = in.readString();
        chapterSort = in.readString();
        paragraphId = in.readString();
        offset = in.readString();
        highlight_offset = in.createStringArray();
        bookTitle = in.readString();
        searchWord = in.readString();
        currentPage = in.readString();
    }

}
