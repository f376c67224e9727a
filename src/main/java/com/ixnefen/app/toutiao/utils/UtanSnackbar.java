/*
 * Shows a short Snackbar anchored on the given view and styled by the matching ColoredSnackbar
 * method for info, warning, alert or confirm. A null view makes each call a no-op.
 */
package com.ixnefen.app.toutiao.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class UtanSnackbar {
    public static void info(View view, CharSequence text) {
        if (view != null) {
            // Snackbar.make walks up from this view to find a parent to attach to, so any view on
            // screen can serve as the anchor.
            Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
            ColoredSnackbar.info(snackbar).show();
        }
    }

    public static void warning(View view, CharSequence text) {
        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
            ColoredSnackbar.warning(snackbar).show();
        }
    }

    public static void alert(View view, CharSequence text) {
        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
            ColoredSnackbar.alert(snackbar).show();
        }
    }

    public static void confirm(View view, CharSequence text) {
        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
            ColoredSnackbar.confirm(snackbar).show();
        }
    }
}
