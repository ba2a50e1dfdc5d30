package app.feeds.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.formats.AdChoicesView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.brinelio.rssreader.R;
import com.brinelio.rssreader.models.data.News;
import com.brinelio.rssreader.models.data.Row;

import com.squareup.picasso.Picasso;

import org.ocpsoft.prettytime.PrettyTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Renders a mixed list of news rows and native ad rows in a RecyclerView. getItemViewType maps
 * rows without an ad to type 0 and the rest to type 1, and onCreateViewHolder inflates the
 * matching layout. News rows get an optional image, a title decoded from HTML and a subtitle of
 * site plus relative time, with separate handlers for sharing and opening. Ad rows fill a
 * UnifiedNativeAdView. The rows list is stored by reference, so the caller must notify the adapter
 * after changing it.
 */
public final class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof NewsViewHolder) {
            NewsViewHolder holder = (NewsViewHolder) viewHolder;
            News newsItem = this.rows.get(position).getNews();
            // A recycled holder may still have a pending load from an earlier row. The no-image
            // branch cancels that load before hiding the view, so a late image cannot appear in
            // the wrong row.
            if (!StringsKt.isBlank(newsItem.getImg())) {
                holder.image.setVisibility(View.VISIBLE);
                Picasso.with(this.context).load(newsItem.getImg()).into(holder.image, new ImageLoadCallback(holder));
            } else {
                Picasso.with(this.context).cancelRequest(holder.image);
                holder.image.setVisibility(View.GONE);
            }
            // Parses the title as HTML so entities and tags render as styled text rather than raw
            // markup.
            holder.title.setText(Html.fromHtml(newsItem.getTitle(), Html.FROM_HTML_MODE_COMPACT));
            String site = newsItem.getSite();
            String dateStr = newsItem.getDateStr();
            // falls back to the current time when the date can't be parsed
            Date date = new Date();
            try {
                // Expects RFC 822-style dates: day name, day, month name, year, time and zone. The
                // US locale keeps English day and month names parseable on devices set to other
                // languages. Any failure, including a null string, is swallowed.
                date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(dateStr);
            } catch (Exception ignored) {}
            // PrettyTime turns the date into relative text in the device locale, so an item from
            // two hours ago shows the site followed by a phrase like "2 hours ago".
            holder.subtitle.setText(site + " · " + this.dateFormatter.format(date));
            // The share button and the row tap use the same handler class, told apart by the first
            // argument: 0 for the share button, 1 for the whole row.
            holder.shareButton.setOnClickListener(new NewsClickHandler(0, this, newsItem));
            holder.rootView.setOnClickListener(new NewsClickHandler(1, this, newsItem));
        } else if (viewHolder instanceof AdViewHolder) {
            AdViewHolder holder2 = (AdViewHolder) viewHolder;
            UnifiedNativeAd item = this.rows.get(position).getAd();
            holder2.headline.setText(item.getHeadline());
            holder2.body.setText(item.getBody());
            holder2.callToAction.setText(item.getCallToAction());
            // The media view is shown only when the ad has media content with a main image;
            // otherwise it is set to GONE and takes no space.
            if (item.getMediaContent() != null) {
                MediaContent mediaContent = item.getMediaContent();
                if (mediaContent.getMainImage() != null) {
                    holder2.mediaView.setVisibility(View.VISIBLE);
                    holder2.mediaView.setMediaContent(item.getMediaContent());
                    holder2.mediaView.setBackground(null);
                    holder2.mediaView.setOnHierarchyChangeListener(new AdMediaHierarchyListener());
                } else {
                    holder2.mediaView.setVisibility(View.GONE);
                }
            } else {
                holder2.mediaView.setVisibility(View.GONE);
            }
            if (item.getStarRating() != null) {
                holder2.rating.setVisibility(View.VISIBLE);
                // The SDK gives the rating as a Double and the row shows it only when present, for
                // example 4.5 becomes 4.5f stars.
                holder2.rating.setRating((float) item.getStarRating().doubleValue());
            } else {
                holder2.rating.setVisibility(View.GONE);
            }
            // Asset views are registered first and setNativeAd comes last, the order the native ad
            // SDK expects so it can track the registered views.
            holder2.nativeAdView.setHeadlineView(holder2.headline);
            holder2.nativeAdView.setBodyView(holder2.body);
            holder2.nativeAdView.setCallToActionView(holder2.callToAction);
            holder2.nativeAdView.setMediaView(holder2.mediaView);
            holder2.nativeAdView.setStarRatingView(holder2.rating);
            holder2.nativeAdView.setAdChoicesView(holder2.adChoicesView);
            holder2.nativeAdView.getMediaView();
            holder2.nativeAdView.setNativeAd(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Rows without an ad are news rows; onCreateViewHolder treats 0 as news and any other
        // value as an ad.
        if (this.rows.get(position).getAd() == null) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return this.rows.size();
    }

    /**
     * The date formatter is built once per adapter with the locale current at construction, so a
     * later locale change is not picked up by this adapter.
     */
    public NewsAdapter(Context context, List<Row> myDataset, Function1<? super News, Unit> clickListener, Function1<? super News, Unit> shareListener) {
        super();
        this.context = context;
        this.rows = myDataset;
        this.clickListener = (Function1<News, Unit>) clickListener;
        this.shareListener = (Function1<News, Unit>) shareListener;
        this.dateFormatter = new PrettyTime(Locale.getDefault());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news, parent, false);
            holder = new NewsViewHolder(v);
        } else {
            View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ad, parent, false);
            holder = new AdViewHolder(v2);
        }
        return holder;
    }

    /**
     * Context is used only to get the Picasso instance when binding images.
     */
    public Context context;
    public final Function1<News, Unit> shareListener;
    public final PrettyTime dateFormatter;
    public final Function1<News, Unit> clickListener;
    /**
     * Indexed directly by position in binding and view-type lookups; its size is the item count.
     */
    public List<Row> rows;

    public static final class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View v) {
            super(v);
            this.rootView = v;
            this.nativeAdView = this.rootView.findViewById(R.id.nativeAd);
            this.mediaView = this.rootView.findViewById(R.id.adMedia);
            this.headline = this.rootView.findViewById(R.id.adHeadline);
            this.body = this.rootView.findViewById(R.id.adDescription);
            this.rating = this.rootView.findViewById(R.id.rating);
            this.callToAction = this.rootView.findViewById(R.id.adAction);
            this.adChoicesView = this.rootView.findViewById(R.id.adChoices);
        }

        public final View rootView;
        public final UnifiedNativeAdView nativeAdView;
        public final MediaView mediaView;
        public final AdChoicesView adChoicesView;
        public final TextView headline;
        public final TextView body;
        public final AppCompatButton callToAction;
        public final RatingBar rating;
    }

    public static final class NewsViewHolder extends RecyclerView.ViewHolder {
        public NewsViewHolder(View v) {
            super(v);
            this.rootView = v;
            this.image = v.findViewById(R.id.image);
            this.title = this.rootView.findViewById(R.id.title);
            this.subtitle = this.rootView.findViewById(R.id.subtitle);
            this.shareButton = this.rootView.findViewById(R.id.share);
        }

        public final ImageView image;
        public final View rootView;
        public final View shareButton;
        public final TextView subtitle;
        public final TextView title;
    }
}
