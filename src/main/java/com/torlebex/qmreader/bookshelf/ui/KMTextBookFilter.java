/*
 * A Predicate2 that keeps only shelf entries whose common book reports isKMBook and whose book
 * type is the string "0". accept casts its argument and delegates to isKMTextBook; each of the two
 * methods first lets the PatchProxy hook answer, and falls back to its own body only when the hook
 * reports the call unsupported.
 */
package com.torlebex.qmreader.bookshelf.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.bookshelf.model.entity.BookshelfEntity;

import unnamed.Predicate2;

    public class KMTextBookFilter implements Predicate2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final BookshelfFragment fragment;

        public KMTextBookFilter(BookshelfFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean accept(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 34746, new Class[]{Object.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Casting before the check means a wrong-typed argument throws rather than being
            // rejected.
            return isKMTextBook((BookshelfEntity) o);
        }

        public boolean isKMTextBook(BookshelfEntity entity) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 34745, new Class[]{BookshelfEntity.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // All three must hold, checked left to right: a non-null common book, isKMBook true,
            // and book type exactly "0"; a type of "1" or null yields false, and "0".equals keeps
            // a null type from throwing.
            return entity.getCommonBook() != null && entity.getCommonBook().isKMBook() && "0".equals(entity.getBookType());
        }
    }
