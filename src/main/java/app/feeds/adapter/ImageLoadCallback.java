/*
 * Picasso callback for a news item's image. After a successful load it checks the loaded
 * drawable's intrinsic height and shows or hides the holder's image view to match, while load
 * errors change nothing.
 */
package app.feeds.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.squareup.picasso.Callback;

public final class ImageLoadCallback implements Callback {
    @Override
    public void onError() {
    }

    // hides images that are 100px tall or less
    @Override
    public void onSuccess() {
        Drawable drawable = this.holder.image.getDrawable();
        if (drawable.getIntrinsicHeight() <= 100) {
            // GONE rather than INVISIBLE, so the layout reclaims the image's space.
            this.holder.image.setVisibility(View.GONE);
        } else {
            this.holder.image.setVisibility(View.VISIBLE);
        }
    }

    public ImageLoadCallback(NewsAdapter.NewsViewHolder newsViewHolder) {
        this.holder = newsViewHolder;
    }

    public final NewsAdapter.NewsViewHolder holder;
}
