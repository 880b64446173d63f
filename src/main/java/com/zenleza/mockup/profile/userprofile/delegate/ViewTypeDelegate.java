/*
 * Contract over items of type T: isForViewType tests a position, onCreateViewHolder builds a
 * RecyclerView.ViewHolder for a parent, and onBindViewHolder fills a holder from the items at a
 * position.
 */
package com.zenleza.mockup.profile.userprofile.delegate;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public interface ViewTypeDelegate<T> {
    boolean isForViewType(T items, int position);

    @NotNull
    RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent);

    void onBindViewHolder(T items, int position, @NotNull RecyclerView.ViewHolder holder);
}
