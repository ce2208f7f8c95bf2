// Stand-in for jb.a_2, a React Native package of another library: it gives no modules and no view managers.
package jb;

import com.facebook.react.ReactPackage;

public class a_2 implements ReactPackage {
}
