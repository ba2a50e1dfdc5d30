package app.feed.recommended

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brinelio.rssreader.models.data.Feed
import com.brinelio.rssreader.models.db.FeedRepo
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * The favourite feeds, to show which recommended feeds are favourites, and the app context
 */
class RecommendedViewModel : ViewModel(), KoinComponent {
    val feeds: LiveData<List<Feed>> = FeedRepo().getFeeds()
    val context = MutableLiveData<Context>(get<Context>())
}
