package com.application.library;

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

import im.shimo.react.prompt.RNPromptPackage;

import java.util.List;

import rb.w_2;
import rb.y_2;

import w0.b_2;

public class MainApplication extends b_2 implements ReactApplication {
    private final ReactNativeHost reactNativeHost = new DefaultReactNativeHost(this) {
        // Both overridden flags return false, turning those host options off.
        @Override
        public boolean o() {
            return false;
        }

        @Override
        protected String f() {
            return "index";
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Autolinked packages come first; the manual additions below follow in this order.
            List<ReactPackage> packages = new PackageList(this).getPackages();
            packages.add(new RNPromptPackage());
            packages.add(new i1.a_2());
            packages.add(new RNSpinkitPackage());
            // This package receives the application itself rather than a React context.
            packages.add(new sb.a_2(MainApplication.this));
            packages.add(new i2.a_2());
            packages.add(new OrientationPackage());
            packages.add(new h2.a_2());
            packages.add(new jb.a_2());
            packages.add(new LibraryReactPackage());
            return packages;
        }

        @Override
        protected boolean q() {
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

        // The native libraries must be initialised before any React Native code runs.
        SoLoader.init(this, false);

        // Lets image requests with a "drawable" scheme load app resources by id.
        rb.t_2 ImageLoaderConfig = new rb.t_2.b_2(this)
            .a(new y_2() {
                @Override
                public boolean c(w_2 data) {
                    // Only "drawable" URIs are handled; their host holds a numeric resource id.
                    return "drawable".equals(data.d.getScheme());
                }

                @Override
                public y_2.a_2 f(w_2 data, int networkPolicy) {
                    // A non-numeric host throws NumberFormatException, and a resource that is not
                    // a BitmapDrawable fails the cast.
                    Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), Integer.parseInt(data.d.getHost()));
                    return new y_2.a_2(((BitmapDrawable) drawable).getBitmap(), rb.t_2.e_2.DISK);
                }
            }).b();

        // Registers the configured loader as the shared instance.
        rb.t_2.m(ImageLoaderConfig);
    }
}
