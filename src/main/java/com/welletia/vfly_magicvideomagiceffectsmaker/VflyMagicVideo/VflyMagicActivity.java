/*
 * Lists video templates from the remote API in a two-column grid, loading them one page at a time
 * as the user scrolls. A tapped template becomes the inputs for VflyChangeImageActivity. onCreate
 * wires the views, hands the category request to CategoryCallback and writes the bundled blank.png
 * to the app's working file. loadVideos fetches one page at the current offset, and the scroll
 * listener advances offset before calling it again; offset, totalRecord, allLoaded and
 * isLoadingMore carry the paging state between those calls. onVideoClick does its network calls
 * and download on a background thread and then starts the next screen on the UI thread.
 */
package com.welletia.vfly_magicvideomagiceffectsmaker.VflyMagicVideo;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welletia.vfly_magicvideomagiceffectsmaker.R;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApiService;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;

import common.utils.AdUtils;

import magic.video.app.adapter.CategoryCallback;
import magic.video.app.adapter.PagingScrollListener;
import magic.video.app.adapter.VideoListAdapter;

import magic.video.app.model.Category;
import magic.video.app.model.VideoItem;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives taps from VideoListAdapter through onVideoClick, after registering itself as the
 * adapter's static listener each time a page arrives.
 */
public class VflyMagicActivity extends AppCompatActivity implements VideoListAdapter.AdapterListener {

