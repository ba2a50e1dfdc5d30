// Stand-in for thoughtbot expandable-recycler-view 1.x (not obtainable here; its jar uses the old support library), built on androidx RecyclerView: view holder of a child row.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
