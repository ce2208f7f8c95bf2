// Stand-in for RNSpinkitPackage, a React Native package of another library: it gives no modules and no view managers.
package com.react.rnspinkit;

import com.facebook.react.ReactPackage;

public class RNSpinkitPackage implements ReactPackage {
}
