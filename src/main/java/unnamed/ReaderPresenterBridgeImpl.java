/*
 * Connects the reader's bookstore bridge interface to a ReaderPresenter. Each bridge call goes to
 * the presenter itself or to one of its sub-presenters: layout, ticket, coin, comment, chapter-end
 * or illustration. Most methods first offer the call to Robust's PatchProxy and return the patch's
 * value when it is supported. Otherwise they check the nullable presenter, then the sub-presenter,
 * and fall back to doing nothing or returning false, null or a blank view. Bridge-side listeners
 * and views are wrapped in anonymous adapter classes, so each side sees only its own types.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.ReaderLauncher;
import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.bridge.bookstore.IBsReaderPresenterBridge;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmservice.reader.entity.KMBook;

import java.util.List;

/**
 * Keeps no reader state of its own. Sub-presenters are fetched afresh on every call, so a getter
 * that returns null at one moment only turns that one call into a no-op.
 */
public class ReaderPresenterBridgeImpl implements IBsReaderPresenterBridge {

    // Robust hot-fix hook; every guarded method first offers its call to an installed patch
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May stay null for the object's whole life. Each forwarding method checks it before use and
     * then degrades to its neutral result, so callers of the bridge need not check it themselves.
     */
    @Nullable public ReaderPresenter presenter;
    public ReaderHelper readerHelper;

    /**
     * Accepts null. Calls then fall back to empty results, except getRewardView and
     * onReadyEnterFinalChapter, which never read the presenter, and the two ticket view getters,
     * which hand back a placeholder.
     */
    public ReaderPresenterBridgeImpl(@Nullable ReaderPresenter readerPresenter){
        this.presenter = readerPresenter;
    }


