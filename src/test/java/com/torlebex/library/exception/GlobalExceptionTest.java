/*
 * Sends two reports through the GlobalException builder and reads back what AliyunSLS recorded.
 * The count is taken before the calls, so reports left by other tests in the process do not
 * matter.
 */
package com.torlebex.library.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torlebex.library.aliyunsls.AliyunSLS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** A GlobalException reported in the app reaches the log service with the app's common parameters. */
@RunWith(RobolectricTestRunner.class)
public class GlobalExceptionTest {

    @Test
    public void reportGoesToLogServiceUnlessModuleIsMissing() {
        int before = AliyunSLS.reports().size();
        GlobalException.newBuilder().module("reader").tag("chapter").event("load_failed").data("book_id", "42").warn();
        // This report sets no module, and error() on it must add nothing. The count therefore
        // grows by one, from the warn call only.
        GlobalException.newBuilder().tag("no-module").event("dropped").error();

        List<Map<String, Object>> reports = AliyunSLS.reports();
        assertEquals(before + 1, reports.size());
        Map<String, Object> report = reports.get(before);
        assertEquals("reader", report.get("module"));
        assertEquals("chapter", report.get("tag"));
        assertEquals("load_failed", report.get("event"));
        assertEquals("warn", report.get("level"));
        assertEquals("42", report.get("book_id"));
        // Only the presence of contexts is checked; its contents are not pinned by this test.
        assertTrue(report.containsKey("contexts"));
    }
}
