/*
 * Draws saved underline marks beneath the text of reader pages, tests taps against them, and
 * creates, merges and deletes them. During drawUnderlines, each bookmark on a text page is clipped
 * to the page's start and end cursors. It is then turned into one rectangle per text line from the
 * layout's element areas, stored on the PageWrapper as a MarkHighlight and stroked along each
 * rectangle's bottom edge. handleMarkTap later tests touch points against those stored rectangles.
 * saveBookMark merges a new range with overlapping marks of the same chapter, runs the delete and
 * add calls together and patches the cached pages on the main thread; deleteBookMark and
 * removeBookMark drop a mark from those pages by id.
 */
package unnamed;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.newreader.pageprovider.PageProvider;
import com.torlebex.newreader.pageprovider.PageWrapper;
import com.torlebex.newreader.pageprovider.PageWrapper.MarkHighlight;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderCommonUtil;
import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmreader.bookshelf.model.cloud.CloudBookMarkHelper;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.widget.read.ReaderView;
import com.torlebex.qmreader.reader.widget.read.ReaderWidget;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmservice.reader.entity.BookMark;
import com.torlebex.qmutil.devices.KMScreenUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.text.view.ZLTextElementArea;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

/**
 * 划线管理类
 */
public class BookMarkUnderlineHelper {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class. Each method first asks the
     * proxy, and when the returned result reports isSupported, it returns that result instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak handle to the reader activity, set only by setReader and null until then. saveBookMark,
     * deleteBookMark and removeBookMark skip their work when it is null or its referent is gone.
     */
    public WeakReference<FBReader> readerRef;
    /**
     * View whose children are the page widgets. It is used to find the widget under a touch, to
     * reach the selection helper and the adapter, and to refresh after marks change.
     */
    public ReaderView readerView;

    /**
     * Shared stroke for every underline: its width is fixed in the constructor and its colour is
     * reset from the theme by updateSelectionColor.
     */
    public final Paint selectionPaint = new Paint();

    // 当前主题索引，用于检测主题变化
    public int themeIndex;

    /**
     * Binds the helper to one ReaderView for its lifetime; setReader is a separate step, needed
     * before marks can be saved or deleted.
     */
    public BookMarkUnderlineHelper(ReaderView readerView) {
        this.readerView = readerView;
        // 1.5 dp is converted to pixels, so the line has the same physical thickness at any screen
        // density.
        selectionPaint.setStrokeWidth(KMScreenUtil.dpToPx(ReaderApplicationLike.getContext(), 1.5f));
        // Sets the first colour and records the theme index, so the first drawUnderlines recolours
        // only if the theme changed after construction.
        updateSelectionColor();
    }

    /**
     * Static accessor that the anonymous observers in deleteBookMark and saveBookMark use to reach
     * readerView through the outer instance.
     */
    public static ReaderView getReaderView(BookMarkUnderlineHelper helper) {
        return helper.readerView;
    }

