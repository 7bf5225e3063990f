package com.torlebex.qmres.nps;

import android.content.Context;

import com.torlebex.qmres.nps.infs.IStorage;
import com.torlebex.qmres.nps.infs.OnNpsListener;

/**
 * The NPS surveys' settings: how often a survey may show, where the shown records are kept and
 * the listener every survey widget reports to.
 */
public class NpsConfig {
    private static Context sContext;
    private static int sMaxShowsPerSurveyADay = 1;
    private static int sMaxSurveysADay = 2;
    private static IStorage sStorage;
    private static OnNpsListener sOnNpsListener;

    /**
     * @param maxShowsPerSurveyADay how often one survey may show a day
     * @param maxSurveysADay        how many different surveys may show a day
     */
    public static void init(Context context, int maxShowsPerSurveyADay, int maxSurveysADay) {
        sContext = context.getApplicationContext();
        sMaxShowsPerSurveyADay = maxShowsPerSurveyADay;
        sMaxSurveysADay = maxSurveysADay;
    }

    public static int getMaxShowsPerSurveyADay() {
        return sMaxShowsPerSurveyADay;
    }

    public static int getMaxSurveysADay() {
        return sMaxSurveysADay;
    }

    public static void setStorage(IStorage storage) {
        sStorage = storage;
    }

    /** The storage set, else the default one in the context's preferences. */
    public static IStorage getStorage() {
        if (sStorage == null) {
            sStorage = new IStorage.DefaultStorage(sContext);
        }
        return sStorage;
    }

    public static OnNpsListener getOnNpsListener() {
        return sOnNpsListener;
    }

    public static void setOnNpsListener(OnNpsListener listener) {
        sOnNpsListener = listener;
    }
}
