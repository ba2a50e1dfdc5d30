package app.feeds.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media.R;

import com.brinelio.rssreader.models.data.ExpandableFeed;
import com.brinelio.rssreader.models.data.Feed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class FeedGroupAdapter extends f.f.a.b<FeedGroupAdapter.GroupHeaderViewHolder, FeedGroupAdapter.FeedItemViewHolder> {

    public static final class FeedItemViewHolder extends f.f.a.e.a {
        public FeedItemViewHolder(View v) {
            super(v);
            this.rootView = v;
            View findViewById = v.findViewById(androidx.appcompat.R.id.add);
            this.addButton = (ImageView) findViewById;
            View findViewById2 = this.rootView.findViewById(com.brinelio.rssreader.R.id.letter);
            this.letter = (TextView) findViewById2;
            View findViewById3 = this.rootView.findViewById(R.id.title);
            this.title = (TextView) findViewById3;
            View findViewById4 = this.rootView.findViewById(com.brinelio.rssreader.R.id.subtitle);
            this.subtitle = (TextView) findViewById4;
        }

        public final View rootView;
        public final ImageView addButton;
        public final TextView letter;
        public final TextView subtitle;
        public final TextView title;
    }

    public static final class GroupHeaderViewHolder extends f.f.a.e.b {
        public GroupHeaderViewHolder(View v) {
            super(v);
            View findViewById = v.findViewById(R.id.title);
            this.title = (TextView) findViewById;
        }

        public final TextView title;
    }

    public FeedGroupAdapter(List<ExpandableFeed> myDataset, Function1<? super Feed, Unit> listener) {
        super(myDataset);
        this.listener = (Function1<Feed, Unit>) listener;
    }

    public final Function1<Feed, Unit> listener;
}
