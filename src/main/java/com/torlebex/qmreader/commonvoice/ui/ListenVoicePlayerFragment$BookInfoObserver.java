/*
 * Fills the player header from a BookChapterInfo emission: the cover images, the chapter title,
 * the book name and the chapter list. Nothing happens when the info is null or holds no book. The
 * title comes from the fragment's current chapter, then from the book's chapter name, then from
 * the book name. Whether the texts are made visible depends on isTitleHideEnabled and
 * isTitleHidden.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.view.View;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

import unnamed.BookChapterInfo;

public class ListenVoicePlayerFragment$BookInfoObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ListenVoicePlayerFragment fragment;

    public ListenVoicePlayerFragment$BookInfoObserver(ListenVoicePlayerFragment listenVoicePlayerFragment) {
        this.fragment = listenVoicePlayerFragment;
    }

    public void handleBookInfo(BookChapterInfo bookChapterInfo) {
        String str;
        String title;
        // The || short-circuits, so the patch hook always runs first, and null info then ends the
        // call.
        if (PatchProxy.proxy(new Object[]{bookChapterInfo}, this, changeQuickRedirect, false, 3118, new Class[]{BookChapterInfo.class}, Void.TYPE).isSupported || bookChapterInfo == null) {
            return;
        }
        if (bookChapterInfo.getBook() != null) {
            CommonBook book = bookChapterInfo.getBook();
            str = book.getImageUrl();
            List<CommonChapter> chapters = bookChapterInfo.getChapters();
            // A local book gets a bundled drawable on both cover views. A remote cover is loaded
            // only when an image URL is present, so an empty URL leaves the previous cover in
            // place.
            if (book.isLocalBook()) {
                this.fragment.coverImage2.setImageResource(R.drawable.bookshelf_native_book);
                ListenVoicePlayerFragment.getCoverImage(this.fragment).setImageResource(R.drawable.bookshelf_native_book);
            } else if (TextUtil.isNotEmpty(str)) {
                ListenVoicePlayerFragment.loadCoverImage(this.fragment, book.getImageUrl());
            }
            // With no current chapter the title starts as null, which sends it into the fallback
            // chain below.
            if (ListenVoicePlayerFragment.getCurrentChapter(this.fragment) != null) {
                title = ListenVoicePlayerFragment.getCurrentChapter(this.fragment).getTitle();
            } else {
                title = null;
            }
            // Fall back to the chapter name, then the book name
            if (TextUtils.isEmpty(title)) {
                title = book.getBookChapterName();
                if (TextUtil.isEmpty(title)) {
                    title = book.getBookName();
                }
            }
            // Example: the current chapter title and the chapter name are both empty and the book
            // name is "X", so the title becomes "X". If all three are empty, both title texts keep
            // their old content.
            if (TextUtil.isNotEmpty(title)) {
                this.fragment.chapterNameText.setText(title);
                ListenVoicePlayerFragment.getSecondChapterNameText(this.fragment).setText(title);
                // The chapter text is made visible unless hiding is both enabled and active. It is
                // never hidden here, so a hidden state set elsewhere stays as it was.
                if (!ListenVoicePlayerFragment.isTitleHideEnabled(this.fragment) || !ListenVoicePlayerFragment.isTitleHidden(this.fragment)) {
                    this.fragment.chapterNameText.setVisibility(View.VISIBLE);
                }
            }
            String bookName = book.getBookName();
            // The same visibility rule applies to the book name.
            if (!TextUtil.isEmpty(bookName)) {
                this.fragment.bookDetail.setText(bookName);
                ListenVoicePlayerFragment.getSecondBookNameText(this.fragment).setText(bookName);
                if (!ListenVoicePlayerFragment.isTitleHideEnabled(this.fragment) || !ListenVoicePlayerFragment.isTitleHidden(this.fragment)) {
                    this.fragment.bookDetail.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty book name makes the main book text INVISIBLE, which keeps its layout
                // space. The second book name text is not touched.
                this.fragment.bookDetail.setVisibility(View.INVISIBLE);
            }
            // Receives the chapters read at the start of the method, which may be null.
            ListenVoicePlayerFragment.updateChapterList(this.fragment, chapters);
        }
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3119, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handleBookInfo((BookChapterInfo) obj);
    }
}
