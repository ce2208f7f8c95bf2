// Stand-in for the emulator-detection library (not served): a small working replacement that looks
// for well-known emulator markers in the build, the given packages and the network operator.
package w5;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    /** Receives the verdict. */
    public interface b_2 {
        void a(boolean isEmulator);
    }

    private final Context context;
    private final List<String> packageNames = new ArrayList<>();
    private boolean checkTelephony = true;
    private boolean checkPackages = true;

    private a_2(Context context) {
        this.context = context;
    }

    public static a_2 x(Context context) {
        return new a_2(context);
    }

    /** Turns the telephony check on or off. */
    public a_2 v(boolean checkTelephony) {
        this.checkTelephony = checkTelephony;
        return this;
    }

    /** Adds packages whose presence marks an emulator. */
    public a_2 c(List<String> packageNames) {
        this.packageNames.addAll(packageNames);
        return this;
    }

    /** Turns the package check on or off. */
    public a_2 w(boolean checkPackages) {
        this.checkPackages = checkPackages;
        return this;
    }

    /** Runs the checks and reports the verdict. */
    public void p(b_2 listener) {
        listener.a(buildLooksEmulated() || (checkPackages && hasListedPackage()) || (checkTelephony && operatorIsAndroid()));
    }

    private static boolean buildLooksEmulated() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu");
    }

    private boolean hasListedPackage() {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : packageNames) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    private boolean operatorIsAndroid() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null && "Android".equalsIgnoreCase(telephony.getNetworkOperatorName());
    }
}
