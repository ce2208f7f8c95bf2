/*
 * Runs a service that floats a small draggable overlay above other apps, showing an app icon and a
 * position text taken from the start intent. onCreate inflates the layout and adds it at the
 * top-left, 100 px down. Each onStartCommand then loads the icon with Picasso and sets the text,
 * so later starts update the same overlay. The close button stops the service, and onDestroy
 * removes the overlay.
 */
package com.application.library.widgets;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.bonusstart.R;

import com.squareup.picasso.Picasso;

import io.sentry.android.core.SentryLogcatAdapter;

public class AppPositionWidget extends Service {
    private WindowManager windowManager;
    private FrameLayout rootView;
    private ImageView iconView;
    private TextView positionText;

    private void onCloseClicked(View v) {
        stopSelf();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "InflateParams", "RtlHardcoded"})
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        rootView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.v_floating_widget_app_position, null);
        iconView = rootView.findViewById(R.id.iv_app_icon);
        positionText = rootView.findViewById(R.id.tv_app_position);

        final ConstraintLayout widgetRoot = rootView.findViewById(R.id.widget_root);
        final ImageView closeButton = rootView.findViewById(R.id.iv_widget_close_btn);

        if (windowManager == null) {
            SentryLogcatAdapter.e("icon-widget", "Can't retrieve Window manager");
            return;
        }

        int layoutType;
        // Before Android 8.0, overlays use TYPE_PHONE; from 8.0 on, apps must use
        // TYPE_APPLICATION_OVERLAY for windows drawn over other apps.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutType = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        // The window is sized to its content, and FLAG_NOT_FOCUSABLE leaves key input and focus
        // with the app underneath.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                layoutType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        // With LEFT|TOP gravity, x and y are offsets from the screen's top-left corner, and the
        // drag code below changes them.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 100;

        // Lets the user drag the floating widget around the screen
        widgetRoot.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // Records where the window and the finger start, so each move is measured
                        // from the press rather than from the last move event.
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // The new position is the start plus the finger's travel. A press at raw
                        // (200, 500) on a window at (0, 100), dragged to (260, 450), puts the
                        // window at (60, 50).
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);
                        windowManager.updateViewLayout(rootView, params);
                        return true;
                }
                // Other actions, such as ACTION_UP, return false and are left unhandled here.
                return false;
            }
        });

        closeButton.setOnClickListener(this::onCloseClicked);

        windowManager.addView(rootView, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            windowManager.removeView(rootView);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            String imageURI = intent.getExtras().getString("image_URI");
            String position = intent.getExtras().getString("app_position");

            // fit() scales the image to the ImageView's bounds, delaying the load until the view
            // has been laid out.
            Picasso.with(this)
                    .load(imageURI)
                    .fit()
                    .into(iconView);

            positionText.setText(position);
        } else {
            SentryLogcatAdapter.w("icon-widget", "No params received");
        }
        // The superclass default is START_STICKY, so the service may restart with a null intent,
        // which the else branch logs.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This is a start-only service; binding returns no interface.
        return null;
    }
}
