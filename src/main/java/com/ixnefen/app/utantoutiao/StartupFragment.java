/*
 * Shows the startup layout and leaves by popping the back stack two seconds after it resumes. The
 * delayed pop is cancelled on pause and scheduled again on every resume, so the full delay
 * restarts when the app comes back to the foreground.
 */
package com.ixnefen.app.utantoutiao;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnefen.app.womantoutiao.R;

/**
 * The splash over the list page; it pops itself off the back stack after a short delay.
 */
public class StartupFragment extends Fragment {
    /**
     * In milliseconds, as postDelayed expects.
     */
    static final long SPLASH_DELAY = 2000;
    private final Handler handler = new Handler();
    private final Runnable leave = new Runnable() {
        @Override
        public void run() {
            getFragmentManager().popBackStack();
        }
    };

    public static StartupFragment newInstance() {
        return new StartupFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_startup, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(leave, SPLASH_DELAY);
    }

    @Override
    public void onPause() {
        // Removing the pending pop here keeps it from running while the fragment is paused.
        handler.removeCallbacks(leave);
        super.onPause();
    }
}
