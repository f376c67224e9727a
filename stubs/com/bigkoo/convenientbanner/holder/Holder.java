/*
 * Stand-in for ConvenientBanner's Holder (no registry serves that library): a banner page's view
 * and how it shows one item.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
