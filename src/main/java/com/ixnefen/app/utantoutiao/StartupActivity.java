/*
 * Launch activity that hosts MainFragment, with a startup fragment layered above it. It runs a
 * chain of runtime permission requests in which each result handler starts the next request. It
 * also moves the video player between the list and a full-screen container when the device
 * rotates. MainFragment hands the active SuperPlayer back through a listener, and that player
 * drives both back handling and the orientation swap. Launches that carry from=push skip the
 * startup fragment and forward the intent to DetailActivity.
 */
package com.ixnefen.app.utantoutiao;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.superplayer.library.SuperPlayer;
import com.ixnefen.app.sdk.utananalytics.AlyticsAgent;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utancommon.view.UtanToast;
import com.ixnefen.app.toutiao.MainFragment;
import com.ixnefen.app.toutiao.TopBaseActivity;
import com.ixnefen.app.toutiao.activity.DetailActivity;
import com.ixnefen.app.toutiao.view.UpDateVideoPlayerListener;
import com.ixnefen.app.womantoutiao.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * This annotation generates StartupActivityPermissionsDispatcher, which the ...WithPermissionCheck calls
 * use. The annotated methods below must stay non-private.
 */
@RuntimePermissions
public class StartupActivity extends TopBaseActivity {

    /**
     * Held as a Fragment and cast to MainFragment wherever its own methods are needed.
     * onBackPressed falls back to default behaviour while it is null.
     */
    private Fragment mainFragment;
    /**
     * The latest player reported by MainFragment through the listener set in init. It is null
     * until then, and both back handling and rotation check it.
     */
    private SuperPlayer player;
    private RelativeLayout fullScreen;
    private RelativeLayout content;
    /**
     * Parent the player is taken from when going to landscape, so portrait can put it back. It is
     * set only in onConfigurationChanged.
     */
    ViewGroup playerParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        // Starts the chain with READ_PHONE_STATE. The grant and denial handlers then continue in
        // the order phone, camera, record audio, location, storage.
        StartupActivityPermissionsDispatcher.callPhoneWithPermissionCheck(this);
        // SDK setup does not wait for permissions, because the request only returns later through
        // onRequestPermissionsResult.
        UtanToutiaoApp.getInstance().initUtanSdk();

