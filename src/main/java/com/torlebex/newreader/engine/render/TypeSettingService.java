/*
 * Lays out reader pages for a text model by handing each request to a layout object chosen by
 * render type: horizontal, vertical, or a paragraph-based book layout. Forward layout simply
 * starts at a cursor. Backward and open-position layout can use a list of page ranges for the
 * whole model, built by filling pages from the model's start and held in a static cache keyed by
 * the model path, so the list outlives any one instance until clearLayoutCache runs. Most methods
 * first ask the Robust patch hook and return the patched result when it reports support. Page
 * counts, page lengths and element lists come from static utility classes.
 */
package com.torlebex.newreader.engine.render;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmsdk.tools.LogCat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.fbreader.options.PageTurningOptions;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextParagraphCursor;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

import unnamed.PageLayout;
import unnamed.Plugin;
import unnamed.ReaderSettings;
import unnamed.PageUtils;
import unnamed.VerticalLayout;
import unnamed.PageRange;
import unnamed.PageRangeCache;
import unnamed.PageElement;
import unnamed.HorizontalLayout;
import unnamed.TextPage;
import unnamed.ParagraphUtils;
import unnamed.BookPage;
import unnamed.BookLayout;

/**
 * 排版服务，集合本地和线上的排版功能。
 */
public class TypeSettingService {

    /**
     * Robust patch hook shared by all instances; every guarded method passes it to PatchProxy and
     * returns early when the call reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read once when the instance is created; it only decides whether the LogCat.d traces below
     * are written, while LogCat.e errors are always written.
     */
    public boolean debugMode = ReaderApplicationLike.isDebug();

    public String logTag = "TypeSettingService";
    /**
     * Set by the horizontal and vertical render types and used by all single-page methods; it
     * stays null if the only type ever chosen is TYPE_HOR_PARAGRAPH.
     */
    public PageLayout pageLayout;
    /**
     * Set only by TYPE_HOR_PARAGRAPH and read only by layoutBookPage; choosing another type later
     * does not clear it.
     */
    public BookLayout bookLayout;

    /**
     * 默认是不支持在线阅读缓存在线图书的PageRange区间的。
     */
    public boolean onlineCacheEnabled = false;

    /**
     * With no argument the service starts in horizontal page mode.
     */
    public TypeSettingService() {
        createLayout(Render.TYPE_HOR);
    }

    /**
     * The type given decides which layout field is filled; an unknown type throws from
     * createLayout.
     */
    public TypeSettingService(TypeSettingService.Render type) {
        createLayout(type);
    }

    public void addPlugin(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 229, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        pageLayout.addPlugin(plugin);
    }

