/*
 * Lists videos with title, views, size and thumbnail, and can add a spinner footer while more
 * load. The footer is one shared VideoItem told apart by identity, so view type 1 is the footer
 * and view type 0 is a video.
 */
package magic.video.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welletia.vfly_magicvideomagiceffectsmaker.R;

import java.util.ArrayList;
import java.util.List;

import magic.video.app.model.VideoItem;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface AdapterListener {
        void onVideoClick(VideoItem item);
    }

    /** The loading footer's placeholder item. */
    public static final VideoItem LOADING = new VideoItem();
    /**
     * Static, so every instance sends taps to whichever listener was set last.
     */
    public static AdapterListener listener;
    public ArrayList<VideoItem> items = new ArrayList<>();
    public boolean isLoadingAdded;
    Context context;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    public void addLoadingItem() {
        // The flag stops later calls from adding a second footer.
        if (!isLoadingAdded) {
            isLoadingAdded = true;
            items.add(LOADING);
            notifyItemInserted(items.size() - 1);
        }
    }

    public void addItems(List<VideoItem> list) {
        items.addAll(list);
        // notifyDataSetChanged rebinds every row, not only the new ones.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Compared by reference, so another VideoItem with empty fields is still a video row.
        return items.get(position) == LOADING ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is a bare ProgressBar, which is why binding returns early for it rather than
        // looking up the video views.
        View view = viewType == 1 ? new ProgressBar(context)
                : LayoutInflater.from(context).inflate(R.layout.vfly_video_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoItem item = items.get(position);
        if (item == LOADING) {
            return;
        }
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.txt_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.txt_views)).setText(item.views);
        ((TextView) view.findViewById(R.id.txt_size)).setText(item.imageSize);
        Glide.with(context).load(item.thumb).into((ImageView) view.findViewById(R.id.img_thumb));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is captured at bind time, so a tap reports the video shown in that row.
                listener.onVideoClick(item);
            }
        });
    }
}
