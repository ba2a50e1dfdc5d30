/*
 * Holds a FeedRepo created with the view model and exposes the global Koin container for
 * injection. That container is looked up again on every getKoin call.
 */
package app.main;

import androidx.lifecycle.ViewModel;

import com.brinelio.rssreader.models.db.FeedRepo;

import org.koin.core.Koin;
import org.koin.core.KoinComponent;
import org.koin.core.context.KoinContextHandler;

public final class FeedRepoViewModel extends ViewModel implements KoinComponent {
    public final FeedRepo feedRepo = new FeedRepo();

    @Override
    public Koin getKoin() {
        return KoinContextHandler.INSTANCE.get();
    }
}
