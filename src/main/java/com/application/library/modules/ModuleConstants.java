/*
 * Holds the shared-preferences file name and the key that store the opening bundle.
 */
package com.application.library.modules;

public final class ModuleConstants {
    public static final String PREFERENCE_NAME = "com.application.library.preferences";
    public static final String BUNDLE_PARAM = "openingBundle";
}
