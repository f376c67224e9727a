/*
 * Stand-in for the SuperPlayer video player (no registry serves it, and a player is not rebuilt
 * here): it keeps the playing state and the full-screen state that the app's code reads and
 * shows the URL that it plays; it decodes no video.
 */
package com.superplayer.library;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SuperPlayer extends RelativeLayout {
    private final TextView screen;
    private boolean playing;
    private boolean fullScreen;

    public SuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        screen = new TextView(context);
        screen.setTextColor(0xFFFFFFFF);
        addView(screen);
    }

    public void play(String url) {
        playing = true;
        screen.setText(url);
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Landscape means full screen.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * While full screen, Back turns the activity back to portrait and is consumed.
     */
    public boolean onBackPressed() {
        if (!fullScreen) {
            return false;
        }
        fullScreen = false;
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return true;
    }
}
