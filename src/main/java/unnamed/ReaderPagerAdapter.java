/*
 * Connects the reader's page factory to a pager of ReaderWidget views. getItem fetches a
 * PageWrapper for a position from the PageProvider that FBReaderApp supplies, and
 * onCreateViewHolder wraps a reused or new ReaderWidget. onBindViewHolder hands the page to that
 * widget, and onViewRecycled gives the widget's page back to the provider and resets the widget.
 * Callers of getPageProvider check for a null provider. Each method first offers its call to
 * PatchProxy and returns or stops on that result when supported.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.newreader.pageprovider.PageProvider;
import com.torlebex.newreader.pageprovider.PageWrapper;
import com.torlebex.qmreader.reader.widget.read.ReaderViewHolder;
import com.torlebex.qmreader.reader.widget.read.ReaderWidget;

import org.geometerplus.fbreader.fbreader.FBReaderApp;

public class ReaderPagerAdapter extends PagerAdapterBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FBReaderApp readerApp;

    public ReaderPagerAdapter(FBReaderApp readerApp) {
        this.readerApp = readerApp;
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 8797, new Class[]{Integer.TYPE}, Object.class);
        // May return null when there is no provider or no page at that position; binding then does
        // nothing.
        return proxy.isSupported ? proxy.result : getPageWrapper(i);
    }

    @Override
    public void onBindViewHolder(int i, ReaderViewHolder readerViewHolder, Object obj) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), readerViewHolder, obj}, this, changeQuickRedirect, false, 8798, new Class[]{Integer.TYPE, ReaderViewHolder.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The item must be a PageWrapper or null, as getItem produces; any other type throws
        // ClassCastException here.
        bindPageWrapper(i, readerViewHolder, (PageWrapper) obj);
    }

    @Override
    public ReaderViewHolder onCreateViewHolder(ViewGroup viewGroup, View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, view}, this, changeQuickRedirect, false, 8791, new Class[]{ViewGroup.class, View.class}, ReaderViewHolder.class);
        if (proxy.isSupported) {
            return (ReaderViewHolder) proxy.result;
        }
        // A view that is passed in is reused as is. A new ReaderWidget is created from the
        // parent's context only when none is given.
        if (view == null) {
            view = new ReaderWidget(viewGroup.getContext());
        }
        return new ReaderViewHolder(view);
    }

    @Override
    public void onPageSizeChanged(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 8796, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PageProvider pageProvider = getPageProvider();
        if (pageProvider != null) {
            pageProvider.setPageSize(width, height);
        }
    }

    @Override
    public void onViewRecycled(@NonNull ReaderViewHolder readerViewHolder) {
        if (PatchProxy.proxy(new Object[]{readerViewHolder}, this, changeQuickRedirect, false, 8794, new Class[]{ReaderViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike bindPageWrapper, this casts with no instanceof check, so the holder's view must
        // be a ReaderWidget. The page goes to the provider before reset() runs on the widget.
        ReaderWidget readerWidget = (ReaderWidget) readerViewHolder.getView();
        PageProvider pageProvider = getPageProvider();
        if (pageProvider != null) {
            pageProvider.onPageRecycled(readerWidget.getPageWrapper());
        }
        ((ReaderWidget) readerViewHolder.getView()).reset();
    }

    public PageProvider getPageProvider() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8795, new Class[0], PageProvider.class);
        // The factory is not cached but fetched from readerApp on each call, so a replaced factory
        // is picked up right away.
        return proxy.isSupported ? (PageProvider) proxy.result : this.readerApp.getPageFactory();
    }

    public PageWrapper getPageWrapper(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 8793, new Class[]{Integer.TYPE}, PageWrapper.class);
        if (proxy.isSupported) {
            return (PageWrapper) proxy.result;
        }
        PageProvider pageProvider = getPageProvider();
        PageWrapper page = pageProvider != null ? pageProvider.getPage(i) : null;
        return page == null ? page : page;
    }

    public void bindPageWrapper(int i, ReaderViewHolder readerViewHolder, PageWrapper pageWrapper) {
        // Stops when the patch handles the call, when there is no page, or when the holder's view
        // is not a ReaderWidget.
        if (PatchProxy.proxy(new Object[]{new Integer(i), readerViewHolder, pageWrapper}, this, changeQuickRedirect, false, 8792, new Class[]{Integer.TYPE, ReaderViewHolder.class, PageWrapper.class}, Void.TYPE).isSupported || pageWrapper == null || !(readerViewHolder.getView() instanceof ReaderWidget)) {
            return;
        }
        ((ReaderWidget) readerViewHolder.getView()).setViewData(pageWrapper);
    }
}
