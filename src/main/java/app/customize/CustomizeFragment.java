/*
 * Shows the feed list on the customize screen and keeps it in step with the view model's feeds.
 * onCreateView inflates the layout, and then onActivityCreated wires everything up. It gets the
 * view model, builds a linear layout manager and a FeedAdapter over the fragment's own feeds list
 * with a FeedDeleteAction, and finds the RecyclerView through a per-view cache. It then attaches
 * the adapter and a divider and observes the view model's feeds with a FeedsObserver given this
 * fragment. onDestroyView empties the cache so the next view's lookups start fresh.
 */
package app.customize;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinelio.rssreader.R;
import com.brinelio.rssreader.models.data.Feed;

import app.feeds.adapter.FeedAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CustomizeFragment extends Fragment {
    /**
     * Maps a view id to the View found for it. It is created on first lookup and cleared in
     * onDestroyView, so views from a destroyed layout are never handed back.
     */
    public HashMap viewCache;
    public RecyclerView.LayoutManager viewManager;
    public FeedAdapter viewAdapter;
    /**
     * This same list object is passed to the FeedAdapter in onActivityCreated. It must stay the
     * one instance, so it is final.
     */
    public final List<Feed> feeds = new ArrayList();
    public CustomizeViewModel viewModel;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // survives configuration changes for as long as the fragment does.
        ViewModel viewModel = ViewModelProviders.of(this).get(CustomizeViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th\u2026izeViewModel::class.java)");
        this.viewModel = (CustomizeViewModel) viewModel;
        FragmentActivity activity = getActivity();
        this.viewManager = new LinearLayoutManager(activity);
        List list = this.feeds;
        FeedDeleteAction feedDeleteAction = new FeedDeleteAction(this);
        this.viewAdapter = new FeedAdapter(list, feedDeleteAction);
        int listId = R.id.list;
        // views found once are kept in a cache keyed by id
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(listId);
        // On a cache miss the id is searched under the root view from onCreateView. If getView()
        // is null, nothing is cached and view stays null, so this method needs onCreateView to
        // have returned a layout containing R.id.list.
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                view = null;
            } else {
                view = rootView.findViewById(listId);
                this.viewCache.put(listId, view);
            }
        }
        RecyclerView recyclerView = (RecyclerView) view;
        // Tells RecyclerView that content changes never change its own size, so it can skip
        // re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = this.viewManager;
        // Each field is checked before use. A null one throws UninitializedPropertyAccessException
        // naming that field.
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
            RecyclerView.Adapter adapter = this.viewAdapter;
            if (adapter != null) {
                recyclerView.setAdapter(adapter);
                Context context2 = recyclerView.getContext();
                RecyclerView.LayoutManager layoutManager2 = this.viewManager;
                if (layoutManager2 != null) {
                    // The divider follows the layout manager's orientation, which is vertical for
                    // a LinearLayoutManager built with only a context.
                    recyclerView.addItemDecoration(new DividerItemDecoration(context2, ((LinearLayoutManager) layoutManager2).getOrientation()));
                    CustomizeViewModel customizeViewModel = this.viewModel;
                    if (customizeViewModel != null) {
                        // The view lifecycle owner removes this observer at onDestroyView. A
                        // recreated view registers a fresh one, and observers never pile up across
                        // view rebuilds.
                        customizeViewModel.feeds.observe(getViewLifecycleOwner(), new FeedsObserver<Object>(this));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewManager");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewManager");
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_customize, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026tomize, container, false)");
        return inflate;
    }
}
