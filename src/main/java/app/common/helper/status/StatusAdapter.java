/*
 * Shows file thumbnails loaded with Glide from local paths and forwards taps to an optional
 * OnItemClick, such as SavedItemClickListener. One showSave flag governs every row's save view, so
 * all rows of one adapter either show it or hide it.
 */
package app.common.helper.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welletia.vfly_magicvideomagiceffectsmaker.R;

import java.io.File;
import java.util.ArrayList;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.Holder> {

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public OnItemClick itemClickListener;
    public Context context;
    public ArrayList<String> paths;
    /**
     * Changing this later affects only rows bound after the change.
     */
    public boolean showSave;

    public StatusAdapter(Context context, ArrayList<String> paths, boolean showSave) {
        this.context = context;
        this.paths = paths;
        this.showSave = showSave;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public View save;

        public Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.iv_status);
            save = view.findViewById(R.id.tv_save);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.vfly_status_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Glide.with(context).load(new File(paths.get(position))).into(holder.thumb);
        holder.save.setVisibility(showSave ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With no listener set, a tap does nothing; the position is read at tap time so it
                // follows any moves after binding.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
