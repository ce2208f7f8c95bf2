/*
 * Launches the offers screen as a Single. setup records the store id. launch reports FAILED when
 * there is no activity or the store id is null or empty; otherwise it starts the screen and
 * reports SUCCESS.
 */
package partners;

import android.app.Activity;
import android.text.TextUtils;

import com.application.android.ads.partners.impl.PersonaOffersActivity;

import partnerstate.LaunchResult;

import rx.Single;

/**
 * Opens the offers screen; it needs an activity and a store id.
 */
public class PersonalyPartner {
    private final Activity activity;
    private String storeId;

    public PersonalyPartner(Activity activity, String userId) {
        this.activity = activity;
    }

    public void setup(String storeId) {
        this.storeId = storeId;
    }

    public Single<LaunchResult> launch() {
        // fromCallable runs the check at subscription, not when launch is called, so a setup call
        // made before subscribing still counts.
        return Single.fromCallable(() -> {
            if (activity == null || TextUtils.isEmpty(storeId)) {
                return LaunchResult.FAILED;
            }
            PersonaOffersActivity.start(activity);
            return LaunchResult.SUCCESS;
        });
    }
}
