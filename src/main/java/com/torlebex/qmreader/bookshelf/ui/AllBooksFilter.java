/*
 * A Predicate2 that lets every bookshelf entry through, the pass-all counterpart to
 * KMTextBookFilter and VoiceBookFilter. accept goes to acceptAll unless the PatchProxy hook
 * reports the call as supported, in which case the hook's Boolean is returned instead.
 */
package com.torlebex.qmreader.bookshelf.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.bookshelf.model.entity.BookshelfEntity;

import unnamed.Predicate2;

    // 不过滤，接受全部书籍
    public class AllBooksFilter implements Predicate2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Owning fragment, kept for symmetry with the other filters; neither method here reads it.
         */
        public final BookshelfFragment fragment;

        public AllBooksFilter(BookshelfFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean accept(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 34742, new Class[]{Object.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The cast runs before acceptAll, so a non-BookshelfEntity argument throws
            // ClassCastException; null casts fine and is accepted.
            return acceptAll((BookshelfEntity) o);
        }

        public boolean acceptAll(BookshelfEntity entity) {
            return true;
        }
    }
