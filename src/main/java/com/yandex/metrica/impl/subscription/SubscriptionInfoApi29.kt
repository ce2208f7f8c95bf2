/*
 * Reads the mcc and mnc strings of a SubscriptionInfo as integers, for API 29 and up.
 */
package com.yandex.metrica.impl.subscription

import android.annotation.TargetApi
import android.os.Build
import android.telephony.SubscriptionInfo

@TargetApi(Build.VERSION_CODES.Q)
object SubscriptionInfoApi29 {

    /**
     * A null or non-numeric string gives null, and a code such as "01" becomes 1 because its
     * leading zero is lost.
     */
    fun getMcc(info: SubscriptionInfo): Int? = info.mccString?.toIntOrNull()

    fun getMnc(info: SubscriptionInfo): Int? = info.mncString?.toIntOrNull()
}