        init();
        setPageName("列表页面");
    }

    private void init() {
        mainFragment = MainFragment.newInstance();
        Fragment startupFragment = StartupFragment.newInstance();
        // MainFragment is added first without a back-stack entry, so it sits at the bottom of the
        // container.
        addFragment(R.id.toutiao, mainFragment, "mainFragment", false);
        UtanToutiaoApp.setStartUpActivity(this);

        Intent intent = getIntent();
        // For a push launch, the same intent, extras included, is redirected to DetailActivity and
        // the startup fragment is never added. Otherwise the startup fragment is added above
        // MainFragment with a back-stack entry, so a back press can pop it.
        if ("push".equals(intent.getStringExtra("from"))) {
            intent.setClass(this,DetailActivity.class);
            startActivity(intent);
        } else {
            addFragment(R.id.toutiao, startupFragment, "startupFragment", true);
        }
        ((MainFragment) mainFragment).setUpDateVideoPlayerListener(new UpDateVideoPlayerListener() {
            @Override
            public void updatePlayer(SuperPlayer vPlayer, RecyclerView mList, int vItemPostion, View v) {
                player = vPlayer;
            }

            @Override
            public void showSmallWindow(boolean isShow) {
            }
        });
        // These are the two containers toggled in onConfigurationChanged. fullScreen receives the
        // player in landscape, while content is hidden.
        fullScreen = findViewById(R.id.full_screen);
        content = findViewById(R.id.content);
    }


    /**
     * Runs once CAMERA is granted and moves on to the record audio request.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void callCamera() {
        L.i("CAMERA 权限申请成功");
        StartupActivityPermissionsDispatcher.callRecordAudioWithPermissionCheck(this);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(PermissionRequest request) {
        showRationaleDialog("使用此功能需要打开照相机的权限", request);
    }

    /**
     * Calls askForPermission with a label but does not itself start the next request in the chain.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        L.i("录制视频的权被拒绝并且勾选了不再提醒");
        askForPermission("录制视频");
    }

    /**
     * A denial shows a toast but still continues the chain, so one refusal does not block the
     * later requests.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        UtanToast.show("你拒绝了录制视频的权限，该功能不可用");
        //继续申请下一个权限
        StartupActivityPermissionsDispatcher.callRecordAudioWithPermissionCheck(this);
    }


    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void callPhone() {
        L.i("PHONE 权限申请成功");
        // Once phone state is granted, the chain moves on to camera, the same as on denial.
        StartupActivityPermissionsDispatcher.callCameraWithPermissionCheck(this);
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    void showRationaleForPhone(PermissionRequest request) {
        showRationaleDialog("需要获取手机状态的权限，我们可以为您手机订制新闻", request);
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void onPhoneNeverAskAgain() {
        L.i("PHONE 被拒绝并且勾选了不再提醒");
        askForPermission("电话");
    }

    /**
     * Phone state is denied silently, with no toast, before moving on to camera.
     */
    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void onPhoneDenied() {
        //继续申请下一个权限
        StartupActivityPermissionsDispatcher.callCameraWithPermissionCheck(this);
    }

    /**
     * Runs only when both fine and coarse location are granted, then moves on to storage.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void callLocation() {
        L.i("LOCATION 权限申请成功");
        StartupActivityPermissionsDispatcher.callStorageWithPermissionCheck(this);
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showRationaleForLocation(PermissionRequest request) {
        showRationaleDialog("使用此功能需要定位的权限", request);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationNeverAskAgain() {
        askForPermission("定位");
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onLocationDenied() {
        UtanToast.show("你拒绝了定位权限，该功能不可用");
        StartupActivityPermissionsDispatcher.callStorageWithPermissionCheck(this);
    }


    /**
     * Storage is the last link: neither its grant nor its denial starts another request.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void callStorage() {
        L.i("STORAGE 权限申请成功");
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForStorage(PermissionRequest request) {
        showRationaleDialog("录制视频功能需要打开存储的权限", request);
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {
        L.i("存储的权被拒绝并且勾选了不再提醒");
        askForPermission("存储");
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageDenied() {
        UtanToast.show("你拒绝了存储的权限，录制视频功能不可用");
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void callRecordAudio() {
        L.i("录音 权限申请成功");
        // Once audio is granted, the chain moves on to location, the same as on denial.
        StartupActivityPermissionsDispatcher.callLocationWithPermissionCheck(this);
    }

    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    void showRationaleForRecordAudio(PermissionRequest request) {
        showRationaleDialog("录制视频功能需要打开录音的权限", request);
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onRecordAudioNeverAskAgain() {
        L.i("录制视频的权被拒绝并且勾选了不再提醒");
        askForPermission("录音");
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onRecordAudioDenied() {
        UtanToast.show("你拒绝了录音的权限，该功能不可用");
        //继续申请下一个权限
        StartupActivityPermissionsDispatcher.callLocationWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to the generated dispatcher. It matches the request code and calls
        // the grant, denial or never-ask-again method. Without this forwarding, the chain stops
        // after the first prompt.
        StartupActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * super is not called, so no fragment or view state goes into the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    public void addFragment(int containerId, Fragment fragment, String tagText, boolean isAddToBackStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(containerId, fragment, tagText);
        if (isAddToBackStack) {
            ft.addToBackStack(tagText);
        }
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws once state
        // has been saved.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (mainFragment == null) {
            super.onBackPressed();
        } else {
            //先把窗口切换到原始形式，在返回（默认只对Activity生效，需要自己处理）
            if (player == null || !player.onBackPressed()) {
                if (!((MainFragment) mainFragment).onBackKeyDown()) {
                    super.onBackPressed();
                    AlyticsAgent.getInstance().where(PAGE_NAME, PAGE_NAME, "主页面").action("6").build().submit();
                }
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without a player, only fullScreen is hidden, so rotating leaves the normal layout in
        // place.
        if (player != null) {
            player.onConfigurationChanged(newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                fullScreen.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                fullScreen.removeAllViews();
                // playerParent is set only by an earlier switch to landscape. In portrait the
                // player is re-added there and fullScreen gets the stable layout flags.
                if (playerParent != null) {
                    playerParent.addView(player);
                    int showFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    fullScreen.setSystemUiVisibility(showFlags);
                }

            } else {
                // In landscape the player's parent is remembered and then cleared of all its
                // children, because a View can have only one parent. Then fullScreen takes the
                // player, and the immersive flags hide the status and navigation bars.
                playerParent = (ViewGroup) player.getParent();
                if (playerParent != null) {
                    playerParent.removeAllViews();
                    content.setVisibility(View.GONE);
                    fullScreen.addView(player);
                    fullScreen.setVisibility(View.VISIBLE);
                    int hideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;

                    fullScreen.setSystemUiVisibility(hideFlags);
                }
            }
        } else {
            fullScreen.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        UtanToutiaoApp.setDestoryActivity();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tag must match "mainFragment" from init. Every result is forwarded to that fragment,
        // whatever the request code.
        Fragment f = getSupportFragmentManager().findFragmentByTag("mainFragment");
        f.onActivityResult(requestCode, resultCode, data);
    }
}