    public RecyclerView categoryList,videoList;
    public ArrayList<Category> categories=new ArrayList();
    public ArrayList<VideoItem> videos = new ArrayList<>();
    public ArrayList<VideoItem> pageVideos = new ArrayList<VideoItem>();
    /**
     * Static, so the scroll listener and the response callbacks reach the same instance; it is
     * replaced only when a first page, not a load-more page, arrives.
     */
    public static VideoListAdapter adapter;
    public LinearLayout noVideoLayout;
    public ImageView backButton;
    /**
     * Reset to 0 in every onCreate and sent as the category id when more videos are requested.
     */
    public static int pageIndex;
    public boolean hasLoadingItem = false, allLoaded = false;
    /**
     * offset is the index of the first record in the next request and moves in steps of pageSize.
     * totalRecord comes from the server's pager and stays 0 until a page has been parsed, which
     * keeps onLoadMore from firing.
     */
    public int offset, pageSize = 10, pageNumber, totalRecord;
    public boolean isLoadingMore;
    public static String storedValueE;
    public static String storedValueF;
    public static String storedValueG;
    public static String storedValueH;
    public static String storedValueI;
    public static String storedValueJ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vfly_magic);

        pageIndex = 0;
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        categoryList = findViewById(R.id.rv_catgory);
        GridLayoutManager glm = new GridLayoutManager(this, 2);

        AdUtils.loadBanner(VflyMagicActivity.this, findViewById(R.id.buttom_banner));
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        videoList = findViewById(R.id.rv_videolst);
        noVideoLayout = findViewById(R.id.text_novid);
        videoList.setHasFixedSize(true);
        // The same grid manager is also handed to PagingScrollListener below, so the list and the
        // listener share one layout.
        videoList.setLayoutManager(glm);
        videoList.addOnScrollListener(new PagingScrollListener(glm) {
            @Override
            public void onLoadMore() {
                // No request is made once every record has been loaded, none while one is already
                // running, and none before a first page has set totalRecord.
                if (!allLoaded && !isLoading() && totalRecord != 0) {
                    hasLoadingItem = true;
                    isLoadingMore = true;
                    // The footer is added before the request, and the response or failure handler
                    // takes it away again.
                    adapter.addLoadingItem();
                    // Advances one page, for example from 0 to 10, before loadVideos reads offset.
                    offset += pageSize;
                    loadVideos(pageIndex+"");
                }
            }
        });
        // Categories scroll sideways in a single row.
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        if (AdUtils.isNetworkAvailable(VflyMagicActivity.this)) {
            // CategoryCallback receives this activity and handles the category answer.
            VflyApiService.getApi().getCategories("201", "-1").enqueue(new CategoryCallback(this));
        } else {
            AdUtils.showNoInternetMessage(VflyMagicActivity.this);
        }

        // Copies the bundled blank.png into VflyApplication.blankImageFile, overwriting any
        // earlier copy each time the screen is created.
        AssetManager assetManager=getResources().getAssets();
        InputStream istr=null;
        Bitmap blank = null;
        try {
            istr=assetManager.open("blank.png");
            try {
                blank = BitmapFactory.decodeStream(istr);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            istr.close();

        }catch (IOException ioe)
        {
            ioe.printStackTrace();
        }

        // The directories are made first because FileOutputStream does not create missing parent
        // folders.
        if (! VflyApplication.baseDir.exists()){
            VflyApplication.baseDir.mkdirs();
        }
        if (! VflyApplication.workDir.exists()){
            VflyApplication.workDir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            if(VflyApplication.blankImageFile.exists())
                VflyApplication.blankImageFile.delete();

            out = new FileOutputStream(VflyApplication.blankImageFile);
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            blank.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }



    }



    /**
     * Requests pageSize records starting at offset. A first page fills a new adapter, and a
     * load-more page appends to the current one. A non-successful HTTP answer or a status other
     * than "200" shows the empty-state layout, while parse errors are only printed and leave the
     * views as they were.
     */
    public final void loadVideos(String categoryId) {
        if (AdUtils.isNetworkAvailable(VflyMagicActivity.this)) {
            VflyApiService.getApi().getVideos("201", categoryId, offset + "", pageSize + "").enqueue(
                    new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                if (isLoadingMore) {
                                    // Drop the loading footer that was appended for the next page
                                    adapter.isLoadingAdded = false;
                                    int lastPosition = adapter.items.size() - 1;
                                    if (adapter.items.get(lastPosition) != null) {
                                        adapter.items.remove(lastPosition);
                                        adapter.notifyItemRangeRemoved(lastPosition, 1);
                                    }
                                    hasLoadingItem = false;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(
                                            response.body().string()
                                    );
                                    JSONObject payload_object = jsonObject.getJSONObject("payload");
                                    JSONObject pager_object = jsonObject.getJSONObject("pager");
                                    // Refreshed from every page, so the end-of-list check below
                                    // always uses the latest server count.
                                    totalRecord = Integer.parseInt(pager_object.getString("totalRecord"));
                                    String status = jsonObject.getString("status");
                                    jsonObject.getString("message");

                                    if (status.equals("200")) {
                                        // VflyApplication.decodeData turns the payload's data
                                        // string into JSON array text, with one object per video.
                                        String data = VflyApplication.decodeData(payload_object.getString("data"));
                                        // pageVideos holds only the current page, so it is emptied
                                        // before parsing, while videos keeps every item loaded so
                                        // far.
                                        pageVideos.clear();
                                        JSONArray jsonArray = new JSONArray(data);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject video_object = jsonArray.getJSONObject(i);
                                            VideoItem item = new VideoItem();
                                            item.id = video_object.getString("video_id");
                                            item.title = video_object.getString("video_name");
                                            item.videoUrl = video_object.getString("video_path");
                                            item.thumb = video_object.getString("video_thumb");
                                            item.image = video_object.getString("video_bkgrd");

                                            // Size arrives in bytes, shown in megabytes
                                            double size =
                                                    Integer.parseInt(
                                                            video_object.getString("video_bkgrd_size")) / 1024.0 / 1024.0;
                                            // For example, a video_bkgrd_size of "5242880" gives
                                            // 5242880 / 1024 / 1024 = 5.0, shown as "5.00 MB".
                                            // String.format uses the default locale, so the
                                            // decimal separator can be a comma.
                                            item.imageSize = String.format("%.2f", size) + " MB";
                                            item.views = video_object.getString("views");
                                            item.downloads = video_object.getString("downloads");
                                            item.premium = video_object.getString("is_premium");
                                            videos.add(item);
                                            pageVideos.add(item);
                                        }

                                        noVideoLayout.setVisibility(View.GONE);
                                        videoList.setVisibility(View.VISIBLE);

                                        // A first page replaces the adapter, which drops items
                                        // from any earlier load; a load-more page keeps the
                                        // adapter and appends to it.
                                        if (!isLoadingMore) {
                                            adapter = new VideoListAdapter(VflyMagicActivity.this);
                                            videoList.setAdapter(adapter);
                                        }
                                        adapter.addItems(pageVideos);
                                        adapter.notifyDataSetChanged();
                                        VideoListAdapter.listener = VflyMagicActivity.this;
                                        // Adds a new footer while more records remain. With
                                        // pageSize 10 and totalRecord 25, offsets 0 and 10 add a
                                        // footer (25 >= 10, 25 >= 20), but offset 20 fails 25 >=
                                        // 30 and sets allLoaded. A totalRecord of 10 or less sets
                                        // allLoaded on the first page.
                                        if (totalRecord > pageSize && totalRecord >= (offset + pageSize)) {
                                            adapter.addLoadingItem();
                                        } else {
                                            allLoaded = true;
                                        }

                                    } else {
                                        noVideoLayout.setVisibility(View.VISIBLE);
                                        videoList.setVisibility(View.GONE);
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                noVideoLayout.setVisibility(View.VISIBLE);
                                videoList.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            if (isLoadingMore) {
                                // Drop the footer and step back, so the next scroll asks for this
                                // page again.
                                adapter.isLoadingAdded = false;
                                int lastPosition = adapter.items.size() - 1;
                                adapter.items.remove(lastPosition);
                                adapter.notifyItemRemoved(lastPosition);
                                hasLoadingItem = false;
                                // For example, a failed request at offset 20 returns offset to 10,
                                // and the next onLoadMore adds pageSize again to ask for 20.
                                offset -= pageSize;
                            }
                            Toast.makeText(VflyMagicActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            AdUtils.showNoInternetMessage(VflyMagicActivity.this);
        }
    }
    @Override
    public void onBackPressed() {
        // Back, whether from the system button or from img_back, just finishes this activity.
        finish();
    }

    @Override
    public void onVideoClick(final VideoItem item) {
        // Without a network the tap only shows the message, and no thread is started.
        if (!AdUtils.isNetworkAvailable(VflyMagicActivity.this)) {
            AdUtils.showNoInternetMessage(VflyMagicActivity.this);
            return;
        }
        // Records a view, then fetches the template and its background video off the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The view is recorded before anything else. Its payload is parsed but
                    // discarded, so a bad answer here still ends the whole chain through the catch
                    // below.
                    data(VflyApiService.getApi().recordVideoView(item.id));
                    JSONObject detail = new JSONObject(data(VflyApiService.getApi().getVideoDetail(item.id)));
                    JSONObject link = new JSONObject(data(VflyApiService.getApi().getDownloadLink(item.id)));
                    // Saved as the item's id plus ".mp4" in VflyApplication.downloadDirectory,
                    // replacing any file of that name. The download finishes before the intent is
                    // built, so VideoBackPath points at a complete file.
                    File back = new File(VflyApplication.downloadDirectory, item.id + ".mp4");
                    FileUtils.copyURLToFile(new URL(link.getString("video_url")), back);
                    // The extras carry the strings from the detail answer: image count, ffmpeg
                    // command, first image, resolution and image ratio, plus the list item's own
                    // video URL.
                    final Intent intent = new Intent(VflyMagicActivity.this, VflyChangeImageActivity.class);
                    intent.putExtra("videoUrl", item.videoUrl);
                    intent.putExtra("vdTotalImage", detail.getString("total_image"));
                    intent.putExtra("vdFfCmd", detail.getString("ffmpeg_cmd"));
                    intent.putExtra("FirstImg", detail.getString("first_img"));
                    intent.putExtra("VideoBackPath", back.getAbsolutePath());
                    intent.putExtra("vdVideoResolution", detail.getString("video_resolution"));
                    intent.putExtra("vdImgRatio", detail.getString("img_ratio"));
                    // The launch is posted to the UI thread because this code runs on the worker
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    // Any failure in the chain is only printed; the user stays on this screen and
                    // sees no message.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /** Runs the call and returns its answer's decoded payload data. */
    static String data(Call<ResponseBody> call) throws IOException, JSONException {
        // execute() is synchronous, so this must run off the main thread, as onVideoClick does.
        // For a non-successful HTTP status Retrofit's body() is null and the chained string() call
        // throws, and a missing payload or data key throws JSONException.
        return VflyApplication.decodeData(new JSONObject(call.execute().body().string()).getJSONObject("payload").getString("data"));
    }


}
