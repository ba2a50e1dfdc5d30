/*
 * Binds a list of Feed items to recycled row_feed rows, each showing an uppercase initial, the
 * title, an optional subtitle and a delete button. The holder looks up its four views once, when
 * it is created. onBindViewHolder then fills them from myDataset for each position, and
 * getItemCount reads the same list.
 */
package app.feeds.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinelio.rssreader.R
import com.brinelio.rssreader.models.data.Feed
import java.util.Locale

class FeedAdapter(var myDataset: List<Feed>,
                  @JvmField val clickListener: (Feed) -> Unit
): RecyclerView.Adapter<FeedAdapter.FeedViewHolder>() {
    class FeedViewHolder (v: View): RecyclerView.ViewHolder(v) {
        val deleteButton: ImageView = v.findViewById(R.id.delete)
        val letterView: TextView = v.findViewById(R.id.letter)
        val titleView: TextView = v.findViewById(R.id.title)
        val subtitleView: TextView = v.findViewById(R.id.subtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.row_feed, parent, false)
        return FeedViewHolder(view)
    }

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        val feedData = myDataset[position]
        // The initial is the title's first character, uppercased with Locale.US so the result does
        // not depend on the device language.
        val letter = feedData.title.toUpperCase(Locale.US)[0].toString()
        holder.letterView.text = letter
        holder.titleView.text = feedData.title

        if (feedData.subtitle.isBlank()) {
            holder.subtitleView.visibility = View.GONE
        } else {
            // Visibility must be set back because a recycled holder may still be GONE from an
            // earlier row with a blank subtitle.
            holder.subtitleView.visibility = View.VISIBLE
            holder.subtitleView.text = feedData.subtitle
        }

        // A fresh listener is attached on every bind so the button acts on this row's feed, not
        // the feed the holder showed before.
        holder.deleteButton.setOnClickListener(FeedDeleteClickListener(this, feedData))
    }

    override fun getItemCount() = myDataset.size
}
