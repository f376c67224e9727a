/*
 * Supplies one banner page for the ConvenientBanner carousel, showing a StickyModel's picture and,
 * for video items only, its title and bottom bar. The banner library calls createView first, which
 * inflates the layout and caches the image, title and bottom-bar views in fields. UpdateUI then
 * binds a model to those cached views, so it must follow createView on the same holder.
 */
package com.ixnefen.app.toutiao.banner;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.model.StickyModel;

public class NetWorkImageHolderView implements Holder<StickyModel> {
    /**
     * Views cached by createView and written by UpdateUI; each holder owns the views of one page.
     */
    private SimpleDraweeView simpleDraweeView;

    private TextView title;

    private LinearLayout banner_bottom;
    @Override
    public View createView(Context context) {
        // Inflated with no parent, so the caller that receives the returned view decides where it
        // is attached.
        View view  = LayoutInflater.from(context).inflate(R.layout.item_banner_view,null,false);

        simpleDraweeView = view.findViewById(R.id.one_image);
        title = view.findViewById(R.id.title);
        banner_bottom = view.findViewById(R.id.banner_bottom);
        return view;
    }

    @Override
    public void UpdateUI(Context context, final int position, StickyModel data) {
        // TextUtils.isEmpty covers both null and an empty string; either one skips setImageURI, so
        // the view keeps whatever image it already had.
        if (!TextUtils.isEmpty(data.getPicurl())){
            simpleDraweeView.setImageURI(Uri.parse(data.getPicurl()));
        }

        // An empty title likewise leaves the previous text in place; whether the title is shown at
        // all is decided separately below.
        if (!TextUtils.isEmpty(data.getTitle())){
            title.setText(data.getTitle());
        }
        // Title and bottom bar are only shown for video items
        if (data.isVideo()){
            title.setVisibility(View.VISIBLE);
            banner_bottom.setVisibility(View.VISIBLE);
        }else {
            title.setVisibility(View.GONE);
            banner_bottom.setVisibility(View.GONE);
        }
    }
    private void resizeIcon(String data) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(data))
                .setResizeOptions(new ResizeOptions(1080, R.dimen.icon_size)).build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(simpleDraweeView.getController()).setImageRequest(request).build();
        simpleDraweeView.setController(controller);
    }
}
