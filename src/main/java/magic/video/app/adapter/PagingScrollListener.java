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
        if (shown != null && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
            onLoadMore();
            // A load started now waits until its answer changes the list shown.
            waitAdapter = shown;
            waitCount = shown.getItemCount();
        }
    }

    public boolean isLoading() {
        return shown == waitAdapter && shown.getItemCount() == waitCount;
    }

    public abstract void onLoadMore();
}
