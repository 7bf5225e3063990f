package cn.com.welvinor.android.imobiletracker.core

import android.content.Context

/**
 * Picks the device's id provider (DeviceInfo.init): the first vendor service that the device
 * has, else one that always fails.
 */
object ConfigFetcherFactory {
    @JvmStatic
    fun create(context: Context): DidProvider? =
        listOf(
            AsusDidProvider(context), CoolpadDidProvider(context), CreatorIdProvider(context), ZuiIdProvider(context),
            MiIdProvider(context), KeyguardOaidProvider(context), GmsIdProvider(context)
        ).firstOrNull { it.isSupported() } ?: UnsupportedIdProvider()
}
