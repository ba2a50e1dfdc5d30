/*
 * Updates the main fragment each time a Resource of news emits. Non-empty data replaces the rows
 * matched by HasNewsPredicate with one new row per news item. It then asks for a native ad when no
 * row holds one. Empty data clears all rows unless the status is LOADING. After that the adapter
 * is notified and the progress bar is set from the status: shown for LOADING, hidden for SUCCESS
 * and ERROR, with ERROR also showing a toast.
 */
package app.main;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.rssreader.R;
import com.brinelio.rssreader.models.data.News;
import com.brinelio.rssreader.models.data.Resource;
import com.brinelio.rssreader.models.data.Row;
import com.brinelio.rssreader.models.data.Status;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class NewsStatusObserver<T> implements Observer {

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        MainFragment mainFragment = this.fragment;
        Intrinsics.checkNotNullExpressionValue(resource, "it");
        // Null and empty data both take the else branch. With LOADING status, the existing rows
        // are left untouched, so the list does not blank out while a fetch is in progress.
        if (resource.getData() != null && !((Collection) resource.getData()).isEmpty()) {
            TextView textView = (TextView) mainFragment.requireView().findViewById(R.id.noData);
            Intrinsics.checkNotNullExpressionValue(textView, "noData");
            textView.setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) mainFragment.requireView().findViewById(R.id.list);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "list");
            recyclerView.setVisibility(View.VISIBLE);
            // Rows not matched by the predicate stay in place, and the new rows are appended after
            // them.
            mainFragment.rows.removeIf(HasNewsPredicate.INSTANCE);
            List rows = mainFragment.rows;
            Iterable<News> list = (Iterable) resource.getData();
            // collectionSizeOrDefault gives the list's size as the initial capacity when it is a
            // Collection, and 10 otherwise.
            List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (News news : list) {
                arrayList.add(new Row(news, null));
            }
            rows.addAll(arrayList);
            Iterable<Row> rowList = mainFragment.rows;
            // a native ad is requested only with the consent flow's extras (none while the ads are removed), and only while no row holds one
            boolean noAds = true;
            // The list was just refilled, so it is normally non-empty and the loop runs. An empty
            // collection would leave noAds true.
            if (!(rowList instanceof Collection) || !((Collection) rowList).isEmpty()) {
                for (Row row : rowList) {
                    if (row.getAd() != null) {
                        noAds = false;
                        break;
                    }
                }
            }
            // loadingAd stops a second request while one is pending, for example when two
            // emissions arrive before an ad loads.
            if (noAds && !mainFragment.loadingAd && mainFragment.extras != null) {
                mainFragment.loadNativeAd();
            }
        } else if (resource.getStatus() != Status.LOADING) {
            mainFragment.rows.clear();
            mainFragment.showEmptyState();
        }
        RecyclerView.Adapter viewAdapter = mainFragment.viewAdapter;
        if (viewAdapter != null) {
            // The adapter is notified on every emission, including LOADING with data, so row
            // changes made above always reach the screen.
            viewAdapter.notifyDataSetChanged();
            Status status = resource.getStatus();
            if (status == Status.SUCCESS) {
                ProgressBar progressBar3 = (ProgressBar) mainFragment.requireView().findViewById(R.id.loading);
                Intrinsics.checkNotNullExpressionValue(progressBar3, "loading");
                progressBar3.setVisibility(View.INVISIBLE);
            } else if (status == Status.ERROR) {
                ProgressBar progressBar = (ProgressBar) mainFragment.requireView().findViewById(R.id.loading);
                Intrinsics.checkNotNullExpressionValue(progressBar, "loading");
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(mainFragment.getActivity(), R.string.error_fetching, Toast.LENGTH_SHORT).show();
            } else if (status == Status.LOADING) {
                ProgressBar progressBar2 = (ProgressBar) mainFragment.requireView().findViewById(R.id.loading);
                Intrinsics.checkNotNullExpressionValue(progressBar2, "loading");
                progressBar2.setVisibility(View.VISIBLE);
                return;
            } else {
                return;
            }
            // Only SUCCESS and ERROR reach here. LOADING and any other status return before this
            // call.
            mainFragment.showEmptyState();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
        throw null;
    }

    public NewsStatusObserver(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    public final MainFragment fragment;
}
