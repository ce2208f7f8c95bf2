// Stand-in for React Native (not served here): the annotation that names a native module.
package z4;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface a_2 {
    String name();
}
