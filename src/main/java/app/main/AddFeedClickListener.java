/*
 * Handles the confirm button of the add-feed dialog. It reads the title, subtitle and URL fields
 * from the dialog's view and checks them. A valid entry becomes a new Feed passed to the activity
 * view model's feedRepo.addDeleteFeed. A rejected entry shows a toast naming the problem.
 */
package app.main;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brinelio.rssreader.models.data.Feed;
import com.brinelio.rssreader.views.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AddFeedClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        View titleView = this.view.findViewById(com.brinelio.rssreader.R.id.title);
        Intrinsics.checkNotNullExpressionValue(titleView, "v.findViewById<EditText>(R.id.title)");
        String title = ((EditText) titleView).getText().toString();
        View subtitleView = this.view.findViewById(com.brinelio.rssreader.R.id.subtitle);
        Intrinsics.checkNotNullExpressionValue(subtitleView, "v.findViewById<EditText>(R.id.subtitle)");
        String subtitle = ((EditText) subtitleView).getText().toString();
        View urlView = this.view.findViewById(com.brinelio.rssreader.R.id.url);
        Intrinsics.checkNotNullExpressionValue(urlView, "v.findViewById<EditText>(R.id.url)");
        String url = ((EditText) urlView).getText().toString();
        Context applicationContext;
        int messageId;
        // isBlank treats whitespace-only text as blank. A title of "   " or an empty URL gives the
        // fields_required toast. The subtitle is not checked, so it may be empty.
        if (!StringsKt.isBlank(title) && !StringsKt.isBlank(url)) {
            if (StringsKt.startsWith(url, "https://", false) || StringsKt.startsWith(url, "http://", false)) {
                Feed feed = new Feed(0, title, subtitle, url, false);
                FeedRepoViewModel viewModel = this.activity.viewModel;
                if (viewModel != null) {
                    Intrinsics.checkNotNullParameter(feed, "feed");
                    viewModel.feedRepo.addDeleteFeed(feed);
                    return;
                }
                // Reached only when the activity's view model is null. The feed is then not added
                // and an UninitializedPropertyAccessException is thrown.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            applicationContext = this.activity.getApplicationContext();
            messageId = com.brinelio.rssreader.R.string.url_start;
        } else {
            applicationContext = this.activity.getApplicationContext();
            messageId = com.brinelio.rssreader.R.string.fields_required;
        }
        Toast.makeText(applicationContext, messageId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The view must be the dialog's inflated layout containing the title, subtitle and url fields,
     * which are looked up on each click.
     */
    public AddFeedClickListener(MainActivity mainActivity, View view) {
        this.activity = mainActivity;
        this.view = view;
    }

    public final MainActivity activity;
    public final View view;
}
