/*
 * Holds one subscription's mcc, mnc, roaming flag and carrier name; either code may be null.
 */
package com.yandex.metrica.impl.subscription

data class SubscriptionData(
    val mcc: Int?,
    val mnc: Int?,
    val isRoaming: Boolean,
    val carrierName: String?
)
