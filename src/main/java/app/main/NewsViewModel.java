/*
 * Holds the feed list from FeedRepo and the news derived from it. switchMap calls NewsRepo.getNews
 * with each new feed list and follows only the LiveData from the latest call, dropping the earlier
 * source. When feeds change mid-fetch, observers of news therefore see results for the current
 * feeds alone.
 */
package app.main;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.brinelio.rssreader.models.data.Feed;
import com.brinelio.rssreader.models.data.News;
import com.brinelio.rssreader.models.data.Resource;
import com.brinelio.rssreader.models.db.FeedRepo;
import com.brinelio.rssreader.models.db.NewsRepo;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.KoinComponent;
import org.koin.core.context.KoinContextHandler;

import java.util.List;

public final class NewsViewModel extends ViewModel implements KoinComponent {
    public final FeedRepo feedRepo = new FeedRepo();
    public final NewsRepo newsRepo = new NewsRepo();
    /**
     * Field initializers run in declaration order, so feedRepo exists before getFeeds is called.
     * feeds is also set before the constructor body passes it to switchMap.
     */
    public final LiveData<List<Feed>> feeds = feedRepo.getFeeds();
    public final LiveData<Resource<List<News>>> news;

    public NewsViewModel() {
        LiveData switchMap = Transformations.switchMap(this.feeds, new Function() {
            @Override
            public Object apply(Object o) {
                List list = (List) o;
                NewsRepo newsRepo = NewsViewModel.this.newsRepo;
                Intrinsics.checkNotNullExpressionValue(list, "items");
                return newsRepo.getNews(list);
            }
        });
        Intrinsics.checkNotNullExpressionValue(switchMap, "Transformations.switchMa\u2026Repo.getNews(items)\n    }");
        this.news = switchMap;
    }

    /**
     * Returns the process-wide Koin context, so this class resolves from the same container as the
     * rest of the app.
     */
    @Override
    public Koin getKoin() {
        return KoinContextHandler.INSTANCE.get();
    }
}
