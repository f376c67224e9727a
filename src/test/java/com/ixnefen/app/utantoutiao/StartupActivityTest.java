/*
 * Drives StartupActivity end to end under Robolectric against a MockWebServer. The server uses a
 * dispatcher, not a queue, because the app sends several requests in no fixed order. setUp points
 * ApiClient's default URL and sign URL at the server, with signing on. Helpers start the activity,
 * poll conditions while pumping the main looper, rotate through configuration changes, answer
 * permission requests and click dialog buttons. The tests then check the splash, the permission
 * chain, push launches, video play, full screen, back handling and how activity results are
 * forwarded.
 */
package com.ixnefen.app.utantoutiao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.DefaultHeader;
import com.ixnefen.app.toutiao.activity.DetailActivity;
import com.ixnefen.app.womantoutiao.R;
import com.superplayer.library.SuperPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private final MockWebServer server = new MockWebServer();
    private ActivityController<StartupActivity> controller;
    private StartupActivity activity;

    /** Records the result that the activity passes on to the fragment tagged "mainFragment". */
    public static class ResultFragment extends Fragment {
        /**
         * Stays 0 until a result is delivered, so a nonzero value shows the forwarding happened.
         */
        int requestCode;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
        }
    }

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Sign requests are told apart by path; all other requests go to /api and are told
                // apart by the "method" query parameter.
                if (request.getPath().startsWith("/sign")) {
                    return new MockResponse().setBody("{\"sign\":\"abc\",\"time\":1700000000}");
                }
                String method = request.getRequestUrl().queryParameter("method");
                String id = request.getRequestUrl().queryParameter("id");
                // The list holds two items. Only the second has a videourl, so tests treat item 0
                // as text and item 1 as video.
                if ("todayHeadline.getList".equals(method)) {
                    return new MockResponse().setBody("[{\"id\":\"1\",\"title\":\"Text\"},{\"id\":\"2\",\"title\":\"Video\",\"videourl\":\"http://video.example/2.mp4\"}]");
                }
                if ("todayHeadline.getContent".equals(method)) {
                    // The id is echoed into the title and content, so a request for id 7 gives
                    // "T7" and "C7".
                    return new MockResponse().setBody("{\"id\":\"" + id + "\",\"title\":\"T" + id + "\",\"content\":\"C" + id + "\"}");
                }
                // Any other API method gets an empty JSON object.
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        ApiClient.getInstance().setDefaultUrl(server.url("/api").toString())
                .setAppSignUrl(server.url("/sign").toString()).setIsSign(true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void start(Intent intent) {
        // setup() drives the activity through creation to resumed and visible. A null intent means
        // an ordinary launch.
        controller = Robolectric.buildActivity(StartupActivity.class, intent).setup();
        activity = controller.get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 300 rounds of 10 ms, about 3 s, then asserts, so a condition that never
        // holds fails the test.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the app, lets the splash leave and waits for the list; returns the list. */
    private RecyclerView startToList() throws InterruptedException {
        start(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StartupFragment.SPLASH_DELAY));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // The dispatcher's list has exactly two items, so two rows mean loading has finished.
        waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    private void rotate(int orientation) {
        // Copies the current configuration and changes only the orientation, then delivers the
        // copy to the activity through the controller.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = orientation;
        controller.configurationChange(config);
    }

    private void answer(String permission, int requestCode, boolean granted) {
        // Checks that the activity's latest request was for this permission, then reports the
        // result under the given request code.
        assertEquals(permission, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(requestCode, shadowOf(activity).getLastRequestedPermission().requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    private void rationale(String permission) {
        // Makes the activity see that a rationale should be shown, so it puts up its explanation
        // dialog before asking.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheSplashOverTheListAndSetsUpTheSdk() throws Exception {
        RecyclerView list = startToList();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("startupFragment"));
        assertEquals("Video", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        assertEquals(UtanToutiaoApp.YR_CODE, DefaultHeader.getInstance().getYrCode());
        assertEquals(server.url("/api").toString(), ApiClient.getInstance().getDefaultUrl());
    }

    @Test
    public void backPopsTheSplashBeforeItsDelay() {
        start(null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("startupFragment"));
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("startupFragment"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void permissionChainAsksEachPermissionInTurnAndToastsDenials() {
        // Both phone and camera get rationales. Phone is asked with code 2 after its dialog's
        // positive button, and its denial gives no toast. Camera's dialog is then refused and
        // gives the only toast. Record-audio (3), location (1) and storage (4) follow, so the
        // codes do not follow the asking order. The final storage denial adds no toast, and the
        // count stays at 1.
        rationale(PHONE);
        rationale(Manifest.permission.CAMERA);
        start(null);
        click(AlertDialog.BUTTON_POSITIVE);
        answer(PHONE, 2, false);
        assertEquals(0, ShadowToast.shownToastCount());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("你拒绝了录制视频的权限，该功能不可用", ShadowToast.getTextOfLatestToast());
        answer(Manifest.permission.RECORD_AUDIO, 3, true);
        answer(Manifest.permission.ACCESS_FINE_LOCATION, 1, true);
        answer(Manifest.permission.READ_EXTERNAL_STORAGE, 4, false);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void neverAskAgainLeadsToTheAppSettings() {
        // No rationale is set, so a phone denial is treated as never-ask-again. The dialog's
        // positive button opens this app's settings page, and phone is asked for again afterwards.
        start(null);
        answer(PHONE, 2, false);
        shadowOf(activity).clearNextStartedActivities();
        click(AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertEquals(PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void pushLaunchOpensTheArticle() throws Exception {
        // A push launch skips the splash and starts DetailActivity. Robolectric only records that
        // start, so the detail activity is built by hand from the recorded intent.
        start(new Intent().putExtra("from", "push").putExtra("id", "7"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("startupFragment"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        final Activity article = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        waitFor(() -> "C7".contentEquals(((TextView) article.findViewById(R.id.content)).getText()));
        assertEquals("T7", ((TextView) article.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void tappingAVideoItemPlaysIt() throws Exception {
        RecyclerView list = startToList();
        // Item 0 has no video URL, so tapping it leaves its player hidden.
        list.getChildAt(0).performClick();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.player).getVisibility());
        list.getChildAt(1).performClick();
        assertTrue(((SuperPlayer) list.getChildAt(1).findViewById(R.id.player)).isPlaying());
    }

    @Test
    public void rotationMovesThePlayingVideoToFullScreenAndBack() throws Exception {
        RecyclerView list = startToList();
        View fullScreen = activity.findViewById(R.id.full_screen);
        // Rotating with nothing playing must leave the full-screen container hidden.
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(View.GONE, fullScreen.getVisibility());
        rotate(Configuration.ORIENTATION_PORTRAIT);
        list.getChildAt(1).performClick();
        SuperPlayer player = (SuperPlayer) list.getChildAt(1).findViewById(R.id.player);
        View place = (View) player.getParent();
        // While a video plays, landscape moves the player into full_screen and hides the content.
        // Back in portrait, the player returns to its original parent.
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        assertSame(fullScreen, player.getParent());
        assertEquals(View.VISIBLE, fullScreen.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.content).getVisibility());
        rotate(Configuration.ORIENTATION_PORTRAIT);
        assertSame(place, player.getParent());
        assertEquals(View.GONE, fullScreen.getVisibility());
    }

    @Test
    public void backLeavesFullScreenThenStopsTheVideoThenFinishesWithTheAnalyticsEvent() throws Exception {
        RecyclerView list = startToList();
        list.getChildAt(1).performClick();
        SuperPlayer player = (SuperPlayer) list.getChildAt(1).findViewById(R.id.player);
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        // Back presses are handled in order. The first leaves full screen by requesting portrait
        // and keeps playing; the second stops the video; only the third finishes the activity.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(player.isPlaying());
        activity.onBackPressed();
        assertFalse(player.isPlaying());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        RecordedRequest request;
        // Sign and list requests may come first, so this skips ahead to the first POST. If none
        // arrives within 5 s, takeRequest returns null and the test fails at getMethod.
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        } while (!"POST".equals(request.getMethod()));
        String event = request.getBody().readUtf8();
        // The event body is form-encoded, so the page name is compared in its UTF-8 URL-encoded
        // form, along with action 6.
        assertTrue(event, event.contains("page=" + URLEncoder.encode("列表页面", "UTF-8")) && event.contains("action=6"));
    }

    @Test
    public void activityResultReachesTheMainFragment() {
        start(null);
        ResultFragment fragment = new ResultFragment();
        // Swaps the activity's fragment tagged "mainFragment" for the recorder. commitNow applies
        // the swap at once, so it is in place before the result is delivered.
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentByTag("mainFragment"))
                .add(fragment, "mainFragment").commitNow();
        // Request code 11 must reach the fragment unchanged.
        activity.onActivityResult(11, Activity.RESULT_OK, null);
        assertEquals(11, fragment.requestCode);
    }
}
