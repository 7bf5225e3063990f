package com.torlebex.qmapp.appwidget.coineanring;

import android.appwidget.AppWidgetProvider;
import android.content.Intent;

/**
 * The coin-earning home-screen widget. A tap on it opens the app with INTENT_FROM_WIDGET set.
 */
public class CoinEarningAppWidget extends AppWidgetProvider {
    public static final String INTENT_FROM_WIDGET = "INTENT_FROM_COIN_EARNING_WIDGET";

    public static boolean isWidgetIntent(Intent intent) {
        return intent != null && intent.getBooleanExtra(INTENT_FROM_WIDGET, false);
    }
}
