/*
 * Watches children added to the ViewGroup it is attached to and turns on adjustViewBounds for each
 * ImageView, so the image keeps its aspect ratio when resized.
 */
package app.feeds.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class AdMediaHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ((ImageView) child).setAdjustViewBounds(true);
        }
    }
}
