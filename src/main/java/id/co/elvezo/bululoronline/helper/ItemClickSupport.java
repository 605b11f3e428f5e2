/*
 * Gives the rows of a RecyclerView one shared click listener that turns a click into an adapter
 * position. addTo registers the attach listener once. setOnItemClickListener can be called then or
 * later, since the listener is read at click time.
 */
package id.co.elvezo.bululoronline.helper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds item clicks to a RecyclerView: each attached row reports its position to the listener.
 */
public class ItemClickSupport {

    private final RecyclerView recyclerView;
    /**
     * Clicks are ignored while this is null.
     */
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position is looked up at click time, so it stays correct after items move.
                int position = recyclerView.getChildAdapterPosition(v);
                // NO_POSITION comes back for a row that is no longer bound to an adapter position,
                // and such clicks are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClicked(recyclerView, position, v);
                }
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Setting the listener on attach covers rows created later and recycled ones, and it
        // overwrites any click listener a row view already had.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Each call makes a new instance with its own attach listener.
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    /**
     * Returns this so it can be chained after addTo.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
