// Stand-in for OrientationPackage, a React Native package of another library: it gives no modules and no view managers.
package com.github.yamill.orientation;

import com.facebook.react.ReactPackage;

public class OrientationPackage implements ReactPackage {
}
