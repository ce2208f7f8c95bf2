/*
 * Sets up the React Native host and app-wide image loading. The host turns off developer support
 * and the new architecture, loads JS from the index module, and appends hand-registered packages
 * to the autolinked list. onCreate initializes SoLoader before anything loads native code, then
 * installs a Picasso singleton with an extra handler for drawable-scheme URIs.
 */
package com.application.library;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.application.library.modules.LibraryReactPackage;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.github.yamill.orientation.OrientationPackage;
import com.react.rnspinkit.RNSpinkitPackage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import im.shimo.react.prompt.RNPromptPackage;

import java.util.List;

public class MainApplication extends Application implements ReactApplication {
    private final ReactNativeHost reactNativeHost = new DefaultReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Autolinked packages come first; the packages below are appended after them in this
            // order.
            List<ReactPackage> packages = new PackageList(this).getPackages();
            packages.add(new RNPromptPackage());
            packages.add(new i1.a_2());
            packages.add(new RNSpinkitPackage());
            packages.add(new sb.a_2(MainApplication.this));
            packages.add(new i2.a_2());
            packages.add(new OrientationPackage());
            packages.add(new h2.a_2());
            packages.add(new jb.a_2());
            packages.add(new LibraryReactPackage());
            return packages;
        }

        @Override
        protected boolean isNewArchEnabled() {
            return false;
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SoLoader.init(this, false);

        // Lets image requests with a "drawable" scheme load app resources by id.
        Picasso picasso = new Picasso.Builder(this)
            .addRequestHandler(new RequestHandler() {
                @Override
                public boolean canHandleRequest(Request data) {
                    // Only URIs whose scheme is exactly drawable are claimed; others fall through
                    // to Picasso's default handlers.
                    return "drawable".equals(data.uri.getScheme());
                }

                @Override
                public RequestHandler.Result load(Request data, int networkPolicy) {
                    Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), Integer.parseInt(data.uri.getHost()));
                    return new RequestHandler.Result(((BitmapDrawable) drawable).getBitmap(), Picasso.LoadedFrom.DISK);
                }
            }).build();

        // Picasso accepts a singleton only once and before the first Picasso.get(), so this is set
        // in Application.onCreate.
        Picasso.setSingletonInstance(picasso);
    }
}
