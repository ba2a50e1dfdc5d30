/*
 * Gives the customize screen one feed repository, one news repository, and a feeds LiveData taken
 * from that feed repository when the view model is built.
 */
package app.customize;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.brinelio.rssreader.models.data.Feed;
import com.brinelio.rssreader.models.db.FeedRepo;
import com.brinelio.rssreader.models.db.NewsRepo;

import java.util.List;

public final class CustomizeViewModel extends ViewModel {
    public final FeedRepo feedRepo = new FeedRepo();
    public final NewsRepo newsRepo = new NewsRepo();
    public final LiveData<List<Feed>> feeds = this.feedRepo.getFeeds();
}
