/*
 * Adapter contract for StickyHeaderDecoration: maps items to header positions (-1 for none) and
 * creates and binds one header.
 */
package app.stickyheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class StickyAdapter<SVH extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getHeaderPosition(int itemPosition);

    public abstract void bindHeader(SVH holder, int headerPosition);

    public abstract SVH createHeader(ViewGroup parent);
}
