/*
 * Parcelable carrier for the data an Intent hands over about a paragraph comment. It holds the
 * book, the chapter and paragraph position, the selected text, the comment count and target
 * comment id, and a few flags. writeToParcel and the Parcel constructor must keep the same field
 * order, and CREATOR rebuilds instances through that constructor. The send-book flag is kept as a
 * string, and isSendBook treats only "1" as true.
 */
package com.torlebex.qmreader.bridge.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @description 获取阅读器数据的Intent入参数据
 */
public class IntentCommentBridge implements Parcelable {

    /**
     * Patch redirect consulted by CREATOR, isSendBook and writeToParcel before their own bodies
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Counts, ids and offsets are all held as strings as received; nothing in this class parses
     * them.
     */
    private String commentCount; // 评论总数量
    private String checkCommentId; // 评论id，即跳转到的评论
    private String bookId;// 书的id
    private String chapterId;
    private String chapterMd5;
    private String paragraphId;
    private String offset;
    private String selectContent;
    private boolean isGodUpdate;
    private String bookTitle;
    private boolean hasComment;
    /**
     * A string rather than a boolean: only "1" reads as true in isSendBook, so null, "0" or "true"
     * all read as false.
     */
    private String isSendBook;

    /**
     * Creator that Android uses to rebuild instances from a Parcel. Unless patched, it calls the
     * Parcel constructor, or allocates an array of the given size with every slot null.
     */
    public static final Creator<IntentCommentBridge> CREATOR = new Creator<IntentCommentBridge>() {
        public IntentCommentBridge createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 2324, new Class[]{Parcel.class}, IntentCommentBridge.class);
            if (result.isSupported) {
                return (IntentCommentBridge) result.result;
            }
            return new IntentCommentBridge(in);
        }

        public IntentCommentBridge[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 2325, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (IntentCommentBridge[]) result.result;
            }
            return new IntentCommentBridge[size];
        }
    };

    public boolean isHasComment() {
        return hasComment;
    }

    public void setHasComment(boolean hasComment) {
        this.hasComment = hasComment;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }


    public boolean isGodUpdate() {
        return isGodUpdate;
    }

    public void setIsGodUpdate(boolean godUpdate) {
        isGodUpdate = godUpdate;
    }

    public String getSelectContent() {
        return selectContent;
    }

    public void setSelectContent(String selectContent) {
        this.selectContent = selectContent;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterMd5() {
        return chapterMd5;
    }

    public void setChapterMd5(String chapterMd5) {
        this.chapterMd5 = chapterMd5;
    }


    public String getParagraphId() {
        return paragraphId;
    }

    public void setParagraphId(String paragraphId) {
        this.paragraphId = paragraphId;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }


    public IntentCommentBridge() {
    }

    /**
     * 段评 获取评论总数量
     */
    public String getCommentCount() {
        return commentCount;
    }

    /**
     * 段评 设置评论总数量
     */
    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * 段评 获取评论id
     */
    public String getCheckCommentId() {
        return checkCommentId;
    }

    /**
     * 段评 设置评论id
     */
    public void setCheckCommentId(String checkCommentId) {
        this.checkCommentId = checkCommentId;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * e.g. a stored "1" gives true, while a null gives false without an exception, because the
     * literal is the receiver of equals.
     */
    public boolean isSendBook() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2327, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(isSendBook);
    }

    public void setIsSendBook(String isSendBook) {
        this.isSendBook = isSendBook;
    }

    /**
     * Writes twelve values in a fixed order that the Parcel constructor reads back; any new field
     * must go at the same position in both. Each boolean is written as a single byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 2328, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(commentCount);
        dest.writeString(checkCommentId);
        dest.writeString(bookId);
        dest.writeString(chapterId);
        dest.writeString(chapterMd5);
        dest.writeString(paragraphId);
        dest.writeString(offset);
        dest.writeString(selectContent);
        dest.writeByte((byte) (isGodUpdate ? 1 : 0));
        dest.writeString(bookTitle);
        dest.writeByte((byte) (hasComment ? 1 : 0));
        dest.writeString(isSendBook);
    }

    /**
     * Reads in exactly the order writeToParcel writes; any nonzero byte becomes true.
     */
    public IntentCommentBridge(Parcel in) {
        commentCount = in.readString();
        checkCommentId = in.readString();
        bookId = in.readString();
        chapterId = in.readString();
        chapterMd5 = in.readString();
        paragraphId = in.readString();
        offset = in.readString();
        selectContent = in.readString();
        isGodUpdate = in.readByte() != 0;
        bookTitle = in.readString();
        hasComment = in.readByte() != 0;
        isSendBook = in.readString();
    }

}
