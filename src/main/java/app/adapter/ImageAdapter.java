/*
 * Shows a row of picture slots from a list of file paths, each slot either a picture loaded with
 * Glide or an add marker, and reports the tapped slot to an ImageAdapterListener. The caller's
 * list is kept, not copied, so changes to it show only after the adapter is notified.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welletia.vfly_magicvideomagiceffectsmaker.R;

import java.io.File;
import java.util.ArrayList;

// The row of image slots; a slot whose path is "null" is empty.
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    public Context context;
    public ArrayList<String> paths;
    /**
     * Must be set before the first tap, because clicks call it with no null check.
     */
    public ImageAdapterListener listener;

    public ImageAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.vfly_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String path = paths.get(position);
        boolean empty = path.equals("null");
        // Both branches set the marker and the image, because a recycled holder still carries the
        // previous slot's state; clearing the drawable keeps an old picture out of an empty slot.
        holder.add.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) holder.image.setImageDrawable(null);
        else Glide.with(context).load(new File(path)).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it stays right if slots moved after
                // binding.
                listener.onImageClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView add;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.slot_image);
            add = view.findViewById(R.id.slot_add);
        }
    }

    public interface ImageAdapterListener {
        void onImageClick(int position);
    }
}
