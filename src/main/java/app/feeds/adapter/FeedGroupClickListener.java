/*
 * Click handler bound to one Feed. On click it passes that Feed to the listener function held by
 * FeedGroupAdapter, which decides what the click does.
 */
package app.feeds.adapter;

import android.view.View;

import com.brinelio.rssreader.models.data.Feed;

public final class FeedGroupClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        this.adapter.listener.invoke(this.feed);
    }

    public FeedGroupClickListener(FeedGroupAdapter feedGroupAdapter, Feed feed) {
        this.adapter = feedGroupAdapter;
        this.feed = feed;
    }

    public final FeedGroupAdapter adapter;
    public final Feed feed;
}
