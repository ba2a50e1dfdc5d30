// Stand-in for Samsung Slook edge-panel SDK (not obtainable here): broadcast receiver of an edge panel; on COCKTAIL_UPDATE it calls onUpdate.
package com.samsung.android.sdk.look.cocktailbar;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class SlookCocktailProvider extends BroadcastReceiver {
    public static final String ACTION_COCKTAIL_UPDATE = "com.samsung.android.cocktail.action.COCKTAIL_UPDATE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_COCKTAIL_UPDATE.equals(intent.getAction())) {
            SlookCocktailManager manager = SlookCocktailManager.getInstance(context);
            int[] ids = manager.getCocktailIds(new ComponentName(context, getClass()));
            onUpdate(context, manager, ids);
        }
    }

    public void onUpdate(Context context, SlookCocktailManager cocktailManager, int[] cocktailIds) {
    }
}
