/*
 * Click listener that passes one News item to a callback on a NewsAdapter, picked by kind: 0 calls
 * the adapter's shareListener and 1 its clickListener.
 */
package app.feeds.adapter;

import android.view.View;

import com.brinelio.rssreader.models.data.News;

public final class NewsClickHandler implements View.OnClickListener {

    public final Object news;

    public final Object callbacks;

    public final int kind;

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0:
                ((NewsAdapter) this.callbacks).shareListener.invoke((News) this.news);
                return;
            case 1:
                ((NewsAdapter) this.callbacks).clickListener.invoke((News) this.news);
                return;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException when clicked.
                throw null;
        }
    }

    public NewsClickHandler(final int kind, final Object callbacks, final Object news) {
        this.kind = kind;
        this.callbacks = callbacks;
        this.news = news;
    }
}
