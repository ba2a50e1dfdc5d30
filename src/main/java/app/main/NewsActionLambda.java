/*
 * Kotlin-style one-argument function that acts on a News item for a MainFragment, chosen by kind:
 * 0 opens the item's URL through the fragment, and 1 starts a system chooser to share the item as
 * plain text. Both cases do nothing while the fragment is not added, and both return Unit.
 */
package app.main;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.brinelio.rssreader.models.data.News;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NewsActionLambda extends Lambda<Unit> implements Function1<Object, Unit> {

    public final int kind;

    public final Object fragment;

    @Override
    public final Unit invoke(final Object o) {
        switch (this.kind) {
            case 0:
                final News news = (News) o;

                // Checking isAdded keeps the fragment from opening a URL or starting an activity
                // when it is detached from its host.
                if (((MainFragment) fragment).isAdded()) {
                    ((MainFragment) fragment).openUrl(news.getUrl());
                }

                return Unit.INSTANCE;

            case 1:
                final News sharedNews = (News) o;

                if (((MainFragment) fragment).isAdded()) {
                    final Fragment host = (MainFragment) fragment;
                    final Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    // The share puts the title in the subject and the URL in the body.
                    intent.putExtra("android.intent.extra.SUBJECT", sharedNews.getTitle());
                    intent.putExtra("android.intent.extra.TEXT", sharedNews.getUrl());
                    // createChooser shows the picker each time, with the share_with string as its
                    // title.
                    host.startActivity(Intent.createChooser(intent, host.getString(com.brinelio.rssreader.R.string.share_with)));
                }

                return Unit.INSTANCE;

            default:
                // Any other kind throws a NullPointerException.
                throw null;
        }
    }

    public NewsActionLambda(final int kind, final Object object) {
        // The super call sets the function's arity to 1.
        super(1);
        this.kind = kind;
        this.fragment = object;
    }

}
