/*
 * Shows the headline list in a RecyclerView and plays video items inline. onCreateView fetches the
 * list with the getList method through ApiClient, replaces the backing list on success and
 * refreshes the adapter. The adapter binds titles and hides the player for items without a video
 * URL. On a tap it stops any other player, remembers the tapped one and tells the listener.
 * onBackKeyDown uses that remembered player to consume Back while a video plays.
 */
package com.ixnefen.app.toutiao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.toutiao.common.Constants;
import com.ixnefen.app.toutiao.model.TodayHeadlineListModel;
import com.ixnefen.app.toutiao.view.UpDateVideoPlayerListener;
import com.superplayer.library.SuperPlayer;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The list page: the API's headlines; tapping an item with a video plays it in the item's player.
 */
public class MainFragment extends Fragment {
    /**
     * Shared by the fragment and the inner adapter. It is only filled in the success callback, so
     * it stays empty until the first response.
     */
    private final List<TodayHeadlineListModel> headlines = new ArrayList<>();
    private final HeadlineAdapter adapter = new HeadlineAdapter();
    private RecyclerView list;
    /**
     * The player last tapped, null until a video item is tapped. At most one plays at a time
     * because a new tap stops the old one first.
     */
    private SuperPlayer player;
    /**
     * Optional: taps still play the video when it is null.
     */
    private UpDateVideoPlayerListener upDateVideoPlayerListener;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    public void setUpDateVideoPlayerListener(UpDateVideoPlayerListener upDateVideoPlayerListener) {
        this.upDateVideoPlayerListener = upDateVideoPlayerListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = (RecyclerView) inflater.inflate(R.layout.fragment_main, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // Each onCreateView sends a new request, so recreating the view fetches the list again. A
        // failure is only logged and leaves the current list as it was.
        ApiClient.get().addParams("method", Constants.RequestMethod.getList).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                L.w("列表加载失败：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                headlines.clear();
                // The list is cleared first and then refilled, so a repeated response replaces the
                // items instead of duplicating them.
                headlines.addAll(JSON.parseArray(response, TodayHeadlineListModel.class));
                adapter.notifyDataSetChanged();
            }
        });
        return list;
    }

    /**
     * Stops a playing video; false when there is none, so Back goes on.
     */
    public boolean onBackKeyDown() {
        if (player != null && player.isPlaying()) {
            player.stop();
            return true;
        }
        return false;
    }

    private class HeadlineAdapter extends RecyclerView.Adapter<HeadlineHolder> {
        @Override
        public HeadlineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HeadlineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_headline, parent, false));
        }

        @Override
        public void onBindViewHolder(final HeadlineHolder holder, int position) {
            final TodayHeadlineListModel headline = headlines.get(position);
            holder.title.setText(headline.getTitle());
            // A null or empty videourl counts as no video. The player is hidden with GONE so it
            // takes no space, and the tap does nothing.
            final boolean hasVideo = !TextUtils.isEmpty(headline.getVideourl());
            holder.player.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
            // A new listener is set on every bind, so a recycled holder always acts on the
            // headline now bound to it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!hasVideo) {
                        return;
                    }
                    // Tapping the same player again skips the stop and only calls play again with
                    // the URL.
                    if (player != null && player != holder.player) {
                        player.stop();
                    }
                    player = holder.player;
                    player.play(headline.getVideourl());
                    if (upDateVideoPlayerListener != null) {
                        // getAdapterPosition is read at tap time, so it gives the holder's current
                        // place rather than the position it had at bind.
                        upDateVideoPlayerListener.updatePlayer(player, list, holder.getAdapterPosition(), v);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return headlines.size();
        }
    }

    /**
     * Static so holders keep no reference to the fragment; the views are looked up once per
     * holder, not on every bind.
     */
    private static class HeadlineHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final SuperPlayer player;

        HeadlineHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            player = (SuperPlayer) itemView.findViewById(R.id.player);
        }
    }
}
