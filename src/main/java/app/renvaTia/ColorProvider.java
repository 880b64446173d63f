/*
 * Supplies background colors for a list item at rest, while dragged, and as drop target.
 */
package app.renvaTia;

import androidx.recyclerview.widget.RecyclerView;

public interface ColorProvider {

    int getNormalColor(RecyclerView.ViewHolder viewHolder);

    int getSelectedColor(RecyclerView.ViewHolder viewHolder);

    int getTargetColor(RecyclerView.ViewHolder viewHolder);

}