    /**
     * 设置FBReader引用
     */
    public void setReader(FBReader reader) {
        if (PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 621, new Class[]{FBReader.class}, void.class).isSupported) {
            return;
        }
        // Only a weak reference is kept, so the helper does not keep the activity alive, and every
        // later use must check get() for null.
        readerRef = new WeakReference<>(reader);
    }

    /**
     * 根据坐标找到对应的PageWrapper
     * 坐标是相对ReaderView的
     */
    public PageWrapper findPageWrapperAt(int x, int y, ReaderView readerView, Point pointXY) {
        // Returns a page only when it is valid, has page type 2 and its chapter is not the "COVER"
        // chapter. On success, pointXY is filled with the touch point in that page's coordinates;
        // on every null return, pointXY is left untouched.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x, y, readerView, pointXY}, this, changeQuickRedirect, false, 626, new Class[]{int.class, int.class, ReaderView.class, Point.class}, PageWrapper.class);
        if (result.isSupported) {
            return (PageWrapper) result.result;
        }
        ReaderWidget widget = findWidgetAt(x, y, readerView);
        if (widget != null) {
            PageWrapper pageWrapper = widget.getPageWrapper();
            if (pageWrapper.isValid() && pageWrapper.getPage().getPageType() == 2) {
                KMChapter chapter = pageWrapper.getPage().getChapter();
                // A page with no chapter still qualifies; only an explicit "COVER" chapter id is
                // excluded, matching the check in drawUnderlines.
                if (chapter == null || !"COVER".equals(chapter.getChapterId())) {
                    return locatePageWrapper(widget, x, y, pointXY);
                }
            }
        }
        return null; // 返回null表示没有找到有效的PageWrapper
    }

    /**
     * 查找指定坐标上的小部件
     */
    private ReaderWidget findWidgetAt(int x, int y, ReaderView readerView) {
        // x is not used in either branch: scroll mode chooses by vertical position alone, and
        // paged mode always returns the current widget.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x, y, readerView}, this, changeQuickRedirect, false, 627, new Class[]{int.class, int.class, ReaderView.class}, ReaderWidget.class);
        if (result.isSupported) {
            return (ReaderWidget) result.result;
        }
        if (ReaderLayoutUtil.isScrollMode()) {
            // 滚动模式下：遍历查找视觉边界包含该坐标的小部件
            int count = readerView.getChildCount();
            // Children are checked in child order and the first match wins. Both bounds are
            // inclusive, so with children spanning 0-600 and 600-1200, a y of 600 picks the first
            // child.
            for (int i = 0; i < count; i++) {
                View child = readerView.getChildAt(i);
                if (y <= child.getBottom() && y >= child.getTop()) {
                    return (ReaderWidget) child;
                }
            }
            // No child covers y, for example a touch below the last widget.
            return null;
        } else {
            // 分页模式：返回当前页小部件
            return (ReaderWidget)readerView.getCurrentWidget();
        }
    }

    /**
     * Public pass-through to findWidgetAt for callers outside this class.
     */
    public ReaderWidget locateWidgetAt(int x, int y, ReaderView readerView) {
        return findWidgetAt(x, y, readerView);
    }

    /**
     * 查找指定坐标处的划线
     */
    public boolean handleMarkTap(int x, int y, ReaderView readerView) {
        // Tests against the rectangles that the last drawUnderlines stored on the page, so a mark
        // can be tapped only after its page has been drawn. On the first rectangle containing the
        // point, it passes the mark, the page-relative point and the page to the selection helper
        // and returns true.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x, y, readerView}, this, changeQuickRedirect, false, 625, new Class[]{int.class, int.class, ReaderView.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // findPageWrapperAt fills this with the page-relative point that the stored rectangles are
        // compared against.
        Point pointXY = new Point();
        PageWrapper pageWrapper = findPageWrapperAt(x, y, readerView, pointXY);
        // Repeats the validity and page-type checks already made inside findPageWrapperAt before
        // the underline list is read.
        if (pageWrapper == null || !pageWrapper.isValid() || pageWrapper.getPage().getPageType() != 2) {
            return false;
        }
        List<MarkHighlight> highlights = pageWrapper.getUnderlines();
        if (highlights == null || highlights.isEmpty()) {
            return false;
        }
        // Highlights are scanned in list order, which is the page's bookmark order from
        // drawUnderlines, so where marks overlap, the earlier bookmark wins.
        for (MarkHighlight highlight : highlights) {
            if (highlight.getRects() != null && !highlight.getRects().isEmpty()) {
                for (RectF rectF : highlight.getRects()) {
                    // A hit while the view has no selection helper is not consumed; the scan goes
                    // on and may end with false.
                    if (rectF.contains(pointXY.x, pointXY.y) && readerView.getSelectionHelper() != null) {
                        readerView.getSelectionHelper().onMarkClicked(highlight.getMark(), pointXY.x, pointXY.y, pageWrapper);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 根据不同模式 定位
     * PageWrapper 坐标是相对于 ReaderView的，在滑动模式下，需要减去此View的偏移量
     * */
    private PageWrapper locatePageWrapper(ReaderWidget readerWidget, int x, int y, Point pointXY) {
        // Returns the widget's page unchanged and writes the converted point into pointXY. With a
        // null widget, it returns null and leaves pointXY as it was.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{readerWidget, x, y, pointXY}, this, changeQuickRedirect, false, 628, new Class[]{ReaderWidget.class, int.class, int.class, Point.class}, PageWrapper.class);
        if (result.isSupported) {
            return (PageWrapper) result.result;
        }
        PageWrapper pageWrapper = null;
        if (readerWidget != null) {
            pageWrapper = readerWidget.getPageWrapper();
            if (ReaderLayoutUtil.isScrollMode()) {
                // 滚动模式：pageWrapper的坐标是从widget顶部(top)开始计算的
                int pageWrapperX = x;
                // Example: a touch at y = 900 on a widget whose top is 600 becomes page y = 300; x
                // passes through unchanged in both modes.
                int pageWrapperY = y - readerWidget.getTop();
                pointXY.x = pageWrapperX;
                pointXY.y = pageWrapperY;
            } else {
                // 分页模式：pageWrapper的坐标是从屏幕顶部开始计算的
                int pageWrapperX = x;
                // Paged mode uses the view-relative point unchanged.
                int pageWrapperY = y;
                pointXY.x = pageWrapperX;
                pointXY.y = pageWrapperY;
            }
        }
        return pageWrapper;
    }

    /**
     * Public pass-through to locatePageWrapper; offset receives the converted point.
     */
    public PageWrapper resolvePageWrapper(ReaderWidget widget, int touchX, int touchY, Point offset) {
        return locatePageWrapper(widget, touchX, touchY, offset);
    }

    /**
     * 在页面绘制划线
     */
    public void drawUnderlines(Canvas canvas, PageWrapper pageWrapper) {
        // Rebuilds the page's underline rectangles on every call, then strokes them. Rectangles
        // from earlier draws are dropped, so deleted or moved marks do not linger and taps are
        // tested against the latest layout.
        if (PatchProxy.proxy(new Object[]{canvas, pageWrapper}, this, changeQuickRedirect, false, 631, new Class[]{Canvas.class, PageWrapper.class}, void.class).isSupported) {
            return;
        }
        // Only valid pages of type 2 get underlines; pageWrapper itself must be non-null.
        if (!pageWrapper.isValid() || pageWrapper.getPage().getPageType() != 2) {
            return;
        }
        KMChapter chapter = pageWrapper.getPage().getChapter();
        boolean isCover = chapter != null && "COVER".equals(chapter.getChapterId());
        if (isCover) {
            return;
        }
        // The list is cleared before the early return for an empty bookmark list below, so a page
        // whose marks were all removed ends up with no tappable rectangles.
        if (pageWrapper.getUnderlines() != null) {
            pageWrapper.getUnderlines().clear(); // 清空旧的划线矩形
        }
        // 检查主题是否变化，更新画笔颜色
        int currentTheme = ThemeManager.getInstance().getThemeIndex();
        // Recolouring happens here, so a theme switch takes effect on the next draw of any page.
        if (themeIndex != currentTheme) {
            updateSelectionColor();
        }
        List<BookMark> bookmarkList = pageWrapper.getPage().getBookMarks();
        if (bookmarkList == null || bookmarkList.isEmpty()) {
            return;
        }
        // Each mark is clipped to this page and appended as one MarkHighlight; marks lying wholly
        // off this page add nothing.
        for (BookMark bookMark : bookmarkList) {
            ZLTextPosition startPosition = bookMark.getStartPosition();
            ZLTextPosition endPosition = bookMark.getEnd();
            addMarkForPage(bookMark, pageWrapper, startPosition, endPosition);
        }
        List<MarkHighlight> highlights = pageWrapper.getUnderlines();
        if (highlights != null && !highlights.isEmpty()) {
            for (MarkHighlight highlight : highlights) {
                if (highlight.getRects() != null && !highlight.getRects().isEmpty()) {
                    for (RectF rectF : highlight.getRects()) {
                        float startX = rectF.left;
                        float y = rectF.bottom; // 下划线画在底部
                        float endX = rectF.right;
                        // Each rectangle already carries the offset from getOffset and the
                        // right-edge clamp, so it is stroked from left to right with no further
                        // adjustment.
                        canvas.drawLine(startX, y, endX, y, selectionPaint);
                    }
                }
            }
        }
    }

    /**
     * 添加划线
     * */
    private void addMarkToPage(BookMark bookMark, ZLTextPosition startPosition, ZLTextPosition endPosition, PageWrapper pageWrapper) {
        // Turns the range start..end into one rectangle per text line, using the page layout's
        // element areas, and appends a MarkHighlight holding them. Nothing is added unless both an
        // index at or after the start and one at or before the end are found.
        if (PatchProxy.proxy(new Object[]{bookMark, startPosition, endPosition, pageWrapper}, this, changeQuickRedirect, false, 633, new Class[]{BookMark.class, ZLTextPosition.class, ZLTextPosition.class, PageWrapper.class}, void.class).isSupported) {
            return;
        }
        TextPage textPage = pageWrapper.getPage().getTextPage();
        List<ZLTextElementArea> areas = textPage.getLayout().areas();
        // With no laid-out areas on the page there is nothing to underline.
        if (areas.size() == 0) {
            return;
        }
        int size = areas.size();
        // The scan stops at the first area for which startPosition compares less than or equal, so
        // a start that falls between areas snaps forward to the next area.
        int startIndex = - 1;
        for (int i = 0; i < size; i++) {
            ZLTextElementArea area = areas.get(i);
            if (startPosition.compareTo(area) <= 0) { // 如果起始位置小于等于实际开始位置
                startIndex = i;
                break;
            }
        }
        // Mirror scan from the last area backwards: it stops at the last area that endPosition
        // compares greater than or equal to.
        int endIndex = - 1;
        for (int i = size - 1; i >= 0; i--) {
            ZLTextElementArea area = areas.get(i);
            if (endPosition.compareTo(area) >= 0) { // 如果结束位置大于等于实际结束位置
                endIndex = i;
                break;
            }
        }
        if (startIndex != -1 && endIndex != -1) {
            List<RectF> rectList = new ArrayList<>();
            // Holds the rectangle of the current line; areas sharing the previous area's yStart
            // are merged into it by extending its right edge.
            RectF currentRectF = new RectF();
            // 跟踪最后处理的行号
            int lastY = Integer.MIN_VALUE;

            // 遍历所有区域
            for (int i = startIndex; i <= endIndex; i++) {
                ZLTextElementArea area = areas.get(i);
                int currentY = area.getYStart();
                // Integer.MIN_VALUE means no area has been seen yet, so the first area seeds the
                // rectangle.
                if (lastY == Integer.MIN_VALUE) {
                    // 第一个区域
                    currentRectF.left = area.getXStart();
                    currentRectF.top = currentY;
                    currentRectF.right = area.getXEnd();
                    currentRectF.bottom = area.getYEnd();
                } else {
                    // Lines are grouped only by yStart, and a rectangle keeps the top and bottom
                    // of its line's first area. Example: areas at yStart 100, 100 and 140 with x
                    // spans 10-50, 55-90 and 10-40 give rectangles 10-90 at 100 and 10-40 at 140.
                    if (lastY == currentY) {
                        // 同一行，扩展右边界
                        currentRectF.right = area.getXEnd();
                    } else {
                        // 不同行，保存之前的矩形区域
                        clampRectRight(currentRectF);
                        rectList.add(currentRectF);
                        //新的矩形区域
                        currentRectF = new RectF();
                        currentRectF.left = area.getXStart();
                        currentRectF.top = currentY;
                        currentRectF.right = area.getXEnd();
                        currentRectF.bottom = area.getYEnd();
                    }
                }
                lastY = currentY;
            }
            // 保存最后一个矩形区域
            clampRectRight(currentRectF);
            // The last line is never closed inside the loop, so it is clamped and stored here.
            rectList.add(currentRectF);
            // Only the vertical edges are shifted, and the offset is zero in scroll mode. Example:
            // an offset of 60 moves a line from 100-130 to 160-190.
            int pageOffsetY = getOffset();
            for (RectF rect : rectList) {
                rect.top += pageOffsetY;
                rect.bottom += pageOffsetY;
            }
            // The page's list is created on first use with room for four marks; later marks append
            // to it, which drawUnderlines relies on after clearing the list.
            if (pageWrapper.getUnderlines() == null) {
                List<MarkHighlight> markHighlights = new ArrayList<>(4);
                MarkHighlight markHighlight = new MarkHighlight(bookMark, rectList);
                markHighlights.add(markHighlight);
                pageWrapper.setUnderlines(markHighlights);
            } else {
                MarkHighlight markHighlight = new MarkHighlight(bookMark, rectList);
                pageWrapper.getUnderlines().add(markHighlight);
            }
        }
    }

    /**
     * Public pass-through to addMarkToPage.
     */
    public void appendMarkToPage(BookMark bookMark, ZLTextPosition startPosition, ZLTextPosition endPosition, PageWrapper pageWrapper) {
        addMarkToPage(bookMark, startPosition, endPosition, pageWrapper);
    }

    /**
     * Clips a bookmark to the page's start and end cursors and forwards at most one clipped range,
     * because the four conditions below exclude each other. A mark lying wholly before or after
     * the page matches none. Example: a mark that starts on this page and ends after its end
     * cursor takes the third branch and is underlined from its start to the page end.
     */
    private void addMarkForPage(BookMark bookMark, PageWrapper pageWrapper, ZLTextPosition startPosition, ZLTextPosition endPosition) {
        if (PatchProxy.proxy(new Object[]{bookMark, pageWrapper, startPosition, endPosition}, this, changeQuickRedirect, false, 632, new Class[]{BookMark.class, PageWrapper.class, ZLTextPosition.class, ZLTextPosition.class}, void.class).isSupported) {
            return;
        }
        TextPage textPage = pageWrapper.getPage().getTextPage();
        ZLTextWordCursor pageStartCursor = textPage.getStartCursor();
        ZLTextWordCursor pageEndCursor = textPage.getEndCursor();
        if (startPosition.compareTo(pageStartCursor) >= 0 && endPosition.compareTo(pageEndCursor) < 0) {
            // A. 当前页完整标注
            addMarkToPage(bookMark, startPosition, endPosition, pageWrapper);
        }
        // The mark begins before this page and ends at or after its end, so the whole page is
        // underlined.
        if (startPosition.compareTo(pageStartCursor) < 0 && endPosition.compareTo(pageEndCursor) >= 0) {
            addMarkToPage(bookMark, pageStartCursor, pageEndCursor, pageWrapper);
        }
        if (startPosition.compareTo(pageStartCursor) >= 0 && startPosition.compareTo(pageEndCursor) < 0 && endPosition.compareTo(pageEndCursor) >= 0) {
            //B.  跨下一页,标注开始页
            addMarkToPage(bookMark,startPosition,pageEndCursor,pageWrapper);
        }
        if (startPosition.compareTo(pageStartCursor) < 0 && endPosition.compareTo(pageStartCursor) >= 0 && endPosition.compareTo(pageEndCursor) < 0) {
            //c. 跨上一页 标注结束页
            addMarkToPage(bookMark,pageStartCursor,endPosition,pageWrapper);
        }
    }

    /**
     * Public pass-through to addMarkForPage.
     */
    public void appendMarkForPage(BookMark bookMark, PageWrapper pageWrapper, ZLTextPosition startPosition, ZLTextPosition endPosition) {
        addMarkForPage(bookMark, pageWrapper, startPosition, endPosition);
    }

    /**
     * 矩形右边沿裁剪：对于得到的选区矩形，如果其右边界超过了当前页widget的有效宽度，那么进行裁剪，使其不超出widget的边界
     * */
    private void clampRectRight(RectF currentRectF) {
        // Uses the viewport of the adapter's current page, not of the page being drawn. It does
        // nothing when that page or viewport is missing or the width is not positive.
        if (PatchProxy.proxy(new Object[]{currentRectF}, this, changeQuickRedirect, false, 635, new Class[]{RectF.class}, void.class).isSupported) {
            return;
        }
        // 获取当前页信息
        PageProvider currentPage = getCurrentPage();
        if (currentPage == null || currentPage.getViewport() == null) {
            return;
        }

        int rightCutX = (int)currentRectF.right;
        // 获取widget的有效宽度
        int maxRight = 0;
        Point size = currentPage.getViewport().getSize();
        if (size.x > 0) {
            // Example: width 1080, edge gap 40, right 1060. Since 1060 + 40 exceeds 1080, right
            // becomes 1080 - 40 - 1 = 1039; a right of 1030 is left alone.
            if (rightCutX + ReaderLayoutUtil.getEdgeGap() > size.x) {
                maxRight = size.x - ReaderLayoutUtil.getEdgeGap() -1;
                // 右边界超出有效范围，进行裁剪
                currentRectF.right = maxRight;
            }
        }
    }

    /**
     * Public pass-through to clampRectRight.
     */
    public void clampRight(RectF currentRectF) {
        clampRectRight(currentRectF);
    }

    /**
     * 获取当前页数据
     */
    private PageProvider getCurrentPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 636, new Class[0], PageProvider.class);
        if (result.isSupported) {
            return (PageProvider) result.result;
        }
        // The adapter is cast without a check, so readerView must hold a ReaderPagerAdapter;
        // clampRectRight treats a null provider as nothing to clamp.
        ReaderPagerAdapter viewAdapter = (ReaderPagerAdapter) readerView.getAdapter();
        return viewAdapter.getPageProvider();
    }

    /**
     * Public pass-through to getCurrentPage.
     */
    public PageProvider obtainCurrentPage() {
        return getCurrentPage();
    }

    /**
     * 获取坐标偏移
     * */
    private int getOffset() {
        // Vertical shift added to underline rectangles: zero in scroll mode, otherwise what
        // ScreenBangHelper.adjustSize returns for the layout base size with its flag false.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 634, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        ScreenBangHelper bangHelper = ScreenBangHelper.getInstance();
        boolean scrollMode = ReaderLayoutUtil.isScrollMode();
        int offset = 0;
        if (!scrollMode) {
            offset = bangHelper.adjustSize(ReaderLayoutUtil.getBaseSize(), false);
        }
        return offset;
    }

    /**
     * Public pass-through to getOffset.
     */
    public int obtainOffset() {
        return getOffset();
    }

    /**
     * 更新画笔颜色 根据主题
     */
    private void updateSelectionColor() {
        // Records the current theme index first, so drawUnderlines can detect the next change,
        // then maps the index to a colour resource and applies it to selectionPaint.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        themeIndex = ThemeManager.getInstance().getThemeIndex();
        int markUnderlineColor;
        Application context = ReaderApplicationLike.getContext();
        switch (themeIndex) {
            case 1: {
                markUnderlineColor = ContextCompat.getColor(context, R.color.reader_selection_cursor_bg_eye);
                break;
            }
            case 4: {
                markUnderlineColor = ContextCompat.getColor(context, R.color.reader_selection_cursor_bg_yellowish);
                break;
            }
            case 9: {
                markUnderlineColor = ContextCompat.getColor(context, R.color.reader_selection_cursor_bg_snow);
                break;
            }
            case 8: {
                markUnderlineColor = ContextCompat.getColor(context, R.color.reader_selection_cursor_bg_star);
                break;
            }
            case 7: {
                markUnderlineColor = ContextCompat.getColor(context, R.color.reader_selection_cursor_bg_pink);
                break;
            }
            case 2: {
                markUnderlineColor = ContextCompat.getColor(context, R.color.reader_selection_cursor_bg_fresh);
                break;
            }
            case 5: {
                markUnderlineColor = ContextCompat.getColor(context, R.color.reader_selection_cursor_bg_brown);
                break;
            }
            case -1: {
                markUnderlineColor = ContextCompat.getColor(context, R.color.reader_selection_cursor_bg_desert);
                break;
            }
            case 3: {
                markUnderlineColor = ContextCompat.getColor(context, R.color.reader_selection_cursor_bg_night);
                break;
            }
            case 6: {
                markUnderlineColor = ContextCompat.getColor(context, R.color.reader_selection_cursor_bg_dark);
                break;
            }
            // Any index not listed, including 0, uses the day colour resource.
            default: {
                markUnderlineColor = ContextCompat.getColor(context, R.color.reader_selection_cursor_bg_day);
                break;
            }
        }
        selectionPaint.setColor(markUnderlineColor);
    }

    /**
     * Public pass-through to updateSelectionColor, for a recolour without waiting for the next
     * draw.
     */
    public void refreshSelectionColor() {
        updateSelectionColor();
    }

    /**
     * Public pass-through to createBookMark; deleteList receives the existing marks merged into
     * the result.
     */
    public BookMark buildBookMark(int chapterIndex, String chapterID, String chapterName, String text, ZLTextWordCursor start, ZLTextWordCursor end, List<BookMark> deleteList) {
        return createBookMark(chapterIndex, chapterID, chapterName, text, start, end, deleteList);
    }

    /**
     * Builds the new underline mark for start..end and widens it to take in overlapping marks of
     * type "1" in the same chapter. Each absorbed mark is appended to the caller's deleteList,
     * which must be mutable. Returns null when the reader or its app is gone, and changes no
     * stored marks itself.
     */
    private BookMark createBookMark(int chapterIndex, String chapterID, String chapterName, String text, ZLTextWordCursor start, ZLTextWordCursor end, List<BookMark> deleteList) {
        /* ---------------- 创建书签 ---------------- */
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chapterIndex, chapterID, chapterName, text, start, end, deleteList}, this, changeQuickRedirect, false, 630, new Class[]{int.class, String.class, String.class, String.class, ZLTextWordCursor.class, ZLTextWordCursor.class, List.class}, BookMark.class);
        if (result.isSupported) {
            return (BookMark) result.result;
        }
        FBReader fbreader = readerRef.get();
        if (fbreader == null) {
            return null;
        }
        FBReaderApp app = fbreader.getFBReaderApp();
        if (app == null) {
            return null;
        }

        //新建划线初始位置坐标
        int cha_idx_new = start.getParagraphIndex();
        int ela_idx_new = start.getElementIndex();
        int ch_idx_new = start.getCharIndex();
        //新建划线结束位置坐标
        int cha_idx_end = end.getParagraphIndex();
        int ela_idx_end = end.getElementIndex();
        int ch_idx_end = end.getCharIndex();

        //新建划线
        BookMark newBookMark = new BookMark(
                text,
                fbreader.getBaseBook() == null ? 0L : ReaderCommonUtil.parseLongOrDefault(fbreader.getBaseBook().getBookId(), 0L),
                chapterID,
                chapterName,
                ReaderCommonUtil.getServerTimeMillis(),
                cha_idx_new, ela_idx_new, ch_idx_new,
                cha_idx_end, ela_idx_end, ch_idx_end,
                "1",
                fbreader.getBaseBook().getBookType()
        );
        newBookMark.setChapterIndex(chapterIndex);

        // Existing marks are looked up by chapter id; with none, the first mark, built from the
        // caller's text, is returned.
        List<BookMark> marks = (List<BookMark>) app.getBookmarkListMap().get(chapterID);
        if (marks == null || marks.isEmpty()) {
            return newBookMark;
        }
        //遍历所有笔记
        for (BookMark mark : marks) {
            // Only marks of type "1", the type given to new marks here, are merged; marks of other
            // types are left alone.
            if (!"1".equals(mark.getMk_type())) {
                continue;
            }
            //已有划线尾坐标 位于新划线之间
            if (mark.getEnd().compareTo(newBookMark.getStartPosition()) >= 0 && mark.getEnd().compareTo(newBookMark.getEnd()) <= 0) {
                // An existing mark that ends inside the new range and starts earlier pulls the new
                // start back to its own start. Example: existing 5-12 and new 10-20 merge to 5-20,
                // and the existing mark goes to deleteList.
                if (mark.getStartPosition().compareTo(newBookMark.getStartPosition()) < 0) {
                    cha_idx_new = mark.getPara_idx();
                    ela_idx_new = mark.getEle_idx();
                    ch_idx_new = mark.getCh_idx();
                }
                deleteList.add(mark);
            }
            //已有划线头坐标 位于新划线之间
            else if (mark.compareTo(newBookMark) >= 0 && mark.getStartPosition().compareTo(newBookMark.getEnd()) <= 0) {
                // An existing mark that starts inside the new range and ends later pushes the end
                // out to its own end. Marks lying wholly inside the range match the first branch
                // and are deleted without changing the range.
                if (mark.getEnd().compareTo(newBookMark.getEnd()) > 0) {
                    cha_idx_end = mark.getEnd().getParagraphIndex();
                    ela_idx_end = mark.getEnd().getElementIndex();
                    ch_idx_end = mark.getEnd().getCharIndex();
                }
                deleteList.add(mark);
            }
        }

        //构建新的划线
        ZLTextWordCursor newStart = new ZLTextWordCursor(start);
        // New cursors built from start and end are moved to the widened paragraph, element and
        // char indexes so the merged text can be read.
        ZLTextWordCursor newEnd = new ZLTextWordCursor(end);
        newStart.moveToParagraph(cha_idx_new);
        newStart.moveTo(ela_idx_new, ch_idx_new);
        newEnd.moveToParagraph(cha_idx_end);
        newEnd.moveTo(ela_idx_end, ch_idx_end);
        // The text is read again for the final range, so the caller's text is replaced whenever
        // the chapter had any marks, even if none overlapped.
        String newText = ParagraphUtils.getTextRange(newStart, newEnd, false, true, 100);

        // The mark is rebuilt so that its six indexes and text match the merged range, and it gets
        // a fresh server timestamp.
        newBookMark = new BookMark(
                newText,
                fbreader.getBaseBook() == null ? 0L : ReaderCommonUtil.parseLongOrDefault(fbreader.getBaseBook().getBookId(), 0L),
                chapterID,
                chapterName,
                ReaderCommonUtil.getServerTimeMillis(),
                cha_idx_new,
                ela_idx_new,
                ch_idx_new,
                cha_idx_end,
                ela_idx_end,
                ch_idx_end,
                "1",
                fbreader.getBaseBook().getBookType()
        );
        newBookMark.setChapterIndex(chapterIndex);
        return newBookMark;
    }

    /**
     * Returns the first of the page's marks that fully contains cursor..endCursor, both ends
     * inclusive, or null. Partial overlaps do not count, and the mark type is not checked.
     */
    public BookMark findExistingBookMark(ZLTextWordCursor cursor, ZLTextWordCursor endCursor, ReaderPage provider) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, endCursor, provider}, this, changeQuickRedirect, false, 629, new Class[]{ZLTextWordCursor.class, ZLTextWordCursor.class, ReaderPage.class}, BookMark.class);
        if (result.isSupported) {
            return (BookMark) result.result;
        }
        /* ---------------- 查找重复划线 ---------------- */
        List<BookMark> marks = provider.getBookMarks();
        if (marks == null || marks.isEmpty()) {
            return null;
        }
        for (BookMark mark : marks) {
            if (cursor.compareTo(mark.getStartPosition()) >= 0 && endCursor.compareTo(mark.getEnd()) <= 0) {
                return mark;
            }
        }
        return null;
    }

    /**
     * Removes the mark from every cached page by matching mk_id, then refreshes the view. Only the
     * in-memory page lists change; no delete call is made on the app here.
     */
    public void removeBookMark(BookMark bookmark) {
        if (PatchProxy.proxy(new Object[]{bookmark}, this, changeQuickRedirect, false, 623, new Class[]{BookMark.class}, Void.TYPE).isSupported) {
            return;
        }
        // 移除笔记（global）
        if (readerRef != null) {
            FBReader fbreader = readerRef.get();
            if (fbreader != null) {
                FBReaderApp app = fbreader.getFBReaderApp();
                if (app != null) {
                    SparseArray<ReaderPage> arr = app.getPageFactory().getPages();
                    if (arr != null) {
                        int size = arr.size();
                        for (int i = 0; i < size; i++) {
                            ReaderPage page = arr.valueAt(i);
                            // Pages without a chapter or a bookmark list are skipped.
                            if (page == null || page.getChapter() == null || page.getBookMarks() == null) {
                                continue;
                            }
                            // Removal goes through the iterator so entries can be dropped while
                            // iterating; every entry with the same id is removed, not only the
                            // first.
                            Iterator<BookMark> it = page.getBookMarks().iterator();
                            while (it.hasNext()) {
                                BookMark next = it.next();
                                if (next.getMk_id().equals(bookmark.getMk_id())) {
                                    it.remove();
                                }
                            }
                        }
                    }
                    // The view refreshes even when no page held the mark.
                    if (readerView != null) {
                        readerView.refresh();
                    }
                }
            }
        }
    }

    /**
     * Asks the app to delete the mark, then, on the main thread, strips it by mk_id from every
     * cached page when the result is true. fromSlidePage chooses the display update: true
     * refreshes each affected page's marks, false refreshes the whole readerView.
     */
    public void deleteBookMark(boolean fromSlidePage, BookMark bookMark) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(fromSlidePage ? (byte) 1 : (byte) 0), bookMark}, this, changeQuickRedirect, false, 624, new Class[]{Boolean.TYPE, BookMark.class}, Void.TYPE).isSupported) {
            return;
        }
        // 移除笔记（global）
        if (readerRef != null) {
            FBReader fbreader = readerRef.get();
            if (fbreader != null) {
                FBReaderApp app = fbreader.getFBReaderApp();
                if (app != null) {
                    app.deleteBookmark(bookMark)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer<Boolean>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                // Runs on the main thread because of the observeOn above; a false
                                // result leaves the cached pages unchanged.
                                @Override
                                public void accept(Boolean isShowBookMark) throws Exception {
                                    if (PatchProxy.proxy(new Object[]{isShowBookMark}, this, changeQuickRedirect, false, 619, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (isShowBookMark) {
                                        SparseArray<ReaderPage> arr = app.getPageFactory().getPages();
                                        if (arr != null) {
                                            int size = arr.size();
                                            for (int i = 0; i < size; i++) {
                                                ReaderPage page = arr.valueAt(i);
                                                if (page == null || page.getChapter() == null || page.getBookMarks() == null) {
                                                    continue;
                                                }
                                                Iterator<BookMark> it = page.getBookMarks().iterator();
                                                // 移除旧划线
                                                while (it.hasNext()) {
                                                    BookMark next = it.next();
                                                    if (next.getMk_id().equals(bookMark.getMk_id())) {
                                                        it.remove();
                                                        // With fromSlidePage set, a page that lost the mark
                                                        // rebuilds its marks at once, once for each entry
                                                        // removed.
                                                        if (fromSlidePage) {
                                                            page.refreshMarks();
                                                        }
                                                    }
                                                }
                                            }
                                            LogCat.d("zhaolin-->BookMark: +fromSlidePage:" + fromSlidePage);
                                        }
                                    }
                                }
                            }).subscribe(new DefaultObserver<Boolean>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                // Errors are only logged; the cached pages and the view stay as
                                // they were.
                                @Override
                                public void onError(@NonNull Throwable throwable) {
                                    if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 617, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    LogCat.d("zhaolin-->BookMark Helper onError: " + throwable.getMessage());
                                }

                                @Override
                                public void doOnNext(Boolean success) {
                                    if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 616, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Runs after the doOnNext consumer above, so the pages are
                                    // already stripped when the view refreshes; here the refresh
                                    // does not depend on the boolean result.
                                    if (!fromSlidePage && getReaderView(BookMarkUnderlineHelper.this) != null) {
                                        getReaderView(BookMarkUnderlineHelper.this).refresh();
                                    }
                                    LogCat.d("zhaolin-->BookMark UnderLineHelper Success");
                                }
                            });
                }
            }
        }
    }

    /**
     * Creates the merged mark, then deletes the absorbed marks and adds the new one together. Once
     * both report back, cached pages of the same book and chapter index swap the old marks for the
     * new one on the main thread. The view refreshes if the combined result is true.
     */
    public void saveBookMark(int chapterIndex, String chapterId, String chapterName, String bookText, ZLTextWordCursor start, ZLTextWordCursor end) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(chapterIndex), chapterId, chapterName, bookText, start, end}, this, changeQuickRedirect, false, 622, new Class[]{Integer.TYPE, String.class, String.class, String.class, ZLTextWordCursor.class, ZLTextWordCursor.class}, Void.TYPE).isSupported) {
            return;
        }
        /* ---------------- 新建 / 合并划线 ---------------- */
        if (readerRef != null) {
            FBReader fbreader = readerRef.get();
            if (fbreader != null) {
                // createBookMark fills this with the existing marks the new range absorbs; it is
                // read again on the main thread to build the id list.
                List<BookMark> deleteList = new ArrayList<>();
                BookMark newBookMark = createBookMark(chapterIndex, chapterId, chapterName, bookText, start, end, deleteList);
                if (newBookMark == null) {
                    return;
                }
                FBReaderApp app = fbreader.getFBReaderApp();
                if (app != null) {
                    // zipWith emits only after both the delete and the add observables emit; if
                    // either fails, the error goes to onError and no page is changed.
                    app.deleteBookmarks(deleteList)
                            .zipWith(app.addBookMark(newBookMark), new BiFunction<Boolean, Boolean, Boolean>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                // Example: delete false and add true give true, so the pages are
                                // still patched; only both false skip the page update and the
                                // refresh.
                                @Override
                                public Boolean apply(Boolean deleted, Boolean added) throws Exception {
                                    PatchProxyResult result = PatchProxy.proxy(new Object[]{deleted, added}, this, changeQuickRedirect, false, 614, new Class[]{Boolean.class, Boolean.class}, Boolean.class);
                                    if (result.isSupported) {
                                        return (Boolean) result.result;
                                    }
                                    // 删除或新增任一成功即视为成功
                                    return deleted || added;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer<Boolean>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void accept(Boolean isShowBookMark) throws Exception {
                                    if (PatchProxy.proxy(new Object[]{isShowBookMark}, this, changeQuickRedirect, false, 612, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // 主线程更新 Reader 状态
                                    if (isShowBookMark) {
                                        LogCat.d("zhaolin-->BookMark add New");
                                        // 替换页中划线
                                        SparseArray<ReaderPage> arr = app.getPageFactory().getPages();
                                        if (arr != null) {
                                            int size = arr.size();
                                            for (int i = 0; i < size; i++) {
                                                ReaderPage page = arr.valueAt(i);
                                                // Only pages of the same book and chapter index are
                                                // changed; pages of other chapters keep any deleted
                                                // marks they hold.
                                                if (page != null && page.getChapter() != null && page.getBookMarks() != null && newBookMark.getBook_id() == app.getBookId() && page.getChapterIndex() == newBookMark.getChapterIndex()) {
                                                    // The deleted ids are collected again for each
                                                    // matching page, and containBookMark decides each
                                                    // page mark's removal from them.
                                                    List<String> deleteMarkIds = new ArrayList<>();
                                                    for (BookMark deleteBookMark : deleteList) {
                                                        deleteMarkIds.add(deleteBookMark.getMk_id());
                                                    }
                                                    Iterator<BookMark> it = page.getBookMarks().iterator();
                                                    // 移除旧划线
                                                    while (it.hasNext()) {
                                                        BookMark next = it.next();
                                                        // After removals, the new mark is appended to this
                                                        // page's list, so every cached page of the chapter
                                                        // holds the same new mark object.
                                                        if (CloudBookMarkHelper.containBookMark(deleteMarkIds, next)) {
                                                            it.remove();
                                                        }
                                                    }
                                                    // 加上新划线
                                                    page.getBookMarks().add(newBookMark);
                                                }
                                            }
                                        }
                                    }
                                }
                            })
                            .subscribe(new DefaultObserver<Boolean>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                // Errors are only logged; no page is updated and the view is not
                                // refreshed.
                                @Override
                                public void onError(@NonNull Throwable throwable) {
                                    if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 610, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    LogCat.d("zhaolin-->BookMark Helper save onError: " + throwable.getMessage());
                                }

                                @Override
                                public void doOnNext(Boolean success) {
                                    if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 609, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    LogCat.d("zhaolin-->BookMark UnderLineHelper save Success");
                                    // Unlike in deleteBookMark, the refresh here depends on the
                                    // combined result being true.
                                    if (success && getReaderView(BookMarkUnderlineHelper.this) != null) {
                                        getReaderView(BookMarkUnderlineHelper.this).refresh();
                                    }
                                }
                            });
                }
            }
        }
    }
}
