/*
 * One-method callback that EmptyLayout.showLoading invokes with its image, leaving the kind of
 * animation to the implementer.
 */
package com.ixnefen.app.sdk.view;

import android.view.View;

/**
 * The animation that EmptyLayout runs on its loading image.
 */
public interface LoadingAnim {
    void start(View view);
}
