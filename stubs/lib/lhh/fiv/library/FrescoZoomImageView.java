/*
 * Stand-in for FrescoImageView's zoomable view (no registry serves that library): a
 * SimpleDraweeView that loads a URL and reports taps; it does not zoom.
 */
package lib.lhh.fiv.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoZoomImageView extends SimpleDraweeView {

    public FrescoZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the placeholder while loading; a controller that the caller has set already (with its
     * listener) is kept, else one is made for the URL.
     */
    public void loadView(String url, int placeholderResId) {
        getHierarchy().setPlaceholderImage(placeholderResId);
        if (getController() == null) {
            setImageURI(url);
        }
    }

    public void setOnDraweeClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
