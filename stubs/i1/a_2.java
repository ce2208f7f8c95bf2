// Stand-in for i1.a_2, a React Native package of another library: it gives no modules and no view managers.
package i1;

import com.facebook.react.ReactPackage;

public class a_2 implements ReactPackage {
}
