package com.ixnefen.app.toutiao.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.ixnefen.app.sdk.utancommon.App;

/**
 * 常用的一些屏幕方法
 */
public class ScreenUtils {


	@SuppressLint("NewApi")
	public static boolean hasNavigationBar(Context context) {

		boolean hasMenuKey = true;

		// Only devices from API 14 on are probed. There, true means neither a permanent menu key nor
		// a hardware back key is reported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();

			boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
			if (!hasMenuKey && !hasBackKey) {
				// The device does not have a hardware key, but soft keys.
				return true;
			}
		}
		return false;
	
	}

	/**
	 * dp转px
	 * 
	 * @param dipValue
	 *            dp值
	 * @param activity
	 *            获取屏幕信息
	 * @return 对应的px像素值
	 */
	public static int dip2px(int dipValue, Activity activity) {
		float density = (activity.getResources().getDisplayMetrics()).density;
		// Adding 0.5 before the int cast rounds to the nearest value for non-negative input, e.g.
		// 3dp at density 1.5 gives 4.5 + 0.5 = 5. Negative values round toward zero instead.
		return (int) (dipValue * density + 0.5);
	}

	/**
	 * Same conversion, using the application's resources, so no Activity is needed.
	 */
	public static int dip2px(int value) {
		float density = (App.getApplication().getResources()
				.getDisplayMetrics()).density;
		return (int) (value * density + 0.5);
	}

	/**
	 * px转dp
	 * 
	 * @param pxValue
	 *            px值
	 * @param activity
	 *            获取屏幕信息
	 * @return 对应的dp值
	 */
	public static int px2dip(int pxValue, Activity activity) {
		float density = (activity.getResources().getDisplayMetrics()).density;
		// For example, 5px at density 1.5 gives 3.33 + 0.5, which truncates to 3.
		return (int) (pxValue / density + 0.5);
	}

	/**
	 * sp转px
	 * 
	 * @param spValue
	 *            sp值
	 * @param activity
	 *            获取屏幕信息
	 * @return 对应的px像素大小
	 */
	public static float sp2px(int spValue, Activity activity) {
		// Result is an unrounded float and includes the user's font scale as well as density.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
				activity.getResources().getDisplayMetrics());
	}

	/**
	 * 屏幕高
	 */
	public static int screenHeight() {
		WindowManager wm = (WindowManager) App.getApplication().getSystemService(Context.WINDOW_SERVICE);
		// Read in the current orientation, so height and width swap after rotation.
		int height = wm.getDefaultDisplay().getHeight();
		return height;
	}

	/**
	 * 屏幕宽
	 */
	public static int screenWidth() {
		WindowManager wm = (WindowManager) App.getApplication().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		return width;
	}
	
}
