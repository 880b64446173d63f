/*
 * Contract for one view type in a delegate-based RecyclerView adapter: a delegate creates its
 * holders, says which items it claims, and binds those items.
 */
package com.zenleza.mockup.profile.redesign.userprofile.adapter.delegate;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public interface ItemDelegate<T> {
    @NotNull
    RecyclerView.ViewHolder createViewHolder(@NotNull ViewGroup viewGroup);

    /**
     * The position is passed as well as the item, so a delegate can decide by place in the list
     * and not only by item content.
     */
    boolean isForItem(T item, int position);

    void bindViewHolder(T item, int position, @NotNull RecyclerView.ViewHolder viewHolder);
}
