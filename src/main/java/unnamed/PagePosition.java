/*
 * Static helpers for a reader page: chapter-based and paragraph-based reading percentages, their
 * text form, and jumps to the start of the book or to a page number. Page-number work goes through
 * TypeSettingService, using an average-characters-per-page value and a page count kept in the
 * static cachedTextSize and cachedParagraphCount. Both start at -1, are filled lazily by
 * fromFactory or gotoPage, and stay in use until resetCache, whatever view size or text model
 * comes later. Every static method except resetCache first lets PatchProxy supply the result.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.newreader.engine.render.TypeSettingService;
import com.torlebex.newreader.pageprovider.PageProvider;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmsdk.tools.LogCat;

import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextParagraphCursor;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

public class PagePosition {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read once at class load and used only to gate the debug logs in gotoHome and gotoPage.
     */
    public static boolean isDebug = ReaderApplicationLike.isDebug();

    public static String TAG = "PagePosition";

    /**
     * fromFactory sets current from TypeSettingService.getPageLength and total from the cached
     * page count, and uses (0, 0) when nothing can be computed.
     */
    public final int current;
    public final int total;

    /**
     * Holds the result of TypeSettingService.getPageCountForModel. -1 means not yet computed.
     */
    public static int cachedParagraphCount = -1;
    /**
     * Result of getAverageCharsPerPage for the view size at the time it was first computed, shared
     * by fromFactory and gotoPage. -1 means not yet computed.
     */
    public static float cachedTextSize = -1;

    /**
     * Resets both caches together, because fromFactory reuses a cached text size when it
     * recomputes the count, so resetting only one would mix values from different layouts.
     */
    public static void resetCache() {
        cachedParagraphCount = -1;
        cachedTextSize = -1;
    }

    public PagePosition(int current, int total) {
        this.current = current;
        this.total = total;
    }

    /**
     * Moves a new cursor built from the argument rather than the argument itself, then returns
     * that cursor's paragraph cursor.
     */
    public static ZLTextParagraphCursor paragraphCursorAt(ZLTextWordCursor cursor, int paraIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, paraIndex}, null, changeQuickRedirect, true,
                177, new Class[]{ZLTextWordCursor.class, int.class}, ZLTextParagraphCursor.class);
        if (result.isSupported) {
            return (ZLTextParagraphCursor) result.result;
        }

        final ZLTextWordCursor c = new ZLTextWordCursor(cursor);
        c.moveToParagraph(paraIndex);
        return c.getParagraphCursor();
    }

    /**
     * Share of the current chapter read, by paragraph, rounded to two decimals and capped at 100.
     * With 11 paragraphs, parNum is 10. A cursor inside paragraph 4 gives 4/10, which becomes 4000
     * and then 40.0. At the very start of paragraph 4, the previous paragraph is used, giving
     * 30.0.
     */
    public static float getChapterProgressPercent(ReaderPage page, int mChapterIndex, int total) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{page, mChapterIndex, total}, null,
                changeQuickRedirect, true, 169, new Class[]{ReaderPage.class, int.class, int.class}, float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }

        float percent = 0;
        // The chapter index is treated as 1-based here, so 0 or anything above total returns 0.
        // Inside the range, page must be non-null because getCursor is called on it.
        if (mChapterIndex <= total && mChapterIndex > 0) {
            int parNum = 0;
            int parIndex = 0;
            ZLTextWordCursor mCur = page.getCursor();
            if (mCur != null) {
                parNum = mCur.getParagraphCursor().Model.getParagraphsNumber() - 1;
                parIndex = mCur.getParagraphIndex();
            }
            if (parNum > 0) {
                percent = Math.round(((float) (mCur.isStartOfParagraph() && parIndex > 0 ? parIndex - 1 : parIndex) / parNum) * 10000);
            } else {
                // With no cursor, or a model of at most one paragraph, progress falls back to
                // finished chapters. Chapter 3 of 10 gives 2/10, which is 20.0.
                percent = Math.round(((float) (mChapterIndex - 1) / total) * 10000);
            }
            // Rounding the value times 10000 and then dividing by 100 keeps two decimals: 1234
            // becomes 12.34.
            percent /= 100.0f;
        }
        return percent > 100 ? 100 : percent;
    }

    /**
     * Integer percentage of the chapter's paragraphs, from 0 to 100. A null page, cursor or
     * paragraph cursor leaves index 0 over 1, which gives 0.
     */
    public static int getParagraphPercent(ReaderPage currentReaderPage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentReaderPage}, null, changeQuickRedirect, true,
                171, new Class[]{ReaderPage.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        int paragraphIndex = 0;
        int paragraphsNumber = 1;
        if (currentReaderPage != null && currentReaderPage.getCursor() != null && currentReaderPage.getCursor().getParagraphCursor() != null) {
            paragraphIndex = currentReaderPage.getCursor().getParagraphIndex();
            paragraphsNumber = currentReaderPage.getCursor().getParagraphCursor().Model.getParagraphsNumber() - 1;
            // At the start of a paragraph it counts as not yet read. With 21 paragraphs (divisor
            // 20), the start of paragraph 5 gives 4/20, which is 20.
            if (currentReaderPage.getCursor().isStartOfParagraph() && paragraphIndex > 0) {
                paragraphIndex--;
            }
            // A one-paragraph model would give a divisor of 0, so the divisor is raised to 1.
            paragraphsNumber = paragraphsNumber < 1 ? 1 : paragraphsNumber;
        }
        // Computes the rounded value twice and caps it at 100.
        return Math.round(((float) (paragraphIndex) / paragraphsNumber) * 100) > 100 ? 100 : Math.round(((float) (paragraphIndex) / paragraphsNumber) * 100);
    }

    public static final ReaderPage getCurrentPage(PageProvider pageFactory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageFactory}, null, changeQuickRedirect, true, 173,
                new Class[]{PageProvider.class}, ReaderPage.class);
        if (result.isSupported) {
            return (ReaderPage) result.result;
        }

        ReaderPage page = null;
        // Null-safe: a null factory yields a null page.
        if (pageFactory != null) {
            page = pageFactory.getCurrentPage();
        }
        return page;
    }

    //按章节位置计算的全书阅读百分比
    public static float getChapterProgressFraction(ReaderPage page, int mChapterIndex, int total) {
        // Whole-book progress: finished chapters plus the part of the current chapter read. The
        // paragraph under the cursor counts as read, because the index is incremented. Chapter 3
        // of 10, at index 4 of 10 paragraphs, gives (2 + 5/10)/10 = 0.25, which becomes 2500 and
        // then 25.0. Unlike getChapterProgressPercent, the result is not clamped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{page, mChapterIndex, total}, null,
                changeQuickRedirect, true, 170, new Class[]{ReaderPage.class, int.class, int.class}, float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }

        float percent = 0;
        if (mChapterIndex <= total && mChapterIndex > 0) {
            int parNum = 0;
            int parIndex = 0;
            ZLTextWordCursor mCur = page.getCursor();
            if (mCur != null) {
                parNum = mCur.getParagraphCursor().Model.getParagraphsNumber();
                parIndex = mCur.getParagraphIndex();
                parIndex++;
            }
            if (parNum > 0) {
                percent = Math.round(((float) (mChapterIndex - 1) + ((float) parIndex) / parNum) / total * 10000);
            } else {
                percent = Math.round(((float) (mChapterIndex - 1) / total) * 10000);
            }
            percent /= 100.0f;
        }
        return percent;
    }

    /**
     * 全书进度详细描述
     */
    public static String getProgressText(ReaderPage page, PageProvider pageFactory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{page, pageFactory}, null, changeQuickRedirect, true,
                168, new Class[]{ReaderPage.class, PageProvider.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        float bookProgress = 0f;
        // Stays 1 when there is no factory or book info.
        int allChapterCount = 1;
        if (pageFactory != null && pageFactory.getBookInfo() != null) {
            //比如总共有10章，实际index是0-9
            allChapterCount = pageFactory.getBookInfo().getChapterCount() - 1;
        }

        if (pageFactory != null && page != null && page.getBookModel() != null) {
            int curChapterIndex = page.getChapterIndex();
            // Only for book type "1" are both values shifted up by one. With 10 chapters and index
            // 0, that gives chapter 1 of 10. Other types pass the raw index and the count minus
            // one to the 1-based helpers.
            if ("1".equals(page.getBookModel().getBookType())) {
                allChapterCount++;
                curChapterIndex++;
            }
            // A stored value of 0 (also the default when unset) selects the book-wide fraction.
            // Any other value selects the within-chapter percentage.
            int readProgressType = SharedPrefsHelper.getInstance().getSharedPreferences(ReaderApplicationLike.getContext()).getInt("KEY_READ_PROGRESS_TYPE", 0);
            if (readProgressType == 0) {
                bookProgress = getChapterProgressFraction(page, curChapterIndex, allChapterCount);
            } else {
                bookProgress = getChapterProgressPercent(page, curChapterIndex, allChapterCount);
            }
        }
        // Plain float concatenation, so 25.0 gives "25.0%" and a missing page or factory gives
        // "0.0%".
        return bookProgress + "%";
    }


    public static ZLTextWordCursor getPageStartCursor(PageProvider pageFactory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageFactory}, null, changeQuickRedirect, true, 174,
                new Class[]{PageProvider.class}, ZLTextWordCursor.class);
        if (result.isSupported) {
            return (ZLTextWordCursor) result.result;
        }

        ZLTextWordCursor retCursor = null;
        ReaderPage page = PagePosition.getCurrentPage(pageFactory);
        if (page != null) {
            // A start cursor is returned only for page type 2. Every other page type gives null.
            if (page.getPageType() == 2) {
                retCursor = page.getStartCursor();
            }
        }
        return retCursor;
    }


    public static void gotoHome(PageProvider pageFactory) {
        if (PatchProxy.proxy(new Object[]{pageFactory}, null, changeQuickRedirect, true, 176,
                new Class[]{PageProvider.class}, void.class).isSupported) {
            return;
        }

        if (pageFactory != null) {
            ReaderPage page = pageFactory.getCurrentPage();
            // No jump happens when the current page already begins at the start of the text.
            if (page != null && page.getStartCursor() != null && page.getStartCursor().isStartOfText()) {
                return;
            }
            if (isDebug) {
                LogCat.d(TAG, " gotoHome --- >");
            }
            // Jumps to chapter 0, paragraph 0, element 0, char 0.
            pageFactory.jumpTo(0, 0, 0, 0);
        }
    }

    /**
     * Turns a page number into a text position with findPageCursor and the cached
     * characters-per-page value, then jumps there within the current chapter. It acts only on
     * pages of type 2 that have a start cursor.
     */
    public static final void gotoPage(int pagePosition, PageProvider pageFactory) {
        if (PatchProxy.proxy(new Object[]{pagePosition, pageFactory}, null, changeQuickRedirect, true, 175,
                new Class[]{int.class, PageProvider.class}, void.class).isSupported) {
            return;
        }

        if (pageFactory != null) {
            ReaderPage page = pageFactory.getCurrentPage();
            if (page != null && page.getPageType() == 2) {
                ZLTextWordCursor cursor = page.getStartCursor();
                if (cursor != null) {
                    ZLTextModel textModel = cursor.getParagraphCursor().Model;
                    TypeSettingService typeSettingService = new TypeSettingService();
                    ZLTextWordCursor lastCursor = null;
                    try {
                        // Only filling the cache is guarded: if that throws, gotoPage returns
                        // without jumping. Exceptions from findPageCursor or jumpTo still
                        // propagate.
                        if (cachedTextSize < 0) {
                            cachedTextSize = new TypeSettingService().getAverageCharsPerPage(pageFactory.getPageView().getViewSize().x, pageFactory.getPageView().getViewSize().y, textModel);
                        }
                    } catch (Exception e) {
                        return;
                    }
                    lastCursor = typeSettingService.findPageCursor(pageFactory.getPageView().getViewSize().x, pageFactory.getPageView().getViewSize().y, pagePosition, textModel, cachedTextSize);

                    if (lastCursor != null) {
                        if (isDebug) {
                            LogCat.d(TAG, " gotoPage: " + lastCursor);
                        }
                        // Stays in the current chapter and moves to the paragraph, element and
                        // char of the found cursor.
                        pageFactory.jumpTo(page.getChapterIndex(), lastCursor.getParagraphIndex(), lastCursor.getElementIndex(), lastCursor.getCharIndex());
                    }
                }
            }
        }
    }


    public static String formatPercent(int current, int total) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{current, total}, null, changeQuickRedirect, true, 167,
                new Class[]{int.class, int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Zero input gives the fixed text "0.00%", while other results print the float as is. For
        // example, 50 of 100 gives "50.0%".
        if (total == 0 || current == 0) {
            return "0.00%";
        }
        float percent = current / (float) total;
        // 1 of 3 gives 0.3333, which becomes 3333, then 33.33 and "33.33%".
        int percentNumber = Math.round(percent * 10000);

        String percentStrimg = (percentNumber / 100.0f) + "%";
        return percentStrimg;
    }

    public static final PagePosition fromFactory(PageProvider pageFactory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageFactory}, null, changeQuickRedirect, true, 172,
                new Class[]{PageProvider.class}, PagePosition.class);
        if (result.isSupported) {
            return (PagePosition) result.result;
        }


        if (pageFactory != null) {
            ReaderPage page = pageFactory.getCurrentPage();
            if (page != null) {
                try {
                    if (page.getPageType() == 2) {
                        ZLTextWordCursor cursor = page.getStartCursor();
                        if (cursor != null) {
                            ZLTextModel textModel = cursor.getParagraphCursor().Model;

                            // The page count is computed once, and only when a text model exists.
                            // It reuses a cached text size if one is already present.
                            if (cachedParagraphCount < 0 && textModel != null) {
                                if (cachedTextSize < 0) {
                                    cachedTextSize = new TypeSettingService().getAverageCharsPerPage(pageFactory.getPageView().getViewSize().x, pageFactory.getPageView().getViewSize().y, textModel);
                                }
                                cachedParagraphCount = TypeSettingService.getPageCountForModel(textModel, cachedTextSize);
                            }
                            // If the model was null and nothing was cached yet, total comes out as
                            // -1. Any exception in this block is swallowed and leads to the (0, 0)
                            // result below.
                            return new PagePosition(TypeSettingService.getPageLength(page.getLayout(), cachedTextSize), cachedParagraphCount);
                        }
                    }
                } catch (Exception e) {
                    //do none
                }
            }
        }

        return new PagePosition(0, 0);
    }


}
