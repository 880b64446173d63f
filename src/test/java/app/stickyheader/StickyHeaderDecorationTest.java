package app.stickyheader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickyHeaderDecorationTest {

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    /** Twenty rows of 50px in sections of ten; remembers the section the sticky header shows. */
    static class Sections extends StickyAdapter<Holder, Holder> {
        int shownHeader = -1;

        public int getHeaderPosition(int itemPosition) {
            return itemPosition - itemPosition % 10;
        }

        public void bindHeader(Holder holder, int headerPosition) {
            shownHeader = headerPosition;
            ((TextView) holder.itemView).setText("Section " + headerPosition);
        }

        public Holder createHeader(ViewGroup parent) {
            return onCreateViewHolder(parent, 0);
        }

        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new Holder(view);
        }

        public void onBindViewHolder(Holder holder, int position) {
            ((TextView) holder.itemView).setText("Row " + position);
        }

        public int getItemCount() {
            return 20;
        }
    }

    private static void layoutAndDraw(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 200);
        list.draw(new Canvas(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void headerFollowsTheSectionOfTheFirstVisibleRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Sections adapter = new Sections();
        list.setAdapter(adapter);
        new StickyHeaderDecoration(adapter).setRecyclerView(list);

        layoutAndDraw(list);
        assertEquals(0, adapter.shownHeader);

        list.scrollToPosition(13);
        layoutAndDraw(list);
        assertEquals(10, adapter.shownHeader);
    }
}
