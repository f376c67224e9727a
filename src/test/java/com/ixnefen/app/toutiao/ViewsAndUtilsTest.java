/*
 * Tests views and helpers of the toutiao module under Robolectric. The cases cover the
 * enlarged-picture pager adapter, the banner item holder, the coloured snackbars, FileUtils,
 * ScreenUtils and UserInfoUtils. Small helpers keep the tests short: has searches a Fresco
 * drawable tree for a type, main() gives the main looper's shadow, act() creates a resumed
 * activity, and layout() measures and places a view at 480×800 px. The image and snackbar tests
 * pump the main looper by hand, because decode results and timeouts are only delivered through it.
 */
package com.ixnefen.app.toutiao;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ArrayDrawable;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.sdk.utancommon.App;
import com.ixnefen.app.sdk.utannet.DefaultHeader;
import com.ixnefen.app.sdk.view.EmptyLayout;
import com.ixnefen.app.toutiao.adapterViewpager.ViewPagerEnlargePictureAdapter;
import com.ixnefen.app.toutiao.banner.NetWorkImageHolderView;
import com.ixnefen.app.toutiao.model.Account;
import com.ixnefen.app.toutiao.model.PassPort;
import com.ixnefen.app.toutiao.model.StickyModel;
import com.ixnefen.app.toutiao.model.User;
import com.ixnefen.app.toutiao.utils.ColoredSnackbar;
import com.ixnefen.app.toutiao.utils.FileUtils;
import com.ixnefen.app.toutiao.utils.ScreenUtils;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.utils.UtanSnackbar;
import com.ixnefen.app.toutiao.utils.drawableUtils.LoadingProgressDrawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static android.view.View.GONE;
import static android.view.View.MeasureSpec;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewsAndUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final App app = App.getApplication();

    /**
     * Lets the four UtanSnackbar static methods sit in one array and be called in a loop.
     */
    interface Show {
        void show(View v, CharSequence text);
    }

    /** Whether d or a drawable nested in it (Fresco layers and wrappers) is a c. */
    private static boolean has(Drawable d, Class<?> c) {
        if (c.isInstance(d)) return true;
        // The loop runs only for ArrayDrawable, the Fresco layer container, and checks each layer
        // depth-first. Any other drawable skips straight to the wrapper check.
        for (int i = 0; d instanceof ArrayDrawable && i < ((ArrayDrawable) d).getNumberOfLayers(); i++)
            if (has(((ArrayDrawable) d).getDrawable(i), c)) return true;
        // A ForwardingDrawable wraps one drawable, reached here through getCurrent(), so the
        // search goes one level into it.
        return d instanceof ForwardingDrawable && has(d.getCurrent(), c);
    }

    private static ShadowLooper main() {
        return shadowOf(Looper.getMainLooper());
    }

    private static Activity act() {
        return Robolectric.setupActivity(Activity.class);
    }

    private static void layout(View v) {
        // Or-ing EXACTLY with a size gives the same spec as makeMeasureSpec(size, EXACTLY),
        // because the mode uses only the high bits.
        v.measure(MeasureSpec.EXACTLY | 480, MeasureSpec.EXACTLY | 800);
        v.layout(0, 0, 480, 800);
    }

    @Test
    public void enlargedPicturePager() throws Exception {
        Activity a = act();
        ViewPager pager = new ViewPager(a);
        a.setContentView(pager);
        File png = tmp.newFile("a.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // Writes a real 8×8 PNG so the first URI decodes. The second URI names a file that is
            // never created, so its load fails.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String ok = Uri.fromFile(png).toString();
        ViewPagerEnlargePictureAdapter adapter = new ViewPagerEnlargePictureAdapter(a,
                new String[]{ok, Uri.fromFile(new File(tmp.getRoot(), "no.png")).toString()});
        int[] clicks = {0};
        adapter.setSingleClick(() -> clicks[0]++);
        // A limit of 2 keeps all three pages attached, so each one can be looked up by child
        // index.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);
        layout(pager);
        // Two pictures give three pages; the third, at index 2, is the trailing page holding the
        // emptyLayout.
        assertEquals(3, pager.getChildCount());
        EmptyLayout empty = pager.getChildAt(2).findViewById(R.id.emptyLayout);
        assertEquals(VISIBLE, empty.getVisibility());
        assertEquals("正在加载下一篇……", ((TextView) empty.getChildAt(1)).getText().toString());
        assertNotNull(empty.getChildAt(0).getAnimation());
        empty.getChildAt(0).clearAnimation(); // an endless animation would keep idle() busy
        View fail = pager.getChildAt(1).findViewById(R.id.rl_fail);
        // Fresco loads off the main thread and posts its result, so this polls up to 200 rounds of
        // 20 ms for the missing file's failure view to show.
        for (int i = 0; i < 200 && fail.getVisibility() != VISIBLE; i++) {
            Thread.sleep(20);
            main().idle();
        }
        assertEquals(VISIBLE, fail.getVisibility());
        assertEquals(GONE, pager.getChildAt(0).findViewById(R.id.rl_fail).getVisibility());
        // Both pages, the loaded one and the failed one, have the LoadingProgressDrawable
        // somewhere in their hierarchy.
        for (int p = 0; p < 2; p++) {
            SimpleDraweeView fiv = pager.getChildAt(p).findViewById(R.id.fiv);
            assertTrue(has(fiv.getHierarchy().getTopLevelDrawable(), LoadingProgressDrawable.class));
        }
        // A tap on the image must reach the single-click callback exactly once.
        pager.getChildAt(0).findViewById(R.id.fiv).performClick();
        assertEquals(1, clicks[0]);

        adapter.resetAdapter();
        adapter.setList(new String[]{ok});
        layout(pager);
        // After a reset with one picture, the count is again one more than the list: 1 + 1 = 2.
        assertEquals(2, adapter.getCount());
        assertEquals(2, pager.getChildCount());
        assertNotNull(pager.getChildAt(1).findViewById(R.id.emptyLayout));
    }

    @Test
    public void bannerItemShowsTitleOnlyForVideo() {
        NetWorkImageHolderView holder = new NetWorkImageHolderView();
        View v = holder.createView(app);
        StickyModel m = new StickyModel();
        m.setTitle("T");
        // Any picture URL will do; the test only checks that a controller was attached.
        m.setPicurl("file:///x.png");
        m.setVideo(true);
        holder.UpdateUI(app, 0, m);
        TextView title = v.findViewById(R.id.title);
        View bottom = v.findViewById(R.id.banner_bottom);
        assertEquals("T", title.getText().toString());
        assertNotNull(((SimpleDraweeView) v.findViewById(R.id.one_image)).getController());
        assertEquals(VISIBLE, title.getVisibility());
        assertEquals(VISIBLE, bottom.getVisibility());
        // The same holder is updated again: a non-video item hides both the title and the bottom
        // bar.
        m.setVideo(false);
        holder.UpdateUI(app, 0, m);
        assertEquals(GONE, title.getVisibility());
        assertEquals(GONE, bottom.getVisibility());
    }

    @Test
    public void snackbarsAreColouredByKind() {
        Activity a = act();
        TextView anchor = new TextView(a);
        a.setContentView(anchor);
        ViewGroup content = (ViewGroup) anchor.getParent();
        // The two arrays are indexed together: shows[i] must produce colors[i].
        Show[] shows = {UtanSnackbar::info, UtanSnackbar::warning, UtanSnackbar::alert, UtanSnackbar::confirm};
        int[] colors = {ColoredSnackbar.INFO, ColoredSnackbar.WARNING, ColoredSnackbar.ALERT, ColoredSnackbar.CONFIRM};
        for (int i = 0; i < 4; i++) {
            // A call with a null view must add nothing, which is why the child count below is
            // exactly 2.
            shows[i].show(null, "none");
            shows[i].show(anchor, "msg" + i);
            main().idle();
            // The content view holds the anchor plus one snackbar.
            assertEquals(2, content.getChildCount());
            View bar = content.getChildAt(1);
            assertEquals("msg" + i, ((TextView) bar.findViewById(R.id.snackbar_text)).getText().toString());
            assertEquals(colors[i], ((ColorDrawable) bar.getBackground()).getColor());
            // Advancing 10 s runs past the snackbar's display time, so it is removed before the
            // next kind is tried.
            main().idleFor(Duration.ofSeconds(10));
            assertEquals(1, content.getChildCount());
        }
    }

    @Test
    public void fileUtils() throws Exception {
        // While storage is reported as removed there is no SD path. Once it is mounted, the path
        // is the app's external cache directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(FileUtils.sdCardIsExsit());
        assertNull(FileUtils.getSDAccessPath(app));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(FileUtils.sdCardIsExsit());
        assertEquals(app.getExternalCacheDir().getPath(), FileUtils.getSDAccessPath(app));
        // When the context has no external cache directory, getSDAccessPath builds
        // Android/data/<package>/cache itself and creates it as a directory.
        String fallback = FileUtils.getSDAccessPath(new ContextWrapper(app) {
            @Override
            public File getExternalCacheDir() {
                return null;
            }
        });
        assertTrue(fallback.endsWith("Android/data/" + app.getPackageName() + "/cache"));
        assertTrue(new File(fallback).isDirectory());

        String f = tmp.getRoot() + "/a/b/c.txt";
        // Missing parent directories are created. A second call on a file that already exists
        // still returns true.
        assertTrue(FileUtils.createFile(f));
        assertTrue(new File(f).isFile());
        assertTrue(FileUtils.createFile(f));
        // A path ending in "/" is not made a file, so the call returns false, but its parent
        // directories are still created.
        assertFalse(FileUtils.createFile(tmp.getRoot() + "/d/e/"));
        assertTrue(new File(tmp.getRoot(), "d").isDirectory());

        // A file: URI and a bare path give their path. A content: URI with no provider behind it
        // and an http: URI give null.
        assertEquals("/sd/x.jpg", FileUtils.getRealFilePath(app, Uri.parse("file:///sd/x.jpg")));
        assertEquals("/tmp/y.jpg", FileUtils.getRealFilePath(app, Uri.parse("/tmp/y.jpg")));
        assertNull(FileUtils.getRealFilePath(app, Uri.parse("content://nobody.here/images/1")));
        assertNull(FileUtils.getRealFilePath(app, Uri.parse("http://host/z.jpg")));
        // The generated name is 14 digits followed by .jpg.
        assertTrue(FileUtils.getFileName().matches("\\d{14}\\.jpg"));
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-hdpi")
    public void screenUtils() {
        Activity a = act();
        assertEquals(5, ScreenUtils.dip2px(3, a));
        assertEquals(5, ScreenUtils.dip2px(3));
        assertEquals(3, ScreenUtils.px2dip(5, a));
        assertEquals(3f, ScreenUtils.sp2px(2, a), 0.001f);
        assertEquals(600, ScreenUtils.screenWidth());
        assertEquals(1050, ScreenUtils.screenHeight());
        // With a permanent menu key reported, hasNavigationBar must be false; without one, it must
        // be true.
        ShadowViewConfiguration.setHasPermanentMenuKey(true);
        assertFalse(ScreenUtils.hasNavigationBar(a));
        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        assertTrue(ScreenUtils.hasNavigationBar(a));
    }

    @Test
    public void userInfoSavedReadUpdatedAndCleared() {
        Account acc = new Account();
        acc.setYR_TOKEN("tok");
        PassPort p = new PassPort();
        p.setStatus(2);
        p.setUserid(42);
        p.setEmail("e@x");
        acc.setPassPort(p);
        User u = new User();
        // The real name is saved URL-encoded; the getter decodes it, turning "+" into a space, as
        // the asserted value shows.
        u.setRealname("%E5%BC%A0+San");
        u.setAvatar("a.png");
        u.setSex(1);
        u.setIsAdmin(1);
        u.setAccess(3);
        acc.setUser(u);
        UserInfoUtils.saveUserInfo(acc);
        // Saving also puts the user id into DefaultHeader's headers as a string.
        assertEquals("42", DefaultHeader.getInstance().getHeaders().get("USER-ID"));
        assertEquals("tok", UserInfoUtils.getYRTOKEN());
        assertEquals(2, UserInfoUtils.getStatus());
        assertEquals(42L, UserInfoUtils.getUserId());
        assertEquals("e@x", UserInfoUtils.getEmail());
        assertEquals("张 San", UserInfoUtils.getRealname());
        assertEquals("a.png", UserInfoUtils.getAvatar());
        // The sex is saved as an int but read back as a string.
        assertEquals("1", UserInfoUtils.getSex());
        assertEquals(1, UserInfoUtils.getIsAdmin());
        assertEquals(3, UserInfoUtils.getAccess());
        assertTrue(UserInfoUtils.isLoginSuccesss());
        assertFalse(UserInfoUtils.unLoginTrip());

        // The update replaces only the name and avatar; access keeps its saved value, 3.
        UserInfoUtils.updateUserInfo("Li", "b.png");
        User got = UserInfoUtils.getUserInfo();
        assertEquals("Li", got.getRealname());
        assertEquals("b.png", got.getAvatar());
        assertEquals(3, got.getAccess());

        // Clearing takes an activity context. Afterwards the token reads null and the user id 0,
        // and the user counts as logged out.
        UserInfoUtils.clearUserInfo(act());
        assertTrue(UserInfoUtils.unLoginTrip());
        assertNull(UserInfoUtils.getYRTOKEN());
        assertEquals(0L, UserInfoUtils.getUserId());
    }

    @Test
    public void accountWithoutUserIsNoLogin() {
        // An account with a token but no User object stores the token, yet login does not count as
        // successful.
        Account acc = new Account();
        acc.setYR_TOKEN("t2");
        UserInfoUtils.saveUserInfo(acc);
        assertEquals("t2", UserInfoUtils.getYRTOKEN());
        assertFalse(UserInfoUtils.isLoginSuccesss());
    }
}
