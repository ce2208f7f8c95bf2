// Stand-in for sb.a_2, a React Native package of another library: it gives no modules and no view managers.
package sb;

import android.app.Application;

import com.facebook.react.ReactPackage;

public class a_2 implements ReactPackage {
    public a_2(Application application) {
    }
}
