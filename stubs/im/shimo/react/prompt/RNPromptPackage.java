// Stand-in for RNPromptPackage, a React Native package of another library: it gives no modules and no view managers.
package im.shimo.react.prompt;

import com.facebook.react.ReactPackage;

public class RNPromptPackage implements ReactPackage {
}
