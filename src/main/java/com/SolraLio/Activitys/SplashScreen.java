/*
 * Waits 1.5 seconds, then opens HomeActivity if PrefManager holds a user ID, or LoginActivity if
 * not. It then finishes so Back does not return to the splash.
 */
package com.SolraLio.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.SolraLio.R;
import com.SolraLio.Utils.PrefManager;

/**
 * Shows the app name, then opens the home screen for a stored user or the sign-in screen.
 */
public class SplashScreen extends AppCompatActivity {

    /**
     * Delay in milliseconds.
     */
    private static final int SPLASH_TIME_OUT = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only userId is checked; the other stored fields may still be null.
                boolean signedIn = new PrefManager(SplashScreen.this).getUserDetails().get("userId") != null;
                startActivity(new Intent(SplashScreen.this, signedIn ? HomeActivity.class : LoginActivity.class));
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
