/*
 * Checks that ActiveSubscriptions.getActiveSubscriptions reads the active subscriptions that
 * Robolectric's SubscriptionManager shadow reports and turns each into a SubscriptionData, and
 * that a null list from the manager gives an empty list.
 */
package com.yandex.metrica.impl.subscription;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SubscriptionManager;

import com.application.library.AppTest;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

public class ActiveSubscriptionsTest extends AppTest {
    @Test
    public void mapsTheDevicesSubscriptionsAndNoneToAnEmptyList() {
        SubscriptionManager manager = app.getSystemService(SubscriptionManager.class);
        shadowOf(manager).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setMcc("250").setMnc("01")
                        .setDataRoaming(1).setCarrierName("Carrier").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setMcc("310").setMnc("260")
                        .setDataRoaming(0).buildSubscriptionInfo());
        // Expected values trace the inputs: MCC "250" and MNC "01" become the numbers 250 and 1,
        // roaming 1 becomes true and 0 false, and the second entry, built without a carrier name,
        // expects null.
        assertEquals(List.of(new SubscriptionData(250, 1, true, "Carrier"), new SubscriptionData(310, 260, false, null)),
                ActiveSubscriptions.getActiveSubscriptions(app));

        shadowOf(manager).setActiveSubscriptionInfoList(null);
        assertEquals(Collections.emptyList(), ActiveSubscriptions.getActiveSubscriptions(app));
    }
}
