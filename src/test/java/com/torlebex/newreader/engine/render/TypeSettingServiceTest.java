/*
 * Fetches chapter 1001's paragraphs from the local backend over HTTP and builds a text model from
 * them. It then checks TypeSettingService's paging three ways: laying out the whole chapter
 * forward, the cached page ranges, and laying out single pages backward from an end cursor.
 * Forward pages must chain, each start equal to the previous end, and the last must reach the end
 * of text. The layout cache is static, so the test clears it at the end.
 */
package com.torlebex.newreader.engine.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalsavel.backend.LocalBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.PageRange;
import unnamed.TextPage;

@RunWith(RobolectricTestRunner.class)
public class TypeSettingServiceTest {
    /**
     * A seed chapter (6 paragraphs, 151 characters) on a 320 × 470 page (6 characters a line, 6 lines a page, each
     * paragraph on new lines: 28 lines) makes 5 pages, each starting where the one before ends; the cached ranges
     * agree, and laying out back from the chapter's end gives the last page.
     */
    @Test
    public void pagesASeedChapter() throws Exception {
        LocalBackend backend = LocalBackend.start(0);
        JsonArray texts;
        // The response holds the text as data.paragraphs, an array of strings. The backend is
        // stopped in finally because nothing else needs it once the text is read.
        try (InputStream in = new URL(backend.url() + "/api/v1/book/chapter?id=1001").openStream()) {
            texts = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("paragraphs");
        } finally {
            backend.stop();
        }
        List<String> paragraphs = new ArrayList<>();
        texts.forEach(text -> paragraphs.add(text.getAsString()));
        ZLTextModel model = new ZLTextModel("1001/1", paragraphs);
        TypeSettingService service = new TypeSettingService();
        // This flag is never set, so no layout here is cancelled.
        AtomicBoolean cancelled = new AtomicBoolean();

        List<TextPage> pages = service.layoutBookPages(320, 470, new BookModel(model), cancelled, 0);
        assertEquals(5, pages.size());
        // Cursors are compared with compareTo, where 0 means the same position.
        assertEquals(0, TypeSettingService.getStartCursor(model).compareTo(pages.get(0).getStartCursor()));
        for (int i = 1; i < pages.size(); i++) {
            assertEquals(0, pages.get(i - 1).getEndCursor().compareTo(pages.get(i).getStartCursor()));
        }
        assertTrue(pages.get(4).getEndCursor().isEndOfText());
        assertEquals(20 + 12, TypeSettingService.getPageLength(pages.get(0), 36)); // 4 lines, then 2 of the next paragraph

        List<PageRange> ranges = service.getPageRanges(320, 470, model, cancelled);
        assertEquals(5, ranges.size());
        assertEquals(1, ranges.get(1).getEnd().paragraphIndex); // a range's end is its page's start
        // Page 2 starts at paragraph 1, element 12. The first page ended 12 characters into the
        // second paragraph, the same 12 counted in its length above.
        assertEquals(12, ranges.get(1).getEnd().elementIndex);
        // Laying out backward from the chapter's end must find the same start that the forward
        // pass gave the fifth page.
        TextPage last = service.layoutPageFromEnd(320, 470, TypeSettingService.getEndCursor(model), cancelled, 4);
        assertEquals(0, pages.get(4).getStartCursor().compareTo(last.getStartCursor()));
        // Laying out backward from page 2's end recovers page 2's start, so backward and forward
        // page breaks also agree mid-chapter.
        TextPage second = service.layoutPageFromEnd(320, 470, pages.get(1).getEndCursor(), cancelled, 1);
        assertEquals(0, pages.get(1).getStartCursor().compareTo(second.getStartCursor()));
        // The average is characters over pages: 151 / 5 = 30.2, within 0.001.
        assertEquals(151 / 5f, service.getAverageCharsPerPage(320, 470, model), 0.001);
        TypeSettingService.clearLayoutCache();
    }
}
