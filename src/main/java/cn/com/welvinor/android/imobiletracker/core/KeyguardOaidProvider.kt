/*
 * Obtains an OAID for the DidProvider interface by looking up and calling the methods isSupported
 * and obtainOaid on the KeyguardManager instance through reflection. Any failure in looking up or
 * calling them becomes false from isSupported or an onFailure callback from requestOaid.
 */
package cn.com.welvinor.android.imobiletracker.core

import android.app.KeyguardManager
import android.content.Context
import java.lang.reflect.Method

class KeyguardOaidProvider(private val context: Context) : DidProvider {

    private val keyguardManager: KeyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

    override fun isSupported(): Boolean {
        return context != null && keyguardManager != null && try {
            // getDeclaredMethod searches only the runtime class itself, so if the method is
            // missing there the lookup throws and the result is false.
            val isSupportedMethod: Method = keyguardManager.javaClass.getDeclaredMethod("isSupported")
            isSupportedMethod.invoke(keyguardManager) as Boolean
        } catch (e: Exception) {
            false
        }
    }

    override fun requestOaid(callback: OaidCallback) {
        if (context == null) return
        if (keyguardManager == null) {
            Exception("KeyguardManager not found")
            callback.onFailure()
            return
        }
        try {
            val obtainOaidMethod: Method = keyguardManager.javaClass.getDeclaredMethod("obtainOaid")
            val oaid = obtainOaidMethod.invoke(keyguardManager)
            // A null result is thrown into the catch below, so every failure path ends in the same
            // single onFailure call.
            if (oaid == null) {
                throw Exception("OAID obtain failed")
            }
            callback.onOaidReceived(oaid.toString())
        } catch (e: Exception) {
            callback.onFailure()
        }
    }
}
