// Stand-in for the AdColony ad service: no ad can be shown here; launch succeeds when an activity
// was given and setup gave a store id.
package partners;

import android.app.Activity;
import android.text.TextUtils;

import partnerstate.LaunchResult;

import rx.Single;

public class AdColonyPartner {
    private final Activity activity;
    private String storeId;

    public AdColonyPartner(Activity activity, String userId, String userName) {
        this.activity = activity;
    }

    public void setup(String storeId) {
        this.storeId = storeId;
    }

    public Single<LaunchResult> launch() {
        return Single.just(activity != null && !TextUtils.isEmpty(storeId) ? LaunchResult.SUCCESS : LaunchResult.FAILED);
    }
}
