/*
 * Rebuilds the large app widget from the book shelf. It first checks that at least one
 * BigStyleAppWidgetProvider widget is placed, then loads books through
 * BookShelfRepository.loadBooks(4), and the success callback fills a fresh RemoteViews with up to
 * four book slots. Each filled slot gets a cover, a name, a tip view and a click broadcast that
 * carries the book. The first empty slot becomes an add-book slot that broadcasts a book-store
 * action, and any slots after it are hidden. Every click intent is a broadcast back to
 * BigStyleAppWidgetProvider, and the finished views are pushed with
 * AppWidgetManager.updateAppWidget.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.dalsavel.reader.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmapp.appwidget.big.BigStyleAppWidgetProvider;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.devices.KMScreenUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Holds no instance state; its one static method is the whole entry point.
 */
public class BigWidgetUpdater {
    /**
     * Patch hook handed to every PatchProxy.proxy check in this class, both in updateWidget and in
     * the success callback.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept, so the
     * load cannot be cancelled from here.
     */
    @SuppressLint("CheckResult")
    public static void updateWidget(final Context context) {
        // When PatchProxy reports the call as supported, the call counts as handled and the rest
        // of the method is skipped.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 39533, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // This component stands for every placed instance of the big widget, and the same
        // ComponentName is used at the end to update them all at once.
        ComponentName provider = new ComponentName(context, BigStyleAppWidgetProvider.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Returns before any book load when there is no manager or when getAppWidgetIds gives an
        // empty array, so no shelf query runs while no big widget is on screen.
        if (appWidgetManager == null
                || appWidgetManager.getAppWidgetIds(provider).length <= 0) {
            return;
        }

        // Asks for 4 books to match the four slots below. The handler reads at most the first four
        // entries of the list, so any extra entries are ignored.
        BookShelfRepository.loadBooks(4).subscribe(new Consumer<List<KMBook>>() {
            @Override
            public void accept(List<KMBook> bookEntities) throws Exception {
                // Same patch check as above, this time for the callback; it returns before any
                // view is built.
                if (PatchProxy.proxy(new Object[]{bookEntities}, this, changeQuickRedirect, false, 39530, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null list builds nothing and leaves the widget untouched. An empty list still
                // goes on and builds the all-empty layout in the final else branch.
                if (bookEntities != null) {
                    // A new RemoteViews is inflated from layout_big_appwidget on every call, so
                    // any view state not set below comes from the layout file.
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_big_appwidget);

                    //回首页
                    Intent intent_book = new Intent(context, BigStyleAppWidgetProvider.class);
                    // A click on the root broadcasts a home-page action back to the provider,
                    // tagged APP_WIDGET_TYPE_BIG like every intent built in this method.
                    intent_book.setAction("com.torlebex.qmapp.appwidget.action.ACTION_GO_HOME_PAGE");
                    intent_book.putExtra("APP_WIDGET_TYPE", "APP_WIDGET_TYPE_BIG");

                    // Every PendingIntent here uses request code 0 with FLAG_UPDATE_CURRENT. They
                    // stay distinct because their actions differ and extras do not count when
                    // PendingIntents are matched; two intents with the same action would share one
                    // PendingIntent, and the later extras would replace the earlier ones.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                            0, intent_book, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(com.kwad.sdk.R.id.root, pendingIntent);

                    // Slots fill in a nested cascade. Each book that is present fills its slot and
                    // makes the next slot visible, and the first missing book turns that next slot
                    // into the add slot and hides the slots after it. For example, with 2 books
                    // slots 1 and 2 show books, slot 3 is the add slot and slot 4 is INVISIBLE;
                    // with 4 books no add slot appears.
                    if (!bookEntities.isEmpty()) {
                        //第1本书
                        KMBook kmBookRecent = bookEntities.get(0);
                        //封面
                        String imageUrl = kmBookRecent.getBookImageLink();
                        // All four slots use the same dpToPx values for 48, 64 and 2 dp; the
                        // book's image link and book type are passed along with the target view
                        // id.
                        WidgetCoverBinder.bindCover(remoteViews,
                                R.layout.layout_big_appwidget, R.id.book_cover_1,
                                imageUrl, BigStyleAppWidgetProvider.class,
                                context, KMScreenUtil.dpToPx(context, 48.0F),
                                KMScreenUtil.dpToPx(context, 64.0F),
                                KMScreenUtil.dpToPx(context, 2.0F),
                                kmBookRecent.getBookType());
                        //书角
                        if (1 == kmBookRecent.getBookCorner()) {
                            // The tip view shows only when getBookCorner() is exactly 1; any other
                            // value, 0 included, hides it.
                            remoteViews.setViewVisibility(R.id.book_update_tips_1, View.VISIBLE);
                        } else {
                            remoteViews.setViewVisibility(R.id.book_update_tips_1, View.GONE);
                        }
                        // A filled slot needs its name shown and add_book hidden; the add-slot
                        // branches set the opposite pair.
                        remoteViews.setViewVisibility(R.id.book_name_1, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.add_book_1, View.GONE);

                        //书名
                        remoteViews.setTextViewText(R.id.book_name_1, kmBookRecent.getBookName());

                        //阅读1
                        Intent intent_reader = new Intent(context, BigStyleAppWidgetProvider.class);
                        intent_reader.setAction("com.torlebex.qmapp.appwidget.action.ACTION_OPEN_READER_1");
                        intent_reader.putExtra("APP_WIDGET_TYPE", "APP_WIDGET_TYPE_BIG");
                        // The whole KMBook travels in the intent as INTENT_BOOK_DATA, which
                        // putExtra accepts only for a Parcelable or Serializable type.
                        intent_reader.putExtra("INTENT_BOOK_DATA", kmBookRecent);
                        PendingIntent pendingIntent_reader0 = PendingIntent.getBroadcast(context,
                                0, intent_reader, PendingIntent.FLAG_UPDATE_CURRENT);
                        // The reader click is bound to the whole item container, not just the
                        // cover.
                        remoteViews.setOnClickPendingIntent(R.id.big_appwidget_boot_item_1, pendingIntent_reader0);


                        //显示第2项
                        remoteViews.setViewVisibility(R.id.big_appwidget_boot_item_2, View.VISIBLE);
                        // Slot 2 was made visible just above whether or not a second book exists,
                        // because with exactly one book it becomes the add slot.
                        if (2 <= bookEntities.size()) {
                            KMBook kmBookRecentn = bookEntities.get(1);
                            //封面
                            String imageUrln = kmBookRecentn.getBookImageLink();
                            // Same binding as slot 1, using the second book (index 1) and
                            // book_cover_2.
                            WidgetCoverBinder.bindCover(remoteViews,
                                    R.layout.layout_big_appwidget, R.id.book_cover_2,
                                    imageUrln, BigStyleAppWidgetProvider.class,
                                    context, KMScreenUtil.dpToPx(context, 48.0F),
                                    KMScreenUtil.dpToPx(context, 64.0F),
                                    KMScreenUtil.dpToPx(context, 2.0F),
                                    kmBookRecentn.getBookType());

                            //书角
                            if (1 == kmBookRecentn.getBookCorner()) {
                                remoteViews.setViewVisibility(R.id.book_update_tips_2, View.VISIBLE);
                            } else {
                                remoteViews.setViewVisibility(R.id.book_update_tips_2, View.GONE);
                            }
                            // Same filled-slot pair as slot 1: the name is shown and the add label
                            // hidden.
                            remoteViews.setViewVisibility(R.id.book_name_2, View.VISIBLE);
                            remoteViews.setViewVisibility(R.id.add_book_2, View.GONE);

                            //书名
                            remoteViews.setTextViewText(R.id.book_name_2, kmBookRecentn.getBookName());

                            //阅读2
                            Intent intent_reader2 = new Intent(context, BigStyleAppWidgetProvider.class);
                            // Each slot has its own ACTION_OPEN_READER_n action; this is what
                            // keeps the four reader PendingIntents from replacing one another.
                            intent_reader2.setAction("com.torlebex.qmapp.appwidget.action.ACTION_OPEN_READER_2");
                            intent_reader2.putExtra("APP_WIDGET_TYPE", "APP_WIDGET_TYPE_BIG");
                            intent_reader2.putExtra("INTENT_BOOK_DATA", kmBookRecentn);
                            PendingIntent pendingIntent_reader2 = PendingIntent.getBroadcast(context,
                                    0, intent_reader2, PendingIntent.FLAG_UPDATE_CURRENT);
                            remoteViews.setOnClickPendingIntent(R.id.big_appwidget_boot_item_2, pendingIntent_reader2);

                            //显示第3项
                            remoteViews.setViewVisibility(R.id.big_appwidget_boot_item_3, View.VISIBLE);
                            // Reached only with at least 2 books. Exactly 2 goes to the else
                            // branch, which makes slot 3 the add slot and hides slot 4.
                            if (3 <= bookEntities.size()) {
                                KMBook kmBookRecent3 = bookEntities.get(2);
                                //封面
                                String imageUrl3 = kmBookRecent3.getBookImageLink();
                                // Third book, index 2, bound to book_cover_3 with the same sizes.
                                WidgetCoverBinder.bindCover(remoteViews,
                                        R.layout.layout_big_appwidget, R.id.book_cover_3,
                                        imageUrl3, BigStyleAppWidgetProvider.class,
                                        context, KMScreenUtil.dpToPx(context, 48.0F),
                                        KMScreenUtil.dpToPx(context, 64.0F),
                                        KMScreenUtil.dpToPx(context, 2.0F),
                                        kmBookRecent3.getBookType());

                                //书角
                                if (1 == kmBookRecent3.getBookCorner()) {
                                    remoteViews.setViewVisibility(R.id.book_update_tips_3, View.VISIBLE);
                                } else {
                                    remoteViews.setViewVisibility(R.id.book_update_tips_3, View.GONE);
                                }
                                remoteViews.setViewVisibility(R.id.book_name_3, View.VISIBLE);
                                remoteViews.setViewVisibility(R.id.add_book_3, View.GONE);

                                //书名
                                remoteViews.setTextViewText(R.id.book_name_3, kmBookRecent3.getBookName());

                                //阅读3
                                Intent intent_reader3 = new Intent(context, BigStyleAppWidgetProvider.class);
                                intent_reader3.setAction("com.torlebex.qmapp.appwidget.action.ACTION_OPEN_READER_3");
                                intent_reader3.putExtra("APP_WIDGET_TYPE", "APP_WIDGET_TYPE_BIG");
                                // Slot 3 carries its own book, so a tap on it hands the third
                                // entry to the provider.
                                intent_reader3.putExtra("INTENT_BOOK_DATA", kmBookRecent3);
                                PendingIntent pendingIntent_reader3 = PendingIntent.getBroadcast(context,
                                        0, intent_reader3, PendingIntent.FLAG_UPDATE_CURRENT);
                                remoteViews.setOnClickPendingIntent(R.id.big_appwidget_boot_item_3, pendingIntent_reader3);

                                //显示第4项
                                remoteViews.setViewVisibility(R.id.big_appwidget_boot_item_4, View.VISIBLE);
                                // Slot 4 holds a book only when there are 4 or more entries. With
                                // exactly 3 it becomes the add slot, and because it is the last
                                // slot nothing after it is hidden.
                                if (4 <= bookEntities.size()) {
                                    KMBook kmBookRecent4 = bookEntities.get(3);
                                    //封面
                                    String imageUrl4 = kmBookRecent4.getBookImageLink();
                                    // Fourth book, index 3; any entry past this one is never read.
                                    WidgetCoverBinder.bindCover(remoteViews,
                                            R.layout.layout_big_appwidget, R.id.book_cover_4,
                                            imageUrl4, BigStyleAppWidgetProvider.class,
                                            context, KMScreenUtil.dpToPx(context, 48.0F),
                                            KMScreenUtil.dpToPx(context, 64.0F),
                                            KMScreenUtil.dpToPx(context, 2.0F),
                                            kmBookRecent4.getBookType());

                                    //书角
                                    if (1 == kmBookRecent4.getBookCorner()) {
                                        remoteViews.setViewVisibility(R.id.book_update_tips_4, View.VISIBLE);
                                    } else {
                                        remoteViews.setViewVisibility(R.id.book_update_tips_4, View.GONE);
                                    }
                                    remoteViews.setViewVisibility(R.id.book_name_4, View.VISIBLE);
                                    remoteViews.setViewVisibility(R.id.add_book_4, View.GONE);

                                    //书名
                                    remoteViews.setTextViewText(R.id.book_name_4, kmBookRecent4.getBookName());

                                    //阅读4
                                    Intent intent_reader4 = new Intent(context, BigStyleAppWidgetProvider.class);
                                    intent_reader4.setAction("com.torlebex.qmapp.appwidget.action.ACTION_OPEN_READER_4");
                                    intent_reader4.putExtra("APP_WIDGET_TYPE", "APP_WIDGET_TYPE_BIG");
                                    intent_reader4.putExtra("INTENT_BOOK_DATA", kmBookRecent4);
                                    PendingIntent pendingIntent_reader4 = PendingIntent.getBroadcast(context,
                                            0, intent_reader4, PendingIntent.FLAG_UPDATE_CURRENT);
                                    remoteViews.setOnClickPendingIntent(R.id.big_appwidget_boot_item_4, pendingIntent_reader4);
                                } else {
                                    //添加书籍4
                                    remoteViews.setImageViewResource(R.id.book_cover_4, R.drawable.book_add);
                                    // The add slot swaps the cover for the book_add drawable,
                                    // hides the tip and the name, and shows add_book. The same
                                    // four steps repeat for every slot that can become the add
                                    // slot.
                                    remoteViews.setViewVisibility(R.id.book_update_tips_4, View.GONE);
                                    remoteViews.setViewVisibility(R.id.book_name_4, View.GONE);
                                    remoteViews.setViewVisibility(R.id.add_book_4, View.VISIBLE);

                                    //添加阅读4 去书城
                                    Intent intent_reader4_add = new Intent(context, BigStyleAppWidgetProvider.class);
                                    // The add slot broadcasts ACTION_GO_BOOK_STORE with no book
                                    // extra. At most one add slot exists per update, so this
                                    // shared action never has to serve two slots in one update.
                                    intent_reader4_add.setAction("com.torlebex.qmapp.appwidget.action.ACTION_GO_BOOK_STORE");
                                    intent_reader4_add.putExtra("APP_WIDGET_TYPE", "APP_WIDGET_TYPE_BIG");
                                    PendingIntent pendingIntent_reader4_add = PendingIntent.getBroadcast(context,
                                            0, intent_reader4_add, PendingIntent.FLAG_UPDATE_CURRENT);
                                    remoteViews.setOnClickPendingIntent(R.id.big_appwidget_boot_item_4, pendingIntent_reader4_add);
                                }
                            } else {
                                //隐藏第4项
                                remoteViews.setViewVisibility(R.id.big_appwidget_boot_item_4, View.INVISIBLE);

                                //添加书籍3
                                remoteViews.setImageViewResource(R.id.book_cover_3, R.drawable.book_add);
                                // With exactly 2 books, slot 4 was set INVISIBLE just above;
                                // unlike GONE this keeps its space, so slots 1 to 3 do not shift.
                                remoteViews.setViewVisibility(R.id.book_update_tips_3, View.GONE);
                                remoteViews.setViewVisibility(R.id.book_name_3, View.GONE);
                                remoteViews.setViewVisibility(R.id.add_book_3, View.VISIBLE);

                                //添加阅读3 去书城
                                Intent intent_reader3_add = new Intent(context, BigStyleAppWidgetProvider.class);
                                intent_reader3_add.setAction("com.torlebex.qmapp.appwidget.action.ACTION_GO_BOOK_STORE");
                                intent_reader3_add.putExtra("APP_WIDGET_TYPE", "APP_WIDGET_TYPE_BIG");
                                PendingIntent pendingIntent_reader3_add = PendingIntent.getBroadcast(context,
                                        0, intent_reader3_add, PendingIntent.FLAG_UPDATE_CURRENT);
                                // Slot 3's container now opens the book store instead of a reader
                                // action.
                                remoteViews.setOnClickPendingIntent(R.id.big_appwidget_boot_item_3, pendingIntent_reader3_add);
                            }
                        } else {
                            //隐藏第3、4项
                            remoteViews.setViewVisibility(R.id.big_appwidget_boot_item_3, View.INVISIBLE);
                            // With exactly 1 book both later slots are INVISIBLE rather than GONE,
                            // so they keep their space and the filled slot and the add slot stay
                            // in place.
                            remoteViews.setViewVisibility(R.id.big_appwidget_boot_item_4, View.INVISIBLE);

                            //添加书籍2
                            remoteViews.setImageViewResource(R.id.book_cover_2, R.drawable.book_add);
                            // Slot 2 becomes the add slot by the same four steps used for slots 3
                            // and 4.
                            remoteViews.setViewVisibility(R.id.book_update_tips_2, View.GONE);
                            remoteViews.setViewVisibility(R.id.book_name_2, View.GONE);
                            remoteViews.setViewVisibility(R.id.add_book_2, View.VISIBLE);

                            //添加阅读2 去书城
                            Intent intent_reader2_add = new Intent(context, BigStyleAppWidgetProvider.class);
                            intent_reader2_add.setAction("com.torlebex.qmapp.appwidget.action.ACTION_GO_BOOK_STORE");
                            intent_reader2_add.putExtra("APP_WIDGET_TYPE", "APP_WIDGET_TYPE_BIG");
                            PendingIntent pendingintent_reader2_add = PendingIntent.getBroadcast(context,
                                    0, intent_reader2_add, PendingIntent.FLAG_UPDATE_CURRENT);
                            // Slot 2's click goes to the book store, since no second book exists
                            // to open.
                            remoteViews.setOnClickPendingIntent(R.id.big_appwidget_boot_item_2, pendingintent_reader2_add);
                        }
                    } else {//没有书籍，就默认展示 添加书籍
                        //隐藏第2、3、4项
                        remoteViews.setViewVisibility(R.id.big_appwidget_boot_item_2, View.INVISIBLE);
                        // With an empty list, slots 2 to 4 are all INVISIBLE and only slot 1
                        // remains, as the add slot.
                        remoteViews.setViewVisibility(R.id.big_appwidget_boot_item_3, View.INVISIBLE);
                        remoteViews.setViewVisibility(R.id.big_appwidget_boot_item_4, View.INVISIBLE);

                        //添加书籍1
                        remoteViews.setImageViewResource(R.id.book_cover_1, R.drawable.book_add);
                        remoteViews.setViewVisibility(R.id.book_update_tips_1, View.GONE);
                        remoteViews.setViewVisibility(R.id.book_name_1, View.GONE);
                        // Slot 1 gets the same add-slot treatment; its tip and name are hidden
                        // even though no book was ever bound to it.
                        remoteViews.setViewVisibility(R.id.add_book_1, View.VISIBLE);

                        //添加阅读1 去书城
                        Intent intent_reader1_add = new Intent(context, BigStyleAppWidgetProvider.class);
                        intent_reader1_add.setAction("com.torlebex.qmapp.appwidget.action.ACTION_GO_BOOK_STORE");
                        intent_reader1_add.putExtra("APP_WIDGET_TYPE", "APP_WIDGET_TYPE_BIG");
                        PendingIntent pendingIntent_reader1_add = PendingIntent.getBroadcast(context,
                                0, intent_reader1_add, PendingIntent.FLAG_UPDATE_CURRENT);
                        // Slot 1's container opens the book store, while the root still carries
                        // the home-page intent set earlier.
                        remoteViews.setOnClickPendingIntent(R.id.big_appwidget_boot_item_1, pendingIntent_reader1_add);
                    }
                    // Reached only for a non-null list. It replaces the views of every placed
                    // instance of this provider with the one RemoteViews built here.
                    appWidgetManager.updateAppWidget(provider, remoteViews);

                }
            }
        }, new Consumer<Throwable>() {
            // Errors from loadBooks end here. Because the body is empty, no widget update happens
            // on failure and the widget keeps its previous views.
            @SuppressLint("CheckResult")
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

}