    /**
     * Clears the static range cache for every instance at once, so any model's ranges are rebuilt
     * on its next lookup.
     */
    public static void clearLayoutCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PageRangeCache.clear();
    }

    /**
     * Builds a fresh layout object, so plugins added to the previous pageLayout are not carried
     * over to the new one.
     */
    public void setRenderType(Render type) {
        createLayout(type);
    }

    /**
     * 根据排版类型创建对应的布局器。
     *
     * @param type
     */
    private void createLayout(Render type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 230, new Class[]{Render.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (type) {
            case TYPE_HOR:
                this.pageLayout = new HorizontalLayout();
                break;
            case TYPE_VER:
                this.pageLayout = new VerticalLayout();
                break;
            // Paragraph mode fills bookLayout and leaves pageLayout unchanged, which is null if
            // nothing else was created before.
            case TYPE_HOR_PARAGRAPH:
                this.bookLayout = new BookLayout();
                break;
            // Reached only when the switch matches none of the three constants, for example a
            // constant added to Render without a case here.
            default:
                throw new IllegalArgumentException("排版参数类型错误！");
        }
    }


    /**
     * 段落排版模式下的页面布局，未创建段落布局器时返回null。
     *
     * @param isStart true表示从cursor开始向后排版，false表示以cursor为结尾排版。
     * @return
     */
    public BookPage layoutBookPage(final String bookId, int w, ZLTextWordCursor cursor, boolean isStart) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bookId, new Integer(w), cursor, new Byte(isStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 231, new Class[]{String.class, Integer.TYPE, ZLTextWordCursor.class, Boolean.TYPE}, BookPage.class);
        if (result.isSupported) {
            return (BookPage) result.result;
        }
        // With no book layout created the result is null, which callers must check for.
        if (bookLayout != null) {
            return bookLayout.layoutBookPage(bookId, w, cursor, isStart);
        }
        return null;
    }


    /**
     * Uses the range list on every call, whatever onlineCacheEnabled says, unlike
     * layoutPageOnline.
     */
    public TextPage layoutPageFromEnd(int w, int h, ZLTextWordCursor pageEndCursor, AtomicBoolean cancelled, final int pageIndex) {
        return this.layoutPageEndToStart(w, h, pageEndCursor, cancelled, pageIndex);
    }


    /**
     * 从尾部到头部排版当前页 - 返回当前页的布局信息。
     * <p>
     * 根据整章的页面区间，由endCursor来反推当前页的startCursor；找不到对应区间时直接以endCursor为结尾排版。
     *
     * @param endCursor 章节的结束cursor
     * @param cancelled 取消本次排版
     * @return
     */
    private TextPage layoutPageEndToStart(int w, int h, ZLTextWordCursor endCursor,
                                          AtomicBoolean cancelled, final int pageIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), endCursor, cancelled, new Integer(pageIndex)}, this, changeQuickRedirect, false, 237, new Class[]{Integer.TYPE, Integer.TYPE, ZLTextWordCursor.class, AtomicBoolean.class, Integer.TYPE}, TextPage.class);
        if (result.isSupported) {
            return (TextPage) result.result;
        }
        /**
         * 整章的页面区间（带缓存），用于在区间内找到具体的坐标
         */
        List<PageRange> pageRanges = this.getPageRanges(w, h, endCursor.getParagraphCursor().Model, cancelled);
        // Built on endCursor's paragraph cursor and moved on its own, so the caller's endCursor is
        // never moved.
        ZLTextWordCursor tempCursor = new ZLTextWordCursor(endCursor.getParagraphCursor());
        // An empty list, from an empty model or a cancelled computation, skips both lookups and
        // falls through to the plain backward layout at the end.
        if (pageRanges.size() > 0) {
            // At end of text the last range is taken; with three ranges that is index 2, and the
            // page is laid out forward from that range's stored end position.
            if (endCursor.isEndOfText()) {
                PageRange pageRange = pageRanges.get(pageRanges.size() - 1);
                PageRange.CursorPosition rangeEnd = pageRange.getEnd();
                tempCursor.moveToParagraph(rangeEnd.paragraphIndex);
                tempCursor.moveTo(rangeEnd.elementIndex, rangeEnd.charIndex);
                TextPage startPage = pageLayout.layoutPage(w, h, tempCursor, true, pageIndex);
                if (debugMode) {
                    LogCat.d(logTag, "layoutPageEndToStartOnline --  1 >  w:  " + w + ",  h: " + h + ", endCursor: " + endCursor + ", result: " + startPage);
                }
                return startPage;
            } else {
                // Otherwise the ranges are scanned for the first one whose start position equals
                // endCursor in paragraph, element and char index alike; the page is then laid out
                // forward from that range's end position.
                for (PageRange pageRange : pageRanges) {
                    PageRange.CursorPosition rStart = pageRange.getStart();
                    PageRange.CursorPosition rEnd = pageRange.getEnd();
                    if (endCursor.getParagraphIndex() == rStart.paragraphIndex &&
                            endCursor.getElementIndex() == rStart.elementIndex &&
                            endCursor.getCharIndex() == rStart.charIndex) {
                        tempCursor.moveToParagraph(rEnd.paragraphIndex);
                        tempCursor.moveTo(rEnd.elementIndex, rEnd.charIndex);
                        TextPage startPage = pageLayout.layoutPage(w, h, tempCursor, true, pageIndex);
                        if (debugMode) {
                            LogCat.d(logTag, "layoutPageEndToStartOnline --  2 >  w:  " + w + ",  h: " + h + ", endCursor: " + endCursor + ", result: " + startPage);
                        }
                        return startPage;
                    }
                }
                // No range start matched endCursor exactly; after logging, control falls through
                // to the backward layout below.
                LogCat.e(logTag, "layoutPageEndToStartOnline -- > impossible happen!");
            }
        }

        // Fallback: lay out backward with endCursor as the page's last position.
        TextPage startPage = pageLayout.layoutPage(w, h, endCursor, false, pageIndex);
        if (debugMode) {
            LogCat.d(logTag, "layoutPageEndToStartOnline --  3 >  w:  " + w + ",  h: " + h + ", endCursor: " + endCursor + ", result: " + startPage);
        }
        return startPage;

    }

    private List<PageRange> computePageRanges(int w, int h, ZLTextModel myModel, AtomicBoolean cancelled) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), myModel, cancelled}, this, changeQuickRedirect, false, 240, new Class[]{Integer.TYPE, Integer.TYPE, ZLTextModel.class, AtomicBoolean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        // Start time for the debug duration log only.
        long t1 = System.currentTimeMillis();
        List<PageRange> pageRanges = new ArrayList<>();
        ZLTextWordCursor cursor = getStartCursor(myModel);
        // One TextPage is refilled on each pass, so each range copies the three indexes into new
        // CursorPosition values rather than keeping the page's cursors.
        TextPage page = new TextPage(w, h);
        // Runs until the text ends or the cancel flag is set; the flag is checked only between
        // pages, so one fill already in progress still completes.
        while (!cursor.isEndOfText() && !cancelled.get()) {
            pageLayout.fillPage(page, w, h, cursor);
            ZLTextWordCursor start = page.getStartCursor();
            ZLTextWordCursor end = page.getEndCursor();
            pageRanges.add(
                    new PageRange(new PageRange.CursorPosition(start.getParagraphIndex(), start.getElementIndex(), start.getCharIndex()),
                            new PageRange.CursorPosition(end.getParagraphIndex(), end.getElementIndex(), end.getCharIndex())));
            // The next pass starts where this page ended; a copy is taken because the same page
            // object is refilled on the next pass.
            cursor = new ZLTextWordCursor(page.getEndCursor());
        }
        // Clears the paragraph cursor that the last cursor holds once the pass is done.
        cursor.getParagraphCursor().clear();
        if (debugMode) {
            LogCat.d(logTag, " layoutPageRanges()--- > 耗时：" + (System.currentTimeMillis() - t1));
        }
        // A cancelled pass throws away its partial list and returns a new empty one.
        return cancelled.get() ? new ArrayList<PageRange>() : pageRanges;
    }

    public TextPage layoutPageOnline(int w, int h, ZLTextWordCursor startCursor, boolean isStart, AtomicBoolean cancelled, final int pageIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), startCursor, new Byte(isStart ? (byte) 1 : (byte) 0), cancelled, new Integer(pageIndex)}, this, changeQuickRedirect, false, 236, new Class[]{Integer.TYPE, Integer.TYPE, ZLTextWordCursor.class, Boolean.TYPE, AtomicBoolean.class, Integer.TYPE}, TextPage.class);
        if (result.isSupported) {
            return (TextPage) result.result;
        }

        PageTurningOptions scrolling = ReaderSettings.getInstance().getOptions().getPageTurningOptions();
        // The range-based backward path runs only when the caller asks for a page ending at the
        // cursor, the page-turn animation is not updown, and onlineCacheEnabled is true; all three
        // must hold.
        if (!isStart && scrolling.CustomAnimation_2.getValue() != ZLViewEnums.CustomAnimation.updown && onlineCacheEnabled) {
            TextPage startPage = layoutPageEndToStart(w, h, startCursor, cancelled, pageIndex);
            if (debugMode) {
                LogCat.d(logTag, "layoutPageOnline -- 1 >  w:  " + w + ",  h: " + h + ", isStart: " + isStart + " , result: " + startPage);
            }
            return startPage;
        } else {
            // A backward request at end of text first finds the start of the model's last page by
            // filling every page from the start, then lays that page out forward.
            if (startCursor.isEndOfText() && !isStart) {
                ZLTextWordCursor pageEndCursor = findPageEndCursor(w, h, startCursor.getParagraphCursor().Model, cancelled);
                return pageLayout.layoutPage(w, h, pageEndCursor, true, pageIndex);
            }
            TextPage page = this.pageLayout.layoutPage(w, h, startCursor, isStart, pageIndex);
            if (debugMode) {
                LogCat.d(logTag, "layoutPageOnline -- 2 >  w:  " + w + ",  h: " + h + ", isStart: " + isStart + " , result: " + page);
            }
            return page;
        }
    }

    /**
     * 获取图书开头的Cursor。
     */
    public static ZLTextWordCursor getBookStartCursor(BookModel book) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{book}, null, changeQuickRedirect, true, 232, new Class[]{BookModel.class}, ZLTextWordCursor.class);
        if (result.isSupported) {
            return (ZLTextWordCursor) result.result;
        }
        return TypeSettingService.getStartCursor(book.getTextModel());
    }

    /**
     * 获取图书结尾的Cursor。
     */
    public static ZLTextWordCursor getLastCursor(BookModel book) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{book}, null, changeQuickRedirect, true, 234, new Class[]{BookModel.class}, ZLTextWordCursor.class);
        if (result.isSupported) {
            return (ZLTextWordCursor) result.result;
        }
        return TypeSettingService.getEndCursor(book.getTextModel());
    }

    /**
     * 获取模块的启始Cursor。
     */
    public static ZLTextWordCursor getStartCursor(ZLTextModel myModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{myModel}, null, changeQuickRedirect, true, 233, new Class[]{ZLTextModel.class}, ZLTextWordCursor.class);
        if (result.isSupported) {
            return (ZLTextWordCursor) result.result;
        } else {
            // Paragraph 0 of the model, at the position a new word cursor takes.
            return new ZLTextWordCursor(new ZLTextParagraphCursor(myModel, 0));
        }
    }

    /**
     * 获取模块的结束Cursor。
     */
    public static ZLTextWordCursor getEndCursor(ZLTextModel myModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{myModel}, null, changeQuickRedirect, true, 235, new Class[]{ZLTextModel.class}, ZLTextWordCursor.class);
        if (result.isSupported) {
            return (ZLTextWordCursor) result.result;
        } else {
            // Starts in the last paragraph and moves to its end; with N paragraphs that is
            // paragraph N - 1.
            ZLTextWordCursor cursor = new ZLTextWordCursor(new ZLTextParagraphCursor(myModel, myModel.getParagraphsNumber() - 1));
            cursor.moveToParagraphEnd();
            return cursor;
        }
    }

    /**
     * 获取模型的全部PageRange区间，优先从缓存读取；任务取消时返回空列表。
     */
    public final List<PageRange> getPageRanges(int w, int h, ZLTextModel myModel, AtomicBoolean cancelled) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), myModel, cancelled}, this, changeQuickRedirect, false, 245, new Class[]{Integer.TYPE, Integer.TYPE, ZLTextModel.class, AtomicBoolean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The cache key is the model path alone, so w and h are only used when the list is
        // computed; a hit returns the list whatever size it was built for.
        String path = myModel.getPath();
        List<PageRange> pageRanges;
        if (!PageRangeCache.contains(path)) {
            pageRanges = computePageRanges(w, h, myModel, cancelled);
            // Stored first and removed again when the task was cancelled, so a cancelled
            // computation never stays in the cache.
            PageRangeCache.put(path, pageRanges);
            if (cancelled.get()) {
                PageRangeCache.remove(path);
            }
        } else {
            pageRanges = PageRangeCache.get(path);
        }
        // Cancellation after the lookup also yields a new empty list, while the cached entry stays
        // in place.
        return cancelled.get() ? new ArrayList<PageRange>() : pageRanges;
    }

    /**
     * 获取书籍每页的平均字数。
     *
     * @return 每页的平均字数。
     */
    public float getAverageCharsPerPage(int w, int h, ZLTextModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), model}, this, changeQuickRedirect, false, 246, new Class[]{Integer.TYPE, Integer.TYPE, ZLTextModel.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // The layout's own size is set first, since the average call receives only the model.
        pageLayout.setSize(w, h);
        float avg = pageLayout.getAverageCharsPerPage(model);
        return avg;
    }

    /**
     * 页面总数。
     */
    public static int getPageCount(BookModel book, float charsPerPage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{book, new Float(charsPerPage)}, null, changeQuickRedirect, true, 247, new Class[]{BookModel.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            return PageUtils.getBookPageCount(book, charsPerPage);
        }
    }

    /**
     * 页面总数, 返回model中的全部页数。
     */
    public static int getPageCountForModel(ZLTextModel book, float charsPerPage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{book, new Float(charsPerPage)}, null, changeQuickRedirect, true, 248, new Class[]{ZLTextModel.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            return PageUtils.getModelPageCount(book, charsPerPage);
        }
    }

    /**
     * 获取段落内的页面元素。
     */
    public static List<PageElement> getParagraphElements(ZLTextParagraphCursor cursor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, null, changeQuickRedirect, true, 244, new Class[]{ZLTextParagraphCursor.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            return ParagraphUtils.getParagraphElements(cursor);
        }
    }

    public List<PageElement> getBookElements(BookModel book, AtomicBoolean cancelled) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{book, cancelled}, this, changeQuickRedirect, false, 243, new Class[]{BookModel.class, AtomicBoolean.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            return ParagraphUtils.getBookElements(book, cancelled);
        }
    }

    /**
     * 从书籍开头逐页排版，直到结尾、任务取消或排版失败。
     */
    public List<TextPage> layoutBookPages(int w, int h, BookModel model, AtomicBoolean cancelled, final int pageIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), model, cancelled, new Integer(pageIndex)}, this, changeQuickRedirect, false, 242, new Class[]{Integer.TYPE, Integer.TYPE, BookModel.class, AtomicBoolean.class, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        // Holds whole pages, not ranges, in layout order.
        List<TextPage> pageRanges = new ArrayList<>();
        ZLTextWordCursor cursor = getBookStartCursor(model);
        TextPage page;
        // Each page is laid out forward from the previous page's end cursor; cancellation stops
        // the loop and returns the pages built so far rather than an empty list.
        while (!cursor.isEndOfText() && !cancelled.get()) {
            page = layoutPageOnline(w, h, cursor, true, cancelled, pageIndex);
            // A null page ends the run early, keeping the pages already collected.
            if (page == null) {
                return pageRanges;
            }
            pageRanges.add(page);
            cursor = page.getEndCursor();
        }
        return pageRanges;
    }

    /**
     * 排版打开位置所在的页面。
     * <p>
     * 打开位置在结尾之后时从头排版；启用缓存时先根据PageRange区间把cursor校正到所在页的起点。
     *
     * @param openCursor 当前定位cursor
     * @param cancelled  取消本次排版
     * @return 任务被取消时返回null
     */
    public TextPage layoutPageToOpen(int w, int h, ZLTextWordCursor openCursor, AtomicBoolean cancelled, final int pageIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), openCursor, cancelled, new Integer(pageIndex)}, this, changeQuickRedirect, false, 239, new Class[]{Integer.TYPE, Integer.TYPE, ZLTextWordCursor.class, AtomicBoolean.class, Integer.TYPE}, TextPage.class);
        if (result.isSupported) {
            return (TextPage) result.result;
        }
        if (debugMode) {
            LogCat.d(logTag, "layoutPageToOpenOnline -- >  w:  " + w + ",  h: " + h + ", openCursor: " + openCursor);
        }

        ZLTextModel model = openCursor.getParagraphCursor().Model;
        ZLTextWordCursor tempCursor = new ZLTextWordCursor(openCursor);
        int pIndex = tempCursor.getParagraphIndex();
        int eIndex = tempCursor.getElementIndex();
        int cIndex = tempCursor.getCharIndex();

        // An open cursor at or past the model's end cursor resets the position to paragraph 0 and
        // lays out from the start of the text.
        if (TypeSettingService.getEndCursor(model).compareTo(openCursor) <= 0) {
            tempCursor.moveToParagraph(0);
            TextPage startPage = pageLayout.layoutPage(w, h, tempCursor, true, pageIndex);
            if (debugMode) {
                LogCat.d(logTag, "layoutPageToOpenOnline -- >  1 : " + startPage);
            }
            return startPage;
        }

        // Without the cache flag the open cursor is used as it stands as the start of the page.
        if (onlineCacheEnabled) {
            List<PageRange> pageRanges = getPageRanges(w, h, model, cancelled);
            for (int i = 0; i < pageRanges.size(); i++) {
                PageRange.CursorPosition rEnd = pageRanges.get(i).getEnd();
                PageRange.CursorPosition rStart = pageRanges.get(i).getStart();
                // Each range's end position serves as the lower bound and its start position as
                // the upper bound. When both lie in the open cursor's paragraph, element and char
                // index must each fall in the half-open span: with end (5,3,0), start (5,20,5) and
                // open cursor (5,12,2) it matches, and the cursor moves to (5,3,0).
                if (pIndex == rEnd.paragraphIndex && rEnd.paragraphIndex == rStart.paragraphIndex) {
                    if (rEnd.elementIndex <= eIndex && rStart.elementIndex > eIndex &&
                            rEnd.charIndex <= cIndex && rStart.charIndex > cIndex) {
                        tempCursor.moveToParagraph(rEnd.paragraphIndex);
                        tempCursor.moveTo(rEnd.elementIndex, rEnd.charIndex);
                        if (debugMode) {
                            LogCat.d(logTag, " updateCursorFromCache()-- 1 - > " + tempCursor);
                        }
                        break;
                    }
                } else if (rEnd.paragraphIndex <= pIndex &&
                        rStart.paragraphIndex >= pIndex) {
                    // A range whose start sits in the open paragraph but before the open element
                    // is skipped so a later range can match.
                    if (pIndex == rStart.paragraphIndex && rStart.elementIndex < eIndex) {
                        continue;
                    }
                    tempCursor.moveToParagraph(rEnd.paragraphIndex);
                    tempCursor.moveTo(rEnd.elementIndex, rEnd.charIndex);
                    if (debugMode) {
                        LogCat.d(logTag, " updateCursorFromCache()-- 2 - > " + tempCursor);
                    }
                    break;
                }
            }
        }

        TextPage page;
        // Checked after the cache lookup, since getPageRanges may have been cancelled partway; a
        // cancelled task gives null, not a page.
        if (!cancelled.get()) {
            page = pageLayout.layoutPage(w, h, tempCursor, true, pageIndex);
            if (debugMode) {
                LogCat.d(logTag, "layoutPageToOpenOnline -- >  2 : " + page);
            }
        } else {
            LogCat.e(logTag, "layoutPageToOpenOnline -- >  任务被取消！");
            page = null;
        }
        return page;

    }

    /**
     * 根据cursor本地排版单页。
     *
     * @param isStart true表示从cursor开始向后排版，false表示以cursor为结尾排版。
     */
    public TextPage layoutPageLocal(int w, int h, ZLTextWordCursor cursor, boolean isStart) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), cursor, new Byte(isStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 238, new Class[]{Integer.TYPE, Integer.TYPE, ZLTextWordCursor.class, Boolean.TYPE}, TextPage.class);
        if (result.isSupported) {
            return (TextPage) result.result;
        }
        // Local layout always passes page index 0.
        TextPage page = pageLayout.layoutPage(w, h, cursor, isStart, 0);
        if (debugMode) {
            LogCat.d(logTag, "layoutPageLocal -- >  w:  " + w + ",  h: " + h + ", isStart: " + isStart + " , result: " + page);
        }
        return page;
    }

    public ZLTextWordCursor getPageEndCursor(int w, int h, ZLTextModel model, AtomicBoolean cancelled) {
        return this.findPageEndCursor(w, h, model, cancelled);
    }

    /**
     * 从模型开头逐页排版到结尾，返回最后一页的起始cursor。
     */
    private ZLTextWordCursor findPageEndCursor(int w, int h, ZLTextModel model, AtomicBoolean cancelled) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), model, cancelled}, this, changeQuickRedirect, false, 241, new Class[]{Integer.TYPE, Integer.TYPE, ZLTextModel.class, AtomicBoolean.class}, ZLTextWordCursor.class);
        if (result.isSupported) {
            return (ZLTextWordCursor) result.result;
        }
        // One TextPage is refilled page after page; when the loop ends it holds the last page
        // filled, so its start cursor is returned. If cancelled, that is the start of the last
        // page filled before the flag was seen, not the real last page.
        ZLTextWordCursor cursor = getStartCursor(model);
        TextPage page = new TextPage(w, h);
        while (!cursor.isEndOfText() && !cancelled.get()) {
            pageLayout.fillPage(page, w, h, cursor);
            cursor = new ZLTextWordCursor(page.getEndCursor());
        }
        return page.getStartCursor();
    }

    /**
     * 计算整个模型的PageRange区间（不使用缓存）。
     */
    public List<PageRange> listPageRanges(int w, int h, ZLTextModel myModel, AtomicBoolean cancelled) {
        // Bypasses PageRangeCache: every call fills all pages again and nothing is stored.
        return this.computePageRanges(w, h, myModel, cancelled);
    }

    /**
     * 寻找页面cursor。
     */
    public final ZLTextWordCursor findPageCursor(int w, int h, int position, ZLTextModel myModel, float charsPerPage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(position), myModel, new Float(charsPerPage)}, this, changeQuickRedirect, false, 250, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, ZLTextModel.class, Float.TYPE}, ZLTextWordCursor.class);
        if (result.isSupported) {
            return (ZLTextWordCursor) result.result;
        }
        // Sets the layout size before the utility lookup and any backward layout below.
        pageLayout.setSize(w, h);
        ZLTextWordCursor cursor = PageUtils.findPageCursor(position, myModel, charsPerPage);
        // A position that maps to end of text is replaced by the start of the page that ends
        // there, so it lands on the last page's start; a null or mid-text cursor is returned
        // unchanged.
        return cursor != null && cursor.isEndOfText() ? pageLayout.layoutPage(w, h, cursor, false, 0).getStartCursor() : cursor;
    }

    public static int getPageLength(TextPage p, float charsPerPage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p, new Float(charsPerPage)}, null, changeQuickRedirect, true, 249, new Class[]{TextPage.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            return PageUtils.getPageLength(p, charsPerPage);
        }
    }


    /**
     * Render modes handled by createLayout: TYPE_HOR creates a HorizontalLayout, TYPE_VER a
     * VerticalLayout, and TYPE_HOR_PARAGRAPH a BookLayout used only through layoutBookPage.
     */
    public enum Render {
        TYPE_HOR, TYPE_VER, TYPE_HOR_PARAGRAPH;

        /**
         * Robust patch hook for the enum itself, separate from the outer class's hook.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        Render() {
        }

    }
}
