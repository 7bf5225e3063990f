/*
 * A Predicate2 that keeps shelf entries whose common book reports an isVoice value of "1" or "2".
 * accept casts its argument and delegates to isVoiceBook; each method first lets the PatchProxy
 * hook answer and runs its own body only when the hook reports the call unsupported.
 */
package com.torlebex.qmreader.bookshelf.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.bookshelf.model.entity.BookshelfEntity;

import unnamed.Predicate2;

    public class VoiceBookFilter implements Predicate2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final BookshelfFragment fragment;

        public VoiceBookFilter(BookshelfFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean accept(Object o) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 34744, new Class[]{Object.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // A wrong-typed argument throws on this cast instead of being rejected.
            return isVoiceBook((BookshelfEntity) o);
        }

        public boolean isVoiceBook(BookshelfEntity entity) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 34743, new Class[]{BookshelfEntity.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The null check runs first so getIsVoice is reached only on a real common book;
            // string equals keeps a null isVoice false, and any value other than "1" or "2", such
            // as "0", is rejected.
            return entity.getCommonBook() != null && ("2".equals(entity.getCommonBook().getIsVoice()) || "1".equals(entity.getCommonBook().getIsVoice()));
        }
    }
