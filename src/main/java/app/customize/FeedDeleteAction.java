/*
 * Deletes one feed from the customize screen. It drops the feed from the fragment's list, calls
 * clearAll on the news repository and addDeleteFeed on the feed repository, then redraws the list.
 */
package app.customize;

import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.rssreader.models.data.Feed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedDeleteAction extends Lambda<Unit> implements Function1<Feed, Unit> {

    @Override
    public final Unit invoke(Feed feed) {
        Intrinsics.checkNotNullParameter(feed, "it");
        // When the fragment is not attached, nothing changes and Unit is still returned.
        if (this.fragment.isAdded()) {
            this.fragment.feeds.remove(feed);
            CustomizeViewModel viewModel = this.fragment.viewModel;
            // A null viewModel or viewAdapter means the fragment has not set it yet. Either case
            // ends in an uninitialized-property exception, after the feed has already been removed
            // from the list.
            if (viewModel != null) {
                Intrinsics.checkNotNullParameter(feed, "feed");
                viewModel.newsRepo.clearAll();
                viewModel.feedRepo.addDeleteFeed(feed);
                RecyclerView.Adapter viewAdapter = this.fragment.viewAdapter;
                if (viewAdapter != null) {
                    viewAdapter.notifyDataSetChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }

    public FeedDeleteAction(CustomizeFragment customizeFragment) {
        super(1);
        this.fragment = customizeFragment;
    }

    public final CustomizeFragment fragment;
}
