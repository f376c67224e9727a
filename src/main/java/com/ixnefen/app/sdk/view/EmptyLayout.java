/*
 * A vertical, centred layout built in code, with an image above a line of text. showLoading makes
 * both visible and, if a LoadingAnim was set beforehand, starts it on the image. Setting the
 * animation after showLoading does not start it until showLoading runs again.
 */
package com.ixnefen.app.sdk.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Loading state: an image that the loading animation runs on, and a message under it.
 */
public class EmptyLayout extends LinearLayout {
    private final ImageView loadingImage;
    private final TextView loadingMessage;
    private LoadingAnim loadingAnim;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 48 dp converted to pixels and truncated: density 2.0 gives 96 px, and 1.33 gives 63.84,
        // which becomes 63.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        // Placeholder art: one solid circle.
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(0xFFD32F2F);
        circle.setIntrinsicWidth(size);
        // A ShapeDrawable has no intrinsic size of its own, so these two calls are what give the
        // ImageView its 48 dp size.
        circle.setIntrinsicHeight(size);
        loadingImage = new ImageView(context);
        loadingImage.setImageDrawable(circle);
        loadingMessage = new TextView(context);
        addView(loadingImage);
        addView(loadingMessage);
    }

    public void setLoadingAnim(LoadingAnim loadingAnim) {
        this.loadingAnim = loadingAnim;
    }

    public void setLoadingMessage(String message) {
        loadingMessage.setText(message);
    }

    /**
     * Nothing here hides the views or stops the animation, and every call invokes start again.
     */
    public void showLoading() {
        loadingImage.setVisibility(VISIBLE);
        loadingMessage.setVisibility(VISIBLE);
        if (loadingAnim != null) {
            loadingAnim.start(loadingImage);
        }
    }
}
