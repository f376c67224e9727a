/*
 * Supplies a ViewPager with full-screen zoomable pictures, one page per image URL, followed by one
 * loading page. The caller passes the URL array to the constructor or to setList, and all page
 * views are inflated up front into views. instantiateItem then attaches the view for a position
 * and binds it: picture pages start a Fresco load of the matching URL, and the last page switches
 * its EmptyLayout into the loading state. destroyItem only detaches a view, so paging back
 * reattaches and rebinds the same instance. Taps on a picture are forwarded to the optional
 * OnSingleClick listener.
 */
package com.ixnefen.app.toutiao.adapterViewpager;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.view.EmptyLayout;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.utanedit.utils.LoadingAnimImpl;
import com.ixnefen.app.toutiao.utils.drawableUtils.LoadingProgressDrawable;

import java.util.ArrayList;
import java.util.List;

import lib.lhh.fiv.library.FrescoZoomImageView;

public class ViewPagerEnlargePictureAdapter extends PagerAdapter {

    /**
     * Pre-inflated pages: index i holds the picture page for list[i] and the final index holds the
     * loading page, so its size is meant to equal getCount().
     */
    private List<View> views;

    private Context context;
    private String[] list;
    private LayoutInflater inflater;
    private OnSingleClick singleClick;

    /**
     * Setting list to null before notifying makes getCount() return 0, so the ViewPager drops
     * every page; the views are cleared only afterwards.
     */
    public void resetAdapter(){
        list = null;
        this.notifyDataSetChanged();
        views.clear();
    }

    /**
     * list must be non-null here and in the constructor, because initData reads list.length before
     * the pager is told to refresh.
     */
    public void setList(String[] list) {
        this.list = list;
        initData();
        this.notifyDataSetChanged();
    }

    public void setSingleClick(OnSingleClick singleClick) {
        this.singleClick = singleClick;
    }

    public ViewPagerEnlargePictureAdapter(Context context, String[] list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.views = new ArrayList<View>();
        this.list = list;
        initData();
    }

    // One picture page per image, plus a trailing "loading next" page
    private void initData(){
        // Inflated without a parent; instantiateItem attaches each view to the pager container
        // when its page is needed.
        for (int i = 0; i < this.list.length; ++i) {
            View view = inflater.inflate(R.layout.view_enlager_picture, null, false);
            views.add(view);
        }
        View view = inflater.inflate(R.layout.view_enlager_loading, null);
        views.add(view);
    }
    @Override
    public int getCount() {
        // With no URLs there is no loading page either; otherwise, for example, 3 URLs give 4
        // pages, the fourth being the loading page.
        if (list == null  || list.length == 0){
            return 0;
        }else {
            return list.length +1;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        L.d("----instantiateItem----position:" + position);
        container.addView(views.get(position));
        // The last index is the loading page; for 3 URLs that is position 3, which has no entry in
        // list, so it must not reach list[position] below.
        if (position == views.size() - 1){
            L.d("----instantiateItem----loading");
            EmptyLayout layout = views.get(position).findViewById(R.id.emptyLayout);
            layout.setLoadingAnim(new LoadingAnimImpl());
            layout.setVisibility(View.VISIBLE);
            layout.setLoadingMessage("正在加载下一篇……");
            layout.showLoading();


        }else {
            final FrescoZoomImageView frescoImageView = views.get(position).findViewById(R.id.fiv);



            // Only failures do anything: when the image can't be loaded, the page's rl_fail view
            // is made visible; the other two callbacks are empty.
            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {

                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    views.get(position).findViewById(R.id.rl_fail).setVisibility(View.VISIBLE);
                }
            };

            DraweeController draweeController =
                    Fresco.newDraweeControllerBuilder()
                            .setControllerListener(controllerListener).setUri(list[position]).build();

            frescoImageView.setController(draweeController);

            frescoImageView.loadView(list[position], android.R.color.transparent);
            GenericDraweeHierarchy hierarchy = frescoImageView.getHierarchy();

            // Fresco draws this progress drawable while the image is still downloading.
            hierarchy.setProgressBarImage(new LoadingProgressDrawable(context));

            frescoImageView.setOnDraweeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional, so a tap before setSingleClick is ignored.
                    if (singleClick != null) {
                        singleClick.singleClick();
                    }

                }
            });
        }
        return views.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
        // notifyDataSetChanged, so pages are rebound after setList or resetAdapter.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in views and is reattached and rebound by a later
        // instantiateItem for the same position.
        container.removeView(views.get(position));
    }



    /**
     * Callback fired once per tap on a picture page; it is registered through setSingleClick.
     */
    public interface OnSingleClick {
        void singleClick();
    }
}
