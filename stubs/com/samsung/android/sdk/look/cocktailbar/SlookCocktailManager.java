// Stand-in for Samsung Slook edge-panel SDK (not obtainable here): the device's edge-panel host; it has one panel
// (id 1) for any provider and keeps the views last given to each panel.
package com.samsung.android.sdk.look.cocktailbar;

import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import java.util.HashMap;
import java.util.Map;

public final class SlookCocktailManager {
    private static SlookCocktailManager instance;

    private final Map<Integer, RemoteViews> contentViews = new HashMap<>();
    private final Map<Integer, RemoteViews> helpViews = new HashMap<>();
    private final Map<Integer, Integer> lastNotifiedViewIds = new HashMap<>();
    private int notifyCount;

    private SlookCocktailManager() {
    }

    public static synchronized SlookCocktailManager getInstance(Context context) {
        if (instance == null) {
            instance = new SlookCocktailManager();
        }
        return instance;
    }

    public int[] getCocktailIds(ComponentName provider) {
        return new int[]{1};
    }

    public synchronized void updateCocktail(int cocktailId, RemoteViews contentView, RemoteViews helpView) {
        contentViews.put(cocktailId, contentView);
        helpViews.put(cocktailId, helpView);
    }

    public synchronized void notifyCocktailViewDataChanged(int cocktailId, int viewId) {
        lastNotifiedViewIds.put(cocktailId, viewId);
        notifyCount++;
    }

    public synchronized RemoteViews getContentView(int cocktailId) {
        return contentViews.get(cocktailId);
    }

    public synchronized RemoteViews getHelpView(int cocktailId) {
        return helpViews.get(cocktailId);
    }

    /** Last view id notified for the panel, or 0 if none. */
    public synchronized int getLastNotifiedViewId(int cocktailId) {
        Integer id = lastNotifiedViewIds.get(cocktailId);
        return id == null ? 0 : id;
    }

    public synchronized int getNotifyCount() {
        return notifyCount;
    }
}
