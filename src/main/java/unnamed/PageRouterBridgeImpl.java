/*
 * Implements the reader's page-router bridge by forwarding each navigation call, with its
 * arguments unchanged, to a static opener on ReaderLauncher, or on ReaderPageRouterEx for short
 * stories. Each forwarding method first offers the call, with its arguments and parameter types,
 * to the Robust patch proxy. It returns early when the proxy reports the call as handled. The
 * class keeps no instance state; the static patch slot is the only field.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.ReaderLauncher;
import com.torlebex.qmreader.ReaderPageRouterEx;
import com.torlebex.qmreader.bridge.reader.IPageRouterBridge;
import com.torlebex.qmreader.reader.model.entity.BookTicketIntentEntity;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;

/**
 * 页面跳转的接口实现
 *
 */
public class PageRouterBridgeImpl implements IPageRouterBridge {
    /**
     * Static patch slot read by every proxy call below; while the proxy does not report a call as
     * supported, the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void startAlbumDetailActivity(Context context, String albumId) {
        if (PatchProxy.proxy(new Object[]{context, albumId}, this, changeQuickRedirect, false, 36832, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // albumId is forwarded as given; no null or empty check happens here.
        ReaderLauncher.openAlbumDetail(context, albumId);
    }

    @Override
    public void startAllCommentActivity(Context context, String userId, String bookId) {
        if (PatchProxy.proxy(new Object[]{context, userId, bookId}, this, changeQuickRedirect, false, 36826, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both userId and bookId pass straight through to openAllComment in the same order.
        ReaderLauncher.openAllComment(context, userId, bookId);
    }

    @Override
    public void startBookCommentActivity(Context context, String bookId, String source, String tagId, boolean autoPublish, boolean to21item, boolean isFromPaySuccess) {
    }

    @Override
    public void startBookStoryCommentActivity(Context context, String bookId, String source, String tagId, boolean autoPublish, boolean to21item, boolean isFromPaySuccess) {
    }

    @Override
    public void startBookTicket(Context context, BookTicketIntentEntity entity, boolean isAdapterDark) {
        // The boolean reaches the proxy boxed as a Byte, 1 for true and 0 for false, while
        // Boolean.TYPE in the type array records the primitive parameter.
        if (PatchProxy.proxy(new Object[]{context, entity, new Byte(isAdapterDark ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36819, new Class[]{Context.class, BookTicketIntentEntity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // entity and isAdapterDark are passed on unchanged.
        ReaderLauncher.openBookTicket(context, entity, isAdapterDark);
    }

    @Override
    public void startCloseAdActivity(Context context, String bookId, String from, String imgUrl, String tagId) {
        if (PatchProxy.proxy(new Object[]{context, bookId, from, imgUrl, tagId}, this, changeQuickRedirect, false, 36821, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards all four strings. startSingleCloseAdActivity has no tagId and uses a separate
        // opener.
        ReaderLauncher.openCloseAd(context, bookId, from, imgUrl, tagId);
    }

    @Override
    public void startCommentDetailActivity(Context context, String bookId, String commentId, String chapterId) {
    }


    @Override
    public void startDetailActivity(Context context, String bookId, boolean fromShelf, String source) {
        // Proxy arguments keep the declared order: context, bookId, the boxed fromShelf, then
        // source.
        if (PatchProxy.proxy(new Object[]{context, bookId, new Byte(fromShelf ? (byte) 1 : (byte) 0), source}, this, changeQuickRedirect, false, 36818, new Class[]{Context.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // fromShelf and source reach openBookDetail as given.
        ReaderLauncher.openBookDetail(context, bookId, fromShelf, source);
    }

    @Override
    public void startFinalChapterActivity(Context context, KMBook book) {
        if (PatchProxy.proxy(new Object[]{context, book}, this, changeQuickRedirect, false, 36817, new Class[]{Context.class, KMBook.class}, Void.TYPE).isSupported) {
            return;
        }
        // The KMBook is handed over as is.
        ReaderLauncher.openFinalChapter(context, book);
    }

    @Override
    public void startGoldCoinWebView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36825, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        ReaderLauncher.openGoldCoinWeb(context);
    }

    @Override
    public void startHomeActivity(Context context, Integer page) {
        // page is already an object, so it goes into the proxy array without extra boxing.
        if (PatchProxy.proxy(new Object[]{context, page}, this, changeQuickRedirect, false, 36827, new Class[]{Context.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // page is an Integer and may be null; how null is treated is left to openHome.
        ReaderLauncher.openHome(context, page);
    }

    @Override
    public void startLoginActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36830, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // One-argument login opener; the boolean overload below uses openLoginNewTask instead.
        ReaderLauncher.openLogin(context);
    }

    @Override
    public void startNetDiagnosisActivity(Context context, String from) {
        if (PatchProxy.proxy(new Object[]{context, from}, this, changeQuickRedirect, false, 36829, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // from is forwarded to the diagnosis opener unchanged.
        ReaderLauncher.openNetDiagnosis(context, from);
    }

    @Override
    public void startNewWebActivity(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 36823, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses openNewWeb; startWebActivity with the same arguments goes to openWeb, a separate
        // entry point.
        ReaderLauncher.openNewWeb(context, url);
    }

    @Override
    public void startParagraphCommentListActivity(Context context, String bookId, String chapterId, String chapterMd5, String paragraphId, String offset, String selectContent, String checkCommentId) {
    }

    @Override
    public void startParagraphCommentPublishActivity(Context context, String bookId, String chapterId, String chapterMd5, String paragraphId, String count, String offset, String selectContent) {
    }

    @Override
    public void startPublishCommentActivity(Context context, @NonNull String bookId, String bookTitle, String source) {

    }

    @Override
    public void startReadingRecordActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36834, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        ReaderLauncher.openReadingRecord(context);
    }

    @Override
    public void startReportActivity(Context context, String reportInfo, int reportType) {
        // reportType is boxed as an Integer for the proxy, with Integer.TYPE marking the primitive
        // int parameter.
        if (PatchProxy.proxy(new Object[]{context, reportInfo, new Integer(reportType)}, this, changeQuickRedirect, false, 36833, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ReaderLauncher.openReport(context, reportInfo, reportType);
    }

    @Override
    public void startSingleCloseAdActivity(Context context, String bookId, String from, String imgUrl) {
        if (PatchProxy.proxy(new Object[]{context, bookId, from, imgUrl}, this, changeQuickRedirect, false, 36820, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReaderLauncher.openSingleCloseAd(context, bookId, from, imgUrl);
    }

    @Override
    public void startStoryBookActivity(Context context, CommonBook commonBook, String source) {
        if (PatchProxy.proxy(new Object[]{context, commonBook, source}, this, changeQuickRedirect, false, 36836, new Class[]{Context.class, CommonBook.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Short stories are the only call routed through ReaderPageRouterEx rather than
        // ReaderLauncher.
        ReaderPageRouterEx.openShortStory(context, commonBook, source);
    }

    @Override
    public void startVipPay(Context context, String statisticaPrefix) {
        if (PatchProxy.proxy(new Object[]{context, statisticaPrefix}, this, changeQuickRedirect, false, 36824, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // statisticaPrefix is forwarded to openVipPay as given.
        ReaderLauncher.openVipPay(context, statisticaPrefix);
    }

    @Override
    public void startVipWithKoc(Context context, String bookId) {
        if (PatchProxy.proxy(new Object[]{context, bookId}, this, changeQuickRedirect, false, 36835, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // bookId is passed to openVipWithKoc unchanged.
        ReaderLauncher.openVipWithKoc(context, bookId);
    }

    @Override
    public void startWebActivity(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 36822, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReaderLauncher.openWeb(context, url);
    }

    /**
     * Java picks this overload for a boolean argument; an int such as 1 boxes to Integer and picks
     * the page overload above.
     */
    @Override
    public void startHomeActivity(Context context, boolean shelf) {
        // The proxy check comes before the branch, so a patch replaces both the shelf path and the
        // home path.
        if (PatchProxy.proxy(new Object[]{context, new Byte(shelf ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36828, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // true opens the shelf directly. false calls openHome with page 1, the same launcher call
        // startHomeActivity(context, 1) makes after its own proxy check.
        if (shelf) {
            ReaderLauncher.openHomeShelf(context);
        } else {
            ReaderLauncher.openHome(context, 1);
        }
    }

    @Override
    public void startLoginActivity(Context context, boolean isNewTask) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isNewTask ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36831, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isNewTask reaches openLoginNewTask for both true and false.
        ReaderLauncher.openLoginNewTask(context, isNewTask);
    }
}
