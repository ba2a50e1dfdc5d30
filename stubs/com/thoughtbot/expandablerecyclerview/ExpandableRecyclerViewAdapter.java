// Stand-in for thoughtbot expandable-recycler-view 1.x (not obtainable here; its jar uses the old support library), built on androidx RecyclerView: adapter showing groups
// (all collapsed at first) followed, when expanded, by their children.
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * Keeps each group's expanded flag in a boolean array and maps flat rows to groups and children by
 * walking that array. Unlike the library adapter, it has no onSaveInstanceState or
 * onRestoreInstanceState, so expanded groups are not kept across a restart. It also has no way to
 * set an expand or collapse listener, so only the group holder is told of a toggle.
 */
@SuppressWarnings("rawtypes")
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupViewHolder.OnGroupClickListener {

    public static final int GROUP_VIEW_TYPE = 2;
    public static final int CHILD_VIEW_TYPE = 1;

    private final List<? extends ExpandableGroup> groups;
    private final boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public List<? extends ExpandableGroup> getGroups() {
        return groups;
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        int index = groups.indexOf(group);
        return index >= 0 && expanded[index];
    }

    @Override
    public int getItemCount() {
        int count = groups.size();
        for (int i = 0; i < groups.size(); i++) {
            if (expanded[i]) {
                count += groups.get(i).getItemCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int flatPosition) {
        return locate(flatPosition)[1] < 0 ? GROUP_VIEW_TYPE : CHILD_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP_VIEW_TYPE) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPosition) {
        int[] pos = locate(flatPosition);
        ExpandableGroup group = groups.get(pos[0]);
        if (pos[1] < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, flatPosition, group);
            if (expanded[pos[0]]) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, flatPosition, group, pos[1]);
        }
    }

    @Override
    public boolean onGroupClick(int flatPosition) {
        return toggleGroup(flatPosition);
    }

    /** Expands or collapses the group at flatPosition; returns whether it is now expanded. */
    public boolean toggleGroup(int flatPosition) {
        int groupIndex = locate(flatPosition)[0];
        int groupFlatPosition = flatPositionOfGroup(groupIndex);
        int childCount = groups.get(groupIndex).getItemCount();
        expanded[groupIndex] = !expanded[groupIndex];
        if (childCount > 0) {
            if (expanded[groupIndex]) {
                notifyItemRangeInserted(groupFlatPosition + 1, childCount);
            } else {
                notifyItemRangeRemoved(groupFlatPosition + 1, childCount);
            }
        }
        notifyItemChanged(groupFlatPosition);
        return expanded[groupIndex];
    }

    /** Returns {groupIndex, childIndex} for a flat position; childIndex is -1 for the group row itself. */
    private int[] locate(int flatPosition) {
        int position = flatPosition;
        for (int i = 0; i < groups.size(); i++) {
            if (position == 0) {
                return new int[]{i, -1};
            }
            position--;
            if (expanded[i]) {
                int childCount = groups.get(i).getItemCount();
                if (position < childCount) {
                    return new int[]{i, position};
                }
                position -= childCount;
            }
        }
        throw new IndexOutOfBoundsException("No item at flat position " + flatPosition);
    }

    private int flatPositionOfGroup(int groupIndex) {
        int position = 0;
        for (int i = 0; i < groupIndex; i++) {
            position++;
            if (expanded[i]) {
                position += groups.get(i).getItemCount();
            }
        }
        return position;
    }
}