    /**
     * Builds a bare View with no content, used where a non-null view is wanted but no presenter
     * exists. An installed patch can substitute its own view.
     */
    private View createPlaceholderView(Context context) {
        // Hands the arguments and their signature types to the patch layer. When the result is
        // supported, the patch's value replaces the body below. Most methods here open with this
        // same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36760,
                new Class[]{Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return new View(context);
    }

    @Override
    public void addView(LinearLayout linearLayout) {
        // The layout is handed on only when both the presenter and its layout presenter exist;
        // otherwise it is silently ignored.
        if (PatchProxy.proxy(new Object[]{linearLayout}, this, changeQuickRedirect, false, 36766,
                new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        if (presenter.getLayoutPresenter() != null){
            presenter.getLayoutPresenter().addView(linearLayout);
        }
    }

    /**
     * Public helper outside the interface. It has no guard of its own, but the private builder it
     * calls does.
     */
    public View getPlaceholderView(Context context) {
        return createPlaceholderView(context);
    }

    @Override
    public boolean canShow() {
        return false;
    }

    @Override
    public boolean canShowChapterEndView() {
        // False unless both the presenter and the chapter-end presenter exist. The null check and
        // the actual query use two separate getter calls.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36757,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (presenter == null){
            return false;
        }
        return presenter.getChapterEndPresenter() != null && presenter.getChapterEndPresenter().canShowChapterEndView();
    }

    @Override
    public void fitHeight(int i) {

    }


    @Override
    public void fitLandScapeAndNight(boolean z, boolean z2) {
        // Booleans reach the proxy boxed as Byte, 1 for true and 0 for false, while the declared
        // type stays Boolean.TYPE. For example, (true, false) is passed as Byte 1 and Byte 0.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36768,
                new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        if (presenter.getLayoutPresenter() != null){
            presenter.getLayoutPresenter().fitLandScapeAndNight(z,z2);
        }
    }

    @Override
    public void fitTopHeight(boolean z, int i) {
        // Goes to the ticket presenter rather than the layout presenter, with both arguments
        // unchanged.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), new Integer(i)}, this, changeQuickRedirect, false, 36764,
                new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null) {
            return;
        }
        if (presenter.getTicketPresenter() != null) {
            presenter.getTicketPresenter().fitTopHeight(z, i);
        }
    }


    @Override
    public View getAuthorSaidView(String str) {
        return null;
    }


    @Override
    public IBsReaderPresenterBridge.IBsChapterCoinView getChapterCoinView(String str) {
        // Adapts the coin presenter's ChapterCoinView to the bridge's IBsChapterCoinView. It
        // returns null when the presenter, the coin presenter or the view for str is missing.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 36771,
                new Class[]{String.class}, IBsReaderPresenterBridge.IBsChapterCoinView.class);
        if (result.isSupported) {
            return (IBsReaderPresenterBridge.IBsChapterCoinView) result.result;
        }
        if (presenter==null){
            return null;
        }
        if (presenter.getCoinPresenter() != null) {
            ChapterCoinPresenter.ChapterCoinView chapterCoinView = presenter.getCoinPresenter().getChapterCoinView(str);
            if (chapterCoinView != null) {
                // The wrapper keeps the captured chapterCoinView and reads its view, height and
                // type on every call, so later changes to that object show through.
                return new IBsChapterCoinView() {
                    // This field shadows the outer class's hook inside the anonymous class, so
                    // patches for the wrapper's own methods are looked up separately.
                    public static ChangeQuickRedirect changeQuickRedirect;


                    @Override
                    public View getView() {
                        PatchProxyResult result1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36739,
                                new Class[0], View.class);
                        if (result1.isSupported) {
                            return (View) result1.result;
                        }
                        return chapterCoinView.getView();
                    }

                    @Override
                    public int getHeight() {
                        PatchProxyResult result1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36741,
                                new Class[0], Integer.TYPE);
                        if (result1.isSupported) {
                            return (Integer) result1.result;
                        }
                        return chapterCoinView.getHeight();
                    }

                    @Override
                    public int getType() {
                        PatchProxyResult result1 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36740,
                                new Class[0], Integer.TYPE);
                        if (result1.isSupported) {
                            return (Integer) result1.result;
                        }
                        return chapterCoinView.getType();
                    }
                };
            }
        }
        return null;
    }

    @Override
    public View getChapterEndCommentView(String str, boolean z, int i) {
        // The comment presenter receives str, z and i unchanged. The result is null when either
        // the presenter or the comment presenter is absent.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Byte(z ? (byte) 1 : (byte) 0), new Integer(i)}, this, changeQuickRedirect, false, 36769,
                new Class[]{String.class, Boolean.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (presenter == null){
            return null;
        }
        if (presenter.getCommentPresenter() != null){
            return presenter.getCommentPresenter().getChapterEndCommentView(str, z, i);
        }
        return null;
    }

    @Override // com.torlebex.qmreader.bridge.bookstore.IBsReaderPresenterBridge
    public View getChapterEndView(String str, int i, int i2) {
        // Passes all three arguments straight to the chapter-end presenter, or returns null if it
        // is absent.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 36754,
                new Class[]{String.class, Integer.TYPE, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (presenter == null){
            return null;
        }
        if (presenter.getChapterEndPresenter() != null){
            return presenter.getChapterEndPresenter().getChapterEndView(str, i, i2);
        }
        return null;
    }

    @Override
    public View getObtainTicketReminderView(Context context) {
        // With no presenter the caller gets a blank placeholder view. With a presenter that lacks
        // a ticket presenter it gets null, so callers must handle both outcomes.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36759,
                new Class[]{Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (presenter == null){
            return createPlaceholderView(context);
        }
        if (presenter.getTicketPresenter() != null){
            return presenter.getTicketPresenter().getObtainTicketReminderView(context);
        }
        return null;
    }

    @Override // com.torlebex.qmreader.bridge.bookstore.IBsReaderPresenterBridge
    public View getReadCommentLikeView(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, int i) {

        // All eleven arguments go to the illustration presenter's builder in the order they arrive
        // here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2, str3, str4, str5, str6, str7, str8, str9, str10, new Integer(i)}, this, changeQuickRedirect, false, 36776,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if(presenter == null){
            return null;
        }
        if(presenter.getIllustrationPresenter()!=null){
            return presenter.getIllustrationPresenter().buildReadCommentLikeView(str,str2,str3,str4,str5,str6,str7,str8,str9,str10,i);
        }
        return null;
    }


    @Override
    public View getReaderMenuBookCommentView(View.OnClickListener onClickListener) {
        // Asks the presenter itself rather than a sub-presenter, passing the click listener
        // through unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 36743,
                new Class[]{View.OnClickListener.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (presenter != null) {
            return presenter.getReaderMenuBookCommentView(onClickListener);
        }
        return null;
    }

    @Override
    public View getReaderTopGetCoinView(Context context) {
        // Same fallback split as the ticket reminder getter: a placeholder view when the presenter
        // is null, and null when only the ticket presenter is missing.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36761,
                new Class[]{Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (presenter == null){
            return createPlaceholderView(context);
        }
        if (presenter.getTicketPresenter() != null){
            return presenter.getTicketPresenter().getReaderTopGetCoinView(context);
        }
        return null;
    }

    @Override
    public View getRecommendBookView(String str, String str2, int i, boolean z) {
        // Goes directly to the presenter with no sub-presenter check. The boolean is boxed as Byte
        // only for the patch call.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2, new Integer(i), new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36751,
                new Class[]{String.class, String.class, Integer.TYPE, Boolean.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (presenter == null){
            return null;
        }
        return presenter.getRecommendBookView(str,str2,i,z);
    }

    @Override
    public View getRewardView() {
        // Never consults the presenter. Unless patched, it builds a fresh empty View on the
        // application context on every call.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36742,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return new View(AppContext.getContext());
    }

    @Override
    public boolean hasAuthorSaid(String str) {
        return false;
    }


    @Override
    public boolean hasChapterEndComment(String str) {
        // True only if the comment presenter exists and reports a comment for str. Both missing
        // objects give false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 36770,
                new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (presenter == null){
            return false;
        }
        return presenter.getCommentPresenter()!=null && presenter.getCommentPresenter().hasChapterEndComment(str);
    }

    @Override // com.torlebex.qmreader.bridge.bookstore.IBsReaderPresenterBridge
    public void hideIllustrationPopMenu() {
        // Takes no arguments, so the proxy receives empty argument and type arrays.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 36779,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        if(presenter.getIllustrationPresenter()!=null) {
            presenter.getIllustrationPresenter().hideIllustrationPopMenu();
        }
    }


    @Override
    public boolean isCommentOpen() {
        // Short-circuits to false when the presenter is null, before isCommentOpen is ever called.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36744,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return presenter != null && presenter.isCommentOpen();
    }

    @Override
    public boolean isInRange(int i) {
        // Range checking is left entirely to the presenter; the bridge only guards against a null
        // presenter.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 36753,
                new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (presenter == null){
            return false;
        }
        return presenter.isInRange(i);
    }

    @Override
    public boolean isSingleVipOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36745,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return presenter != null && presenter.isSingleVipOpen();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // Forwards all three arguments unchanged; the Intent may be null and is passed as
        // received.
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, 36749,
                new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        presenter.onActivityResult(i, i2, intent);
    }

    @Override
    public void onChapterChange(@NonNull KMChapter kMChapter, int i, final List<KMChapter> list) {
        // The chapter is annotated non-null. It goes to the presenter together with i and the
        // list, with no checks here.
        if (PatchProxy.proxy(new Object[]{kMChapter, new Integer(i), list}, this, changeQuickRedirect, false, 36748,
                new Class[]{KMChapter.class, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        presenter.onChapterChange(kMChapter, i, list);
    }

    @Override
    public void onDestroy() {
        // Tears down four sub-presenters in order: comment, chapter-end, coin, illustration. The
        // ticket and layout presenters and the presenter itself are not destroyed here, and the
        // presenter field keeps its value afterwards.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36775,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        if(presenter.getCommentPresenter() != null) {
            presenter.getCommentPresenter().onDestroy();
        }
        if(presenter.getChapterEndPresenter() != null) {
            presenter.getChapterEndPresenter().onDestroy();
        }
        if(presenter.getCoinPresenter() != null) {
            presenter.getCoinPresenter().onDestroy();
        }
        if(presenter.getIllustrationPresenter()!=null){
            presenter.getIllustrationPresenter().onDestroy();
        }
    }

    @Override // com.torlebex.qmreader.bridge.bookstore.IBsReaderPresenterBridge
    public void onReaderOpenSuccess(KMBook kMBook, int i, int i2, final IBsReaderPresenterBridge.BookConfigResponseListener bookConfigResponseListener) {

        // Opens the book through the presenter and adapts the bridge's listener to
        // ReaderPresenter.ConfigResponseListener. If the presenter is null, the book is not opened
        // and the listener is never called.
        if (PatchProxy.proxy(new Object[]{kMBook, new Integer(i), new Integer(i2), bookConfigResponseListener}, this, changeQuickRedirect, false, 36746,
                new Class[]{KMBook.class, Integer.TYPE, Integer.TYPE, IBsReaderPresenterBridge.BookConfigResponseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        presenter.openBook(kMBook, i, i2, new ReaderPresenter.ConfigResponseListener() {
            // Separate patch hook for this listener, shadowing the outer class's field.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfigResponse(boolean z) {

                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36736,
                        new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The bridge listener may be null. The config result is then dropped rather than
                // causing a NullPointerException.
                if (bookConfigResponseListener != null) {
                    bookConfigResponseListener.onConfigResponse(z);
                }
            }
        });
    }

    @Override // com.torlebex.qmreader.bridge.bookstore.IBsReaderPresenterBridge
    public void onReadyEnterFinalChapter(KMBook kMBook, int i) {

        // Works without the presenter: it launches the final-chapter screen from whatever activity
        // AppManager reports as current. It does nothing if there is none, and it does not use the
        // int argument.
        if (PatchProxy.proxy(new Object[]{kMBook, new Integer(i)}, this, changeQuickRedirect, false, 36747,
                new Class[]{KMBook.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = AppManager.getInstance().getCurrentActivity();
        if (activity != null) {
            ReaderLauncher.launchFinalChapter(activity, kMBook);
        }
    }

    @Override
    public void onViewShow(View... viewArr) {
        // The varargs array is wrapped as a single Object element with declared type View[].class,
        // so the patch sees it as one argument.
        if (PatchProxy.proxy(new Object[]{viewArr}, this, changeQuickRedirect, false, 36752,
                new Class[]{View[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        presenter.onViewShow(viewArr);
    }

    @Override
    public void registerEventBus() {

    }

    @Override
    public void reset() {
        // Resets only the chapter-end presenter; no other sub-presenter is touched.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36755,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        if (presenter.getChapterEndPresenter() != null){
            presenter.getChapterEndPresenter().reset();
        }
    }

    @Override
    public void setAuthorSaidUpdateListener(IBsReaderPresenterBridge.AuthorSaidUpdateListener authorSaidUpdateListener) {

    }

    @Override // com.torlebex.qmreader.bridge.bookstore.IBsReaderPresenterBridge
    public void setChapterEndCommentUpdateListener(IBsReaderPresenterBridge.ChapterEndCommentUpdateListener chapterEndCommentUpdateListener) {
    }

    @Override
    public void setClickListener(IBsReaderPresenterBridge.RewardGuideClickListener rewardGuideClickListener) {

    }

    @Override
    public void setCoinData(String str) {
        // The coin data string reaches the coin presenter as is, or is dropped if either object is
        // missing.
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 36772,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        if (presenter.getCoinPresenter() != null){
            presenter.getCoinPresenter().setCoinData(str);
        }
    }

    @Override
    public void setOnChapterEndDataReadyListener(final IBsReaderPresenterBridge.OnChapterEndDataReadyListener onChapterEndDataReadyListener) {
        // Registers an adapter instead of the bridge listener. If the presenter or chapter-end
        // presenter is missing at this moment, nothing is registered and the callback never fires.
        if (PatchProxy.proxy(new Object[]{onChapterEndDataReadyListener}, this, changeQuickRedirect, false, 36758,
                new Class[]{IBsReaderPresenterBridge.OnChapterEndDataReadyListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        if (presenter.getChapterEndPresenter() != null){
            presenter.getChapterEndPresenter().setOnChapterEndDataReadyListener(new ChapterEndPresenter.ChapterEndDataReadyListener() {
                // Own patch hook for the adapter, separate from the outer class's field.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onChapterEndDataReady() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36737,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // A null bridge listener still registers an adapter, which then ignores the
                    // data-ready signal.
                    if (onChapterEndDataReadyListener != null) {
                        onChapterEndDataReadyListener.onChapterEndDataReady();
                    }
                }
            });
        }
    }

  @Override
    public void setOnTicketReminderReadyListener(final IBsReaderPresenterBridge.OnTicketReminderReadyListener onTicketReminderReadyListener) {
      // Same adapter pattern as the chapter-end listener: registration happens only if both the
      // presenter and the ticket presenter exist when this is called.
      if (PatchProxy.proxy(new Object[]{onTicketReminderReadyListener}, this, changeQuickRedirect, false, 36765,
              new Class[]{IBsReaderPresenterBridge.OnTicketReminderReadyListener.class}, Void.TYPE).isSupported) {
          return;
      }
      if (presenter == null) {
          return;
      }
      if (presenter.getTicketPresenter() != null) {
          presenter.getTicketPresenter().setOnTicketReminderReadyListener(new TicketReminderPresenter.TicketReminderReadyListener() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void onTicketReminderReady() {
                  if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36738,
                          new Class[0], Void.TYPE).isSupported) {
                      return;
                  }
                  // Guards against a null bridge listener, so the ticket presenter's callback is
                  // then silently absorbed.
                  if (onTicketReminderReadyListener != null) {
                      onTicketReminderReadyListener.onTicketReminderReady();
                  }
              }
          });
      }
  }

    @Override
    public void setTaskRewardListener(Runnable runnable) {
        // The Runnable goes unchanged to the coin presenter, which decides when to run it.
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 36774,
                new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        if (presenter.getCoinPresenter() != null){
            presenter.getCoinPresenter().setTaskRewardListener(runnable);
        }
    }

    @Override
    public void setWidth(int i) {

    }

    @Override
    public void showBookReadingEval() {
        // Only the chapter-end presenter handles this request; without it the call does nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36756,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        if (presenter.getChapterEndPresenter() != null){
            presenter.getChapterEndPresenter().showBookReadingEval();
        }
    }

    @Override
    public void showIllustrationPopMenu(Activity activity, View view, View view2, View view3, String str, String str2, String str3, String str4, String str5, String str6) {
        // Ten arguments, including three views, are boxed into the proxy array in declaration
        // order.
        if (PatchProxy.proxy(new Object[]{activity, view, view2, view3, str, str2, str3, str4, str5, str6}, this, changeQuickRedirect, false, 36778,
                new Class[]{Activity.class, View.class, View.class, View.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        if(presenter.getIllustrationPresenter()!=null) {
            // The fourth and fifth strings reach the illustration presenter in swapped positions,
            // str5 before str4. Any change to either signature must keep this mapping in step.
            presenter.getIllustrationPresenter().showIllustrationPopMenu(activity, view, view2, view3, str, str2, str3, str5, str4, str6);
        }
    }

    @Override
    public void showObtainTicketReminderView() {
        // Shows the ticket presenter's reminder view; it is a no-op when either the presenter or
        // the ticket presenter is missing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36763,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        if (presenter.getTicketPresenter() != null){
            presenter.getTicketPresenter().showObtainTicketReminderView();
        }
    }

    @Override
    public void showReaderTopGetCoinData(String str, String str2) {
        // Both strings go to the ticket presenter in the order received.
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 36762,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        if (presenter.getTicketPresenter() != null){
            presenter.getTicketPresenter().showReaderTopGetCoinData(str,str2);
        }
    }

    @Override // com.torlebex.qmreader.bridge.bookstore.IBsReaderPresenterBridge
    public void startPhotoPreviewActivity(Context context, String bizId,String chapterMd5, String imgUrl, String nailUrl, String picName, String tagId) {

        // The patch sees the arguments in interface order, with chapterMd5 second.
        if (PatchProxy.proxy(new Object[]{context, bizId,chapterMd5, imgUrl, nailUrl, picName, tagId}, this, changeQuickRedirect, false, 36777,
                new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        if(presenter.getIllustrationPresenter()!=null) {
            // chapterMd5 moves from second position here to last in the illustration presenter's
            // call; the other four strings keep their relative order.
            presenter.getIllustrationPresenter().startPhotoPreviewActivity(context,bizId, imgUrl, nailUrl, picName, tagId,chapterMd5);
        }
    }



    @Override
    public void updateBaiduExtraField(BaiduExtraFieldBridgeEntity baiduExtraFieldBridgeEntity) {

        // The entity is converted to the presenter's own type before use. The conversion runs only
        // when a presenter exists.
        if (PatchProxy.proxy(new Object[]{baiduExtraFieldBridgeEntity}, this, changeQuickRedirect, false, 36750,
                new Class[]{BaiduExtraFieldBridgeEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        presenter.setBaiduExtraField(BaiduExtraFieldConverter.convert(baiduExtraFieldBridgeEntity));
    }

    @Override
    public void updateReadDuration(int i) {
        // Passes the duration value unchanged to the coin presenter.
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 36773,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        if (presenter.getCoinPresenter() != null){
            presenter.getCoinPresenter().updateReadDuration(i);
        }
    }

    @Override
    public void updateView() {
        // Asks the layout presenter to refresh its view; it does nothing when either the presenter
        // or the layout presenter is absent.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36767,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null){
            return;
        }
        if (presenter.getLayoutPresenter() != null){
            presenter.getLayoutPresenter().updateView();
        }
    }
}
