/*
 * Shows feeds grouped under collapsible headers with the expandable RecyclerView library. Each
 * ExpandableFeed group becomes a header row showing its title, and each feed in it becomes a child
 * row. Child rows show an initial letter, title and subtitle, plus a button whose icon depends on
 * whether the feed's URL is in the saved "fd_favs" preference set. The button's click handler is
 * created on every bind with this adapter and the feed, and listener holds the caller's function
 * for feeds.
 */
package app.feeds.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinelio.rssreader.R;

import com.brinelio.rssreader.models.data.ExpandableFeed;
import com.brinelio.rssreader.models.data.Feed;

import com.pixplicity.easyprefs.library.Prefs;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class FeedGroupAdapter extends ExpandableRecyclerViewAdapter<FeedGroupAdapter.GroupHeaderViewHolder, FeedGroupAdapter.FeedItemViewHolder> {

    public static final class FeedItemViewHolder extends ChildViewHolder {
        public FeedItemViewHolder(View v) {
            super(v);
            this.rootView = v;
            this.addButton = v.findViewById(R.id.add);
            this.letter = this.rootView.findViewById(R.id.letter);
            this.title = this.rootView.findViewById(R.id.title);
            this.subtitle = this.rootView.findViewById(R.id.subtitle);
        }

        public final View rootView;
        public final ImageView addButton;
        public final TextView letter;
        public final TextView subtitle;
        public final TextView title;
    }

    public static final class GroupHeaderViewHolder extends GroupViewHolder {
        public GroupHeaderViewHolder(View v) {
            super(v);
            this.title = v.findViewById(R.id.title);
        }

        public final TextView title;
    }

    @Override
    public GroupHeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new GroupHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_group, parent, false));
    }

    @Override
    public FeedItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new FeedItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recommended, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupHeaderViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.title.setText(group.getTitle());
    }

    @Override
    public void onBindChildViewHolder(FeedItemViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The cast relies on every group passed to the constructor being an ExpandableFeed;
        // childIndex indexes that group's feed list.
        Feed feed = ((ExpandableFeed) group).getFeeds().get(childIndex);
        // Upper-cases the title in a fixed US locale and then takes its first character, so "tech
        // daily" shows "T". An empty title would make substring throw.
        holder.letter.setText(feed.getTitle().toUpperCase(Locale.US).substring(0, 1));
        holder.title.setText(feed.getTitle());
        holder.subtitle.setText(feed.getSubtitle());
        // Favourite state is read from preferences on every bind, with an empty set as the
        // default, so each row reflects the set as it was at that row's last bind.
        boolean favourite = Prefs.getStringSet("fd_favs", new HashSet<>()).contains(feed.getUrl());
        holder.addButton.setImageResource(favourite ? android.R.drawable.ic_delete : android.R.drawable.ic_input_add);
        holder.addButton.setOnClickListener(new FeedGroupClickListener(this, feed));
    }

    public FeedGroupAdapter(List<ExpandableFeed> myDataset, Function1<? super Feed, Unit> listener) {
        super(myDataset);
        // Unchecked cast narrows the wildcard function type so it can be stored in the final
        // field.
        this.listener = (Function1<Feed, Unit>) listener;
    }

    public final Function1<Feed, Unit> listener;
}
