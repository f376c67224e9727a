/*
 * Callback for the list page. updatePlayer gets the playing player, the list, the item position
 * and the tapped view; showSmallWindow takes a flag to show or hide a small window.
 */
package com.ixnefen.app.toutiao.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.superplayer.library.SuperPlayer;

/**
 * Told by the list page which player is playing, and where.
 */
public interface UpDateVideoPlayerListener {
    void updatePlayer(SuperPlayer vPlayer, RecyclerView mList, int vItemPostion, View v);

    void showSmallWindow(boolean isShow);
}
