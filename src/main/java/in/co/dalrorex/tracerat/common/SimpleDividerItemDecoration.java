/*
 * Puts a fixed gap, read from a dimension resource, below every RecyclerView item except the last
 * by setting the bottom of its offset rectangle.
 */
package in.co.dalrorex.tracerat.common;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.co.dalrorex.tracerat.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * height
     */
    private final int decorationHeight;
    private Context context;

    public SimpleDividerItemDecoration(Context context) {

        this.context = context;

        decorationHeight = context.getResources().getDimensionPixelSize(R.dimen.decoration_height);
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        if( parent==null || view==null ) return;

        int itemPosition = parent.getChildAdapterPosition(view);

        // This is the last item's index: with 5 items it is 4, so positions 0–3 get the gap and 4
        // does not; a view with no adapter position (-1) gets none.
        int itemCount = parent.getAdapter().getItemCount()-1;

        // no divider below the last item
        if (itemPosition >= 0 && itemPosition < itemCount) {
             outRect.bottom = decorationHeight;
        }
    }
}
