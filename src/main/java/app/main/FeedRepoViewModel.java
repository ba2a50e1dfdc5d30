package app.main;

import androidx.lifecycle.ViewModel;

import com.brinelio.rssreader.models.db.FeedRepo;

import app.request.AppUtils;

import org.koin.core.Koin;
import org.koin.core.KoinComponent;

public final class FeedRepoViewModel extends ViewModel implements KoinComponent {
    public final FeedRepo feedRepo = new FeedRepo();

    @Override
    public Koin getKoin() {
        return AppUtils.getGlobalKoin();
    }
}
