/*
 * Starts an endless, even-speed rotation on the given view, turning once per second about the
 * view's centre.
 */
package com.ixnefen.app.toutiao.utanedit.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.ixnefen.app.sdk.view.LoadingAnim;

/**
 * Turns the loading image round and round.
 */
public class LoadingAnimImpl implements LoadingAnim {
    @Override
    public void start(View view) {
        // Pivot values relative to the view itself, so 0.5 and 0.5 mean its centre whatever its
        // size.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        // Repeats with no end; nothing here ever clears the animation.
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }
}
