/*
 * Asks for the next page when a user scroll brings the list within two items of its end. A load
 * then counts as pending until the shown adapter changes or its item count does.
 */
package magic.video.app.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PagingScrollListener extends RecyclerView.OnScrollListener {

    GridLayoutManager layoutManager;
    RecyclerView.Adapter shown, waitAdapter;
    int waitCount;

    public PagingScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        shown = recyclerView.getAdapter();
        // Only a scroll asks for a page, not the layout pass (0, 0) after the list changes.
        if (shown != null && (dx != 0 || dy != 0) && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
            onLoadMore();
            // A load started now waits until its answer changes the list shown.
            waitAdapter = shown;
            waitCount = shown.getItemCount();
        }
    }

    public boolean isLoading() {
        // True while the same adapter still holds the count from when the load began, so a page
        // taking 20 items to 30 ends it.
        return shown == waitAdapter && shown.getItemCount() == waitCount;
    }

    public abstract void onLoadMore();
}
