package com.torlebex.qmres.nps;

import com.torlebex.qmres.nps.infs.IStorage;
import com.torlebex.qmres.nps.util.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The surveys' show limits (NpsConfig), counted per day in the storage: under the survey's id the
 * times it showed on a day (yyyyMMdd to count), under the day's key the surveys shown that day.
 */
public class NpsAssist {

    /**
     * Whether the survey may show now; when it may, the show is counted.
     */
    public static boolean shouldShow(String surveyId) {
        IStorage storage = NpsConfig.getStorage();
        String today = CalendarUtil.generateKey(Calendar.getInstance());
        Map<String, String> dates = storage.getShownDates(surveyId);
        String times = dates != null ? dates.get(today) : null;
        int shownToday = times != null ? Integer.parseInt(times) : 0;
        if (shownToday >= NpsConfig.getMaxShowsPerSurveyADay()) {
            return false;
        }
        List<String> surveys = new ArrayList<>();
        List<String> stored = storage.getShowSurveyIds(today);
        if (stored != null) {
            for (String id : stored) {
                if (!id.isEmpty()) {
                    surveys.add(id);
                }
            }
        }
        if (!surveys.contains(surveyId)) {
            if (surveys.size() >= NpsConfig.getMaxSurveysADay()) {
                return false;
            }
            surveys.add(surveyId);
            storage.saveShownSurveyId(today, surveys);
        }
        Map<String, String> shown = new HashMap<>();
        shown.put(today, String.valueOf(shownToday + 1));
        storage.saveShownDate(surveyId, shown);
        return true;
    }
}
