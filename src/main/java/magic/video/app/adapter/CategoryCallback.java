/*
 * Handles the category list response for VflyMagicActivity: it decodes the Base64 payload into a
 * JSON array, appends each category to the activity's list, shows the categories as tappable text
 * rows, and loads the first one's videos. Choosing a category resets the activity's paging state
 * before asking it for videos, so loading always starts from the first page.
 */
package magic.video.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.welletia.vfly_magicvideomagiceffectsmaker.VflyMagicVideo.VflyMagicActivity;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;

import java.io.IOException;

import magic.video.app.model.Category;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryCallback implements Callback<ResponseBody> {

    VflyMagicActivity activity;

    public CategoryCallback(VflyMagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx reply, or a status other than "200", is dropped without any message; only a
        // transport failure shows a toast.
        if (!response.isSuccessful()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            if (!jsonObject.getString("status").equals("200")) {
                return;
            }
            // The data field holds Base64 text that decodes to the category array.
            JSONArray jsonArray = new JSONArray(VflyApplication.decodeData(jsonObject.getJSONObject("payload").getString("data")));
            for (int i = 0; i < jsonArray.length(); i++) {
                Category category = new Category();
                category.id = jsonArray.getJSONObject(i).getString("cat_id");
                category.name = jsonArray.getJSONObject(i).getString("cat_name");
                // Appended, not replaced, so any categories already in the list stay.
                activity.categories.add(category);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // On a parse error, categories added so far stay, but no adapter is set and no videos
            // load.
            return;
        }
        activity.categoryList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row is a plain TextView built in code, with no layout resource.
                TextView text = new TextView(activity);
                text.setPadding(24, 16, 24, 16);
                return new RecyclerView.ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final Category category = activity.categories.get(position);
                ((TextView) holder.itemView).setText(category.name);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The category is captured at bind time, so a tap loads the one shown in
                        // that row.
                        show(category);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return activity.categories.size();
            }
        });
        if (!activity.categories.isEmpty()) {
            show(activity.categories.get(0));
        }
    }

    /** Loads the category's videos from the start. */
    void show(Category category) {
        activity.videos.clear();
        activity.offset = 0;
        // 0 until the first page arrives, so scrolling the old list cannot page meanwhile.
        activity.totalRecord = 0;
        activity.allLoaded = false;
        activity.isLoadingMore = false;
        // cat_id must be an integer string, or parseInt throws before any load starts.
        VflyMagicActivity.pageIndex = Integer.parseInt(category.id);
        activity.loadVideos(category.id);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
    }
}
