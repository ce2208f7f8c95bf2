package com.yandex.metrica.impl.subscription

import android.content.Context
import android.os.Build
import android.util.Log

object CompatHelper {

    fun isApiAchieved(api: Int): Boolean = Build.VERSION.SDK_INT >= api

    /**
     * Runs block on the named system service; a missing service or a throw is logged and gives null.
     */
    fun <T, S> callSystemServiceSafely(
        block: (T) -> S?,
        context: Context,
        serviceName: String,
        whileWhat: String,
        serviceDescription: String
    ): S? {
        try {
            @Suppress("UNCHECKED_CAST")
            val service = context.getSystemService(serviceName) as T?
            if (service != null) {
                return block(service)
            }
            Log.w("CompatHelper", "$serviceDescription is not available while $whileWhat")
        } catch (e: Exception) {
            Log.w("CompatHelper", "Failed $whileWhat with $serviceDescription", e)
        }
        return null
    }
}
