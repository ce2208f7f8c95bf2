package com.yandex.metrica.impl.subscription

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.yandex.metrica.DoNotInline

/**
 * Requires API 23, where SubscriptionManager.getActiveSubscriptionInfoList is available.
 */
@TargetApi(Build.VERSION_CODES.M)
@DoNotInline
object ActiveSubscriptions {

    /**
     * Returns one SubscriptionData per active subscription; an empty list, never null, when the
     * service call yields null or no subscriptions are active.
     */
    @JvmStatic
    fun getActiveSubscriptions(context: Context): List<SubscriptionData> {
        val subscriptionInfoList: List<SubscriptionInfo>?
            = CompatHelper.callSystemServiceSafely(
                { manager: SubscriptionManager -> manager.activeSubscriptionInfoList },
                context, Context.TELEPHONY_SUBSCRIPTION_SERVICE,
                "getting active subcription info list", "SubscriptionManager"
            )

        // On API 29+ MCC/MNC are read through the string accessors instead of the deprecated int ones
        return subscriptionInfoList?.map {
            // dataRoaming equal to DATA_ROAMING_ENABLE counts as roaming; any other value maps to
            // false. A null carrier name stays null.
            SubscriptionData(
                if (CompatHelper.isApiAchieved(Build.VERSION_CODES.Q)) SubscriptionInfoApi29.getMcc(it) else it.mcc,
                if (CompatHelper.isApiAchieved(Build.VERSION_CODES.Q)) SubscriptionInfoApi29.getMnc(it) else it.mnc,
                it.dataRoaming == SubscriptionManager.DATA_ROAMING_ENABLE,
                it.carrierName?.toString()
            )

        } ?: emptyList()
    }
}
