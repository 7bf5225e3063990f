/*
 * Declares how the survey code persists which survey ids were shown and when, as string lists and
 * string maps keyed by a caller-given key. DefaultStorage keeps both in one private
 * SharedPreferences file, flattening each value into a comma-separated string on save and
 * splitting it back on read.
 */
package com.torlebex.qmres.nps.infs;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IStorage {
    List<String> getShowSurveyIds(String surveyId);

    Map<String, String> getShownDates(String surveyId);

    void saveShownDate(String surveyId, Map<String, String> shownDates);

    void saveShownSurveyId(String surveyId, List<String> surveyIds);

    public static class DefaultStorage implements IStorage {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final String PREFS_NAME = "nps_prefs";
        private final SharedPreferences prefs;

        public DefaultStorage(Context context) {
            // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
            this.prefs = context.getSharedPreferences(PREFS_NAME, 0);
        }

        @Override
        public List<String> getShowSurveyIds(String surveyId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{surveyId}, this, changeQuickRedirect, false, 25054, new Class[]{String.class}, List.class);
            if (proxy.isSupported) {
                return (List) proxy.result;
            }
            // A missing key reads as "", and splitting "" yields one empty element, so the result
            // is [""] rather than an empty list. A saved "a,b," splits to [a, b] because split
            // drops trailing empty strings.
            List asList = Arrays.asList(prefs.getString(surveyId, "").split(","));
            // Copied into an ArrayList because the Arrays.asList view cannot grow, and callers may
            // add to the result.
            return new ArrayList(asList);
        }

        @Override
        public Map<String, String> getShownDates(String surveyId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{surveyId}, this, changeQuickRedirect, false, 25052, new Class[]{String.class}, Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            HashMap hashMap = new HashMap();
            for (String str : prefs.getString(surveyId, "").split(",")) {
                // Entries are "key:value"; any piece without exactly one colon is skipped,
                // including the empty piece from a missing key, so "s1:d1,bad," reads as {s1=d1}.
                String[] split = str.split(":");
                if (split.length == 2) {
                    hashMap.put(split[0], split[1]);
                }
            }
            return hashMap;
        }

        @Override
        public void saveShownDate(String surveyId, Map<String, String> shownDates) {
            // A null or empty map writes nothing, so this method cannot clear a value that was
            // stored earlier.
            if (PatchProxy.proxy(new Object[]{surveyId, shownDates}, this, changeQuickRedirect, false, 25053, new Class[]{String.class, Map.class}, Void.TYPE).isSupported || shownDates == null || shownDates.isEmpty()) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry entry : shownDates.entrySet()) {
                sb.append((String) entry.getKey());
                sb.append(":");
                sb.append((String) entry.getValue());
                // Each entry ends with a comma, giving "k:v,k2:v2,", which getShownDates splits
                // back without picking up an empty tail.
                sb.append(",");
            }
            prefs.edit().putString(surveyId, sb.toString()).apply();
        }

        @Override
        public void saveShownSurveyId(String surveyId, List<String> surveyIds) {
            // An empty list leaves the stored value unchanged instead of writing "".
            if (PatchProxy.proxy(new Object[]{surveyId, surveyIds}, this, changeQuickRedirect, false, 25055, new Class[]{String.class, List.class}, Void.TYPE).isSupported || surveyIds.size() == 0) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (String str : surveyIds) {
                sb.append(str);
                sb.append(",");
            }
            // apply writes asynchronously, but the in-memory prefs already reflect the change, so
            // an immediate read sees it.
            prefs.edit().putString(surveyId, sb.toString()).apply();
        }
    }
}
