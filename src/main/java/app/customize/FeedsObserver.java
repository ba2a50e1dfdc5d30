/*
 * Copies each feed list emitted by the view model into the fragment's feeds list and redraws the
 * adapter, so the fragment shows the latest emission.
 */
package app.customize;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.rssreader.models.data.Feed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FeedsObserver<T> implements Observer<List<? extends Feed>> {

    public FeedsObserver(CustomizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<? extends Feed> list) {
        // The list is cleared before the null check, so a null emission leaves feeds empty and
        // then throws.
        this.fragment.feeds.clear();
        List<Feed> feeds = this.fragment.feeds;
        Intrinsics.checkNotNullExpressionValue(list, "it");
        feeds.addAll(list);
        RecyclerView.Adapter viewAdapter = this.fragment.viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.notifyDataSetChanged();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
            throw null;
        }
    }

    public final CustomizeFragment fragment;
}
