/*
 * Runs a timed session overlay for another app; the target package and the length in seconds
 * (default 60) come from the start intent. onStartCommand shows a draggable floating view and
 * starts an Rx countdown. Each tick, on the main thread, uses AppUsage to check that usage access
 * is granted and the target app is in the foreground, then shows the time left. Losing access or
 * foreground ends the session early with an interrupted broadcast, while reaching the end
 * broadcasts success. The close button launches a fixed package and stops the service.
 */
package com.application.library.widgets;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.bonusstart.R;
import com.jakewharton.rxbinding.view.RxView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.AppUsage;

public class AppSessionWidget extends Service {
    WindowManager windowManager;
    private View floatingView;
    private TextView statusText;
    private ImageView closeButton;
    private String packageName;
    /**
     * The session length in seconds is both the time bound given to take and the base for
     * remainingTime.
     */
    private int sessionLength;
    private Subscription countdownSubscription;

    /**
     * Converts ticks to seconds left. interval emits 0, 1, 2 and so on, so with a 60-second
     * session the first tick gives 60 and the next gives 59.
     */
    private Long remainingTime(Long time) {
        return sessionLength - time;
    }

    private void onComplete() {
        sendFinishBroadcast(false);
        showBackToAppState();
    }

    /**
     * Stream errors count as an interrupted session, the same as leaving the target app.
     */
    private void onError(Throwable throwable) {
        sendFinishBroadcast(true);
        showTaskFailed();
    }

    /**
     * The value received is the output of remainingTime, that is, seconds left.
     */
    private void checkAppStatus(long secondsLeft) {
        Log.d("session-widget", String.format("check app status %d", secondsLeft));
        boolean statsAvailable = AppUsage.hasUsageAccess(this);
        if (statsAvailable) {
            Log.d("session-widget", "stats available");
            boolean running = AppUsage.isInForeground(this, packageName);
            if (running) {
                Log.d("session-widget", "app is in foreground");
                updateTimeText(secondsLeft);
            } else {
                Log.d("session-widget", "app is in background \u2013 error");
                sendFinishBroadcast(true);
                showTaskFailed();
                // Unsubscribing stops later ticks and the completion callback, so the failure text
                // stays and only one finish broadcast is sent.
                countdownSubscription.unsubscribe();
            }
        } else {
            // Without usage access the foreground check cannot be made, so the session fails and
            // asks for access.
            sendFinishBroadcast(true);
            showNeedAccess();
            countdownSubscription.unsubscribe();
        }
    }

    // Ticks every second after a 3 s delay for the session length, emitting the seconds left
    private void startCountdown() {
        // take bounds by time from subscription, not by count. The first tick comes at 3 s and
        // then one per second, so a 60 s session ticks from 3 s to about 59 s, showing 60 down to
        // about 4, before onComplete runs.
        countdownSubscription = Observable
                .interval(3, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .take(sessionLength, TimeUnit.SECONDS)
                .map(this::remainingTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::checkAppStatus, this::onError, this::onComplete);
    }

    private void showFloatingView() {
        // A null parent is used because the view is attached as its own window through
        // windowManager.addView.
        floatingView = LayoutInflater.from(this).inflate(R.layout.v_floating_widget_timer, null);

        int layoutType;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutType = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }

        // FLAG_NOT_FOCUSABLE leaves input focus with the timed app, which has to stay in the
        // foreground.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                layoutType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        params.gravity = Gravity.START | Gravity.TOP;
        params.x = 0;
        params.y = 100;
        windowManager.addView(floatingView, params);

        // Tapping the close button goes to openApp, which leaves the session and stops the
        // service.
        RxView.clicks(floatingView.findViewById(R.id.floating_widget_close_button))
                .subscribe(this::openApp);

        statusText = floatingView.findViewById(R.id.floating_widget_status_text);
        closeButton = floatingView.findViewById(R.id.floating_widget_close_button);

        floatingView
                .findViewById(R.id.floating_widget_root_container)
                .setOnTouchListener(new View.OnTouchListener() {
                    private int initialX;
                    private int initialY;
                    private float initialTouchX;
                    private float initialTouchY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                initialX = params.x;
                                initialY = params.y;
                                initialTouchX = event.getRawX();
                                initialTouchY = event.getRawY();
                                return true;
                            case MotionEvent.ACTION_UP:
                                v.performClick();
                                return true;
                            case MotionEvent.ACTION_MOVE:
                                // Uses the same drag arithmetic as the position widget: the
                                // window's start plus the finger's travel since the press.
                                params.x = initialX + (int) (event.getRawX() - initialTouchX);
                                params.y = initialY + (int) (event.getRawY() - initialTouchY);
                                windowManager.updateViewLayout(floatingView, params);
                                return true;
                        }
                        // Every other action is consumed too, so this container skips its own
                        // default touch handling.
                        return true;
                    }
                });
    }

    private void sendFinishBroadcast(Boolean errorOccurred) {
        // The action name ends with the target package, so a receiver can listen for one app's
        // session, for example session_finish.com.example.game.
        String finishSessionUpdate = "com.application.library.intent.session_finish." + packageName;
        Intent intent = new Intent(finishSessionUpdate);
        // The flag is true when the session ended early (lost access, app left, or stream error)
        // and false when it ran out normally.
        intent.putExtra("interrupted", errorOccurred);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @SuppressLint("SetTextI18n")
    private void showBackToAppState() {
        statusText.setText(getString(R.string.app_session_widget_back_to_app) + " AppStart");
        closeButton.setImageResource(R.drawable.left_arrow);
    }

    private void showTaskFailed() {
        statusText.setText(getString(R.string.app_session_widget_task_failed));
    }

    private void showNeedAccess() {
        statusText.setText(getString(R.string.app_session_widget_need_access));
    }

    private void openApp(Void v) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.app.bonusstart");
        startActivity(launchIntent);
        // Stopping the service triggers onDestroy, which removes the overlay and ends the
        // countdown.
        stopSelf();
    }

    @SuppressLint("SetTextI18n")
    private void updateTimeText(long secondsLeft) {
        // Seconds left become a date that many seconds after the epoch, printed as mm:ss in UTC, so
        // 75 shows "01:15" in any time zone. Minutes wrap at an hour, so 3675 also shows "01:15".
        Date date = new Date(TimeUnit.SECONDS.toMillis(secondsLeft));
        DateFormat df = new SimpleDateFormat("mm:ss", Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        statusText.setText(getString(R.string.app_session_widget_time_left) + " " + df.format(date));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // floatingView is set in showFloatingView, which onStartCommand always follows with
        // startCountdown, so a subscription exists here too.
        if (floatingView != null) {
            windowManager.removeView(floatingView);
            countdownSubscription.unsubscribe();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            packageName = intent.getStringExtra("EXTRA_PACKAGE");
            // Without an intent, the earlier package and length are kept; on a first start they
            // stay null and 0.
            sessionLength = intent.getIntExtra("EXTRA_SESSION_LENGTH", 60);
        }
        // The window manager is fetched here, before the restart cleanup below and
        // showFloatingView both use it.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // A start while running replaces the earlier session's overlay and countdown.
        if (floatingView != null) {
            windowManager.removeView(floatingView);
            countdownSubscription.unsubscribe();
        }
        showFloatingView();
        startCountdown();
        // Not sticky: after process death the session's caller is gone, so no restart with a null
        // intent runs an empty session.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
