/*
 * Colours a snackbar's background by kind. Each of the four static methods paints the snackbar's
 * view with its ARGB constant and returns the same snackbar, so it can still be shown or chained.
 */
package com.ixnefen.app.toutiao.utils;

import android.support.design.widget.Snackbar;

/**
 * Gives a snackbar the background colour of its kind.
 */
public class ColoredSnackbar {
    public static final int INFO = 0xFF1976D2;
    public static final int WARNING = 0xFFF57C00;
    public static final int ALERT = 0xFFD32F2F;
    public static final int CONFIRM = 0xFF388E3C;

    /**
     * Changes the given snackbar in place rather than making a copy.
     */
    private static Snackbar colored(Snackbar snackbar, int color) {
        snackbar.getView().setBackgroundColor(color);
        return snackbar;
    }

    public static Snackbar info(Snackbar snackbar) {
        return colored(snackbar, INFO);
    }

    public static Snackbar warning(Snackbar snackbar) {
        return colored(snackbar, WARNING);
    }

    public static Snackbar alert(Snackbar snackbar) {
        return colored(snackbar, ALERT);
    }

    public static Snackbar confirm(Snackbar snackbar) {
        return colored(snackbar, CONFIRM);
    }
}
