/*
 * Click handler that passes one feed to its adapter's clickListener function when the bound view
 * is tapped; the view argument is ignored.
 */
package app.feeds.adapter;

import android.view.View;

import com.brinelio.rssreader.models.data.Feed;

public final class FeedDeleteClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        this.adapter.clickListener.invoke(this.feed);
    }

    public FeedDeleteClickListener(FeedAdapter feedAdapter, Feed feed) {
        this.adapter = feedAdapter;
        this.feed = feed;
    }

    public final FeedAdapter adapter;
    public final Feed feed;
}
