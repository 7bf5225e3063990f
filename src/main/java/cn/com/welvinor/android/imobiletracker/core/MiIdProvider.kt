/*
 * Supplies an OAID by loading com.android.id.impl.IdProviderImpl reflectively at construction and
 * calling its getOAID(Context) method on request. Construction never throws: if the class cannot
 * be loaded or instantiated, the fields stay null, isSupported returns false and requestOaid calls
 * onFailure. A null context makes requestOaid return without calling the callback at all.
 */
package cn.com.welvinor.android.imobiletracker.core

import android.annotation.SuppressLint
import android.content.Context

class MiIdProvider @SuppressLint("PrivateApi") constructor(private val context: Context?) : DidProvider {

    private var idProviderClass: Class<*>? = null
    private var idProvider: Any? = null

    init {
        try {
            idProviderClass = Class.forName("com.android.id.impl.IdProviderImpl")
            idProvider = idProviderClass?.newInstance()
        } catch (e: Exception) {
        }
    }

    override fun isSupported(): Boolean {
        return idProvider != null
    }

    override fun requestOaid(callback: OaidCallback) {
        if (context == null) return
        if (idProviderClass == null || idProvider == null) {
            Exception("Xiaomi IdProvider not exists")
            callback.onFailure()
            return
        }
        try {
            val getOAIDMethod = idProviderClass!!.getMethod("getOAID", Context::class.java)
            // The safe cast gives null for a non-String result, which isNullOrEmpty treats like an
            // empty id, so both end in onFailure.
            val oaid = getOAIDMethod.invoke(idProvider, context) as? String
            if (oaid.isNullOrEmpty()) {
                throw Exception("OAID query failed")
            }
            callback.onOaidReceived(oaid)
        } catch (e: Exception) {
            callback.onFailure()
        }
    }
}
