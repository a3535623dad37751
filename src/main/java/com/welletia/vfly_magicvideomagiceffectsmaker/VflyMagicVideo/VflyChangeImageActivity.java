/*
 * Lets the user fill a fixed number of image slots for a video template, previews a video, and
 * renders the final clip by running an FFmpeg command built from a template passed in the intent.
 * Each slot starts as the literal string "null" and is filled through a pick, interstitial ad,
 * then crop round trip, and export goes ahead only when no "null" slot remains. Export picks a
 * timestamped output path, optionally downloads the "FirstImg" URL first, substitutes placeholders
 * in the "vdFfCmd" template, and runs FFmpeg while a progress overlay blocks back navigation. The
 * ExoPlayer preview is built in onCreate or onResume and released in onPause. On success, temp and
 * cache folders are deleted and the status screen opens after an interstitial.
 */
package com.welletia.vfly_magicvideomagiceffectsmaker.VflyMagicVideo;

import Jni.FFmpegCmd;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welletia.vfly_magicvideomagiceffectsmaker.R;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflySaveShare.VflyStatusViewActivity;
import com.welletia.vfly_magicvideomagiceffectsmaker.Vfly_CropImg.VflyCropActivity;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import app.adapter.ImageAdapter;
import app.ads.AdManager;
import common.utils.AdUtils;
import ffmpeg.FfmpegProgressHandler;
import ffmpeg.FfmpegProgressListener;
import media.TrackIndexFinder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VflyChangeImageActivity extends AppCompatActivity implements Player.EventListener {
    /**
     * Slot index chosen in the picker; it is held across the gallery result (request 1) and the
     * crop result (request 7) so the cropped path lands in the same slot.
     */
    public static int selectedIndex;
    /**
     * Set true in onCreate and recomputed by the export scan; with zero slots the scan does not
     * run and the previous value decides.
     */
    public static boolean allImagesSelected;
    public ProgressBar loadingBar;
    public SimpleExoPlayerView playerView;
    public RecyclerView imageList;
    /**
     * One entry per template image, either the literal "null" for an empty slot or a cropped image
     * path; entry i fills the placeholder "{img_url(i+1)}".
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ImageAdapter imageAdapter;
    public AppCompatTextView progressText;
    public ProgressBar createProgress;
    public LinearLayout createLayout;
    public SimpleExoPlayer player;
    public TrackSelector trackSelector;
    public DefaultLoadControl loadControl;
    public DefaultBandwidthMeter bandwidthMeter;
    public AdaptiveTrackSelection.Factory trackSelectionFactory;
    /**
     * Set when export starts and read both by buildCommand and by the success handler that opens
     * the result screen.
     */
    public String outputPath = "";
    /**
     * firstImageUrl is the trimmed "FirstImg" extra, where empty means use the app's default
     * image; otherwise customImagePath receives the downloaded file and feeds "{def_img}".
     */
    public String firstImageUrl, customImagePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vfly_change_image);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        allImagesSelected = true;

        AdUtils.loadBanner(this, findViewById(R.id.buttom_banner));

        loadingBar = findViewById(R.id.chngvide_pro);
        loadingBar.setVisibility(View.VISIBLE);

        progressText = findViewById(R.id.tv_creat_persntage);
        createProgress = findViewById(R.id.progress_create);
        createLayout = findViewById(R.id.LL_create);
        // The overlay stays hidden until runFfmpeg shows it. Its empty click listener makes it
        // clickable, so it consumes taps meant for the views underneath while a render runs.
        createLayout.setVisibility(View.GONE);
        createLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        playerView = findViewById(R.id.chngvide_view);
        // Hidden until the player reports STATE_READY in onPlayerStateChanged, while the loading
        // bar shows instead.
        playerView.setVisibility(View.GONE);

        imageList = findViewById(R.id.rv_userimag);
        imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        findViewById(R.id.chngeimg_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.img_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the first empty slot. For example, ["a", "null", "c"] shows the toast
                // and returns at i = 1, so no directories or output path are touched.
                for (int i = 0; i < imagePaths.size(); i++) {
                    if (imagePaths.get(i).equalsIgnoreCase("null")) {
                        allImagesSelected = false;
                        Toast.makeText(VflyChangeImageActivity.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        allImagesSelected = true;
                    }
                }

                if (allImagesSelected) {
                    if (!VflyApplication.rootDirectory.exists()) {
                        VflyApplication.rootDirectory.mkdir();
                    }
                    if (!VflyApplication.outputDirectory.exists()) {
                        VflyApplication.outputDirectory.mkdirs();
                    }
                    String outputName = "MagicVideo_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4";
                    File outputFile = new File(VflyApplication.outputDirectory, outputName);
                    // Stored in the field because the download path finishes asynchronously and
                    // still needs this path in onPostExecute.
                    outputPath = outputFile.getAbsolutePath();

                    firstImageUrl = getIntent().getStringExtra("FirstImg").trim();

                    // matches("") is true only for the empty string. In that case the command runs
                    // right away with the default image; otherwise the download runs first and the
                    // render continues from onPostExecute.
                    if (firstImageUrl.matches("")) {
                        String commandGlobal = getIntent().getStringExtra("vdFfCmd");
                        String command = buildCommand(commandGlobal, outputPath);
                        runFfmpeg(command, outputPath);
                    } else {
                        new ImageDownloadTask().execute(new String[]{firstImageUrl});
                    }
                }
            }
        });

        // The "vdTotalImage" extra is a numeric string that sets how many "null" slots the adapter
        // shows.
        int vdTotalImage = Integer.parseInt(getIntent().getStringExtra("vdTotalImage"));
        for (int i = 0; i < vdTotalImage; i++) {
            imagePaths.add("null");
        }
        imageAdapter = new ImageAdapter(this, imagePaths);
        imageList.setAdapter(imageAdapter);
        imageAdapter.listener = new ImageAdapter.ImageAdapterListener() {
            @Override
            public void onImageClick(int position) {
                // Remembered here because onActivityResult only receives the request code, not the
                // tapped position.
                selectedIndex = position;
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(intent, "Select a Picture"), 1);
            }

        };

        // onResume also calls initPlayer, but its null check skips it right after onCreate, so the
        // player is built once per start.
        initPlayer();
    }

    /**
     * Downloads the URL in params[0] into downloadDirectory, naming the file after the text
     * following the last '/'. It returns the saved path, or null on any exception. onPostExecute
     * then runs on the UI thread to start the render.
     */
    public class ImageDownloadTask extends AsyncTask {
        public String fileName, dest;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] urls1) {
            String[] params = (String[]) urls1;
            try {
                URL url = new URL(params[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = conexion.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8_192);
                // Output stream
                fileName = params[0].substring(params[0].lastIndexOf('/') + 1, params[0].length());
                dest = VflyApplication.downloadDirectory.getAbsolutePath() + File.separator;
                File file = new File(dest);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // FileOutputStream replaces any earlier file with the same name in this folder.
                OutputStream output = new FileOutputStream(dest + fileName);

                byte data[] = new byte[1024];

                long total = 0;
                int count;

                // Copies the data in 1024-byte chunks. The published percentage is total * 100 /
                // length, so 512 bytes of 2048 gives 25, but onProgressUpdate ignores these
                // values.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();

                return dest + fileName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only after an exception; onPostExecute treats null as failure.
            return null;
        }

        @Override
        public void onProgressUpdate(Object[] progress) {
        }

        @Override
        public void onPostExecute(Object filePath) {
            // On failure the overlay was never shown, so the user can simply press export again.
            if (filePath == null) {
                Toast.makeText(VflyChangeImageActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            // This must be set before buildCommand, which reads it for "{def_img}" in this branch.
            customImagePath = (String) filePath;
            String commandGlobal = getIntent().getStringExtra("vdFfCmd");
            String command = buildCommand(commandGlobal, outputPath);
            runFfmpeg(command, outputPath);
        }
    }

    // fills the placeholders of the command template
    public String buildCommand(String commandGlobal, String outputPath) {
        // Slot 0 fills "{img_url1}", slot 1 "{img_url2}", and so on. String.replace changes every
        // occurrence, and placeholders with no matching slot stay as written.
        for (int i = 0; i < imagePaths.size(); i++) {
            commandGlobal = commandGlobal.replace("{img_url" + (i + 1) + "}", imagePaths.get(i));
        }
        // The two branches differ only in what fills "{def_img}". The token "©&-acodec" is removed
        // before every remaining "&" becomes a space, because reversing the order would stop that
        // token from matching. The template therefore uses "&" as its argument separator, and
        // runFfmpeg splits the result on spaces.
        if (firstImageUrl.matches("")) {
            commandGlobal = commandGlobal.replace("{video_url}", getIntent().getStringExtra("VideoBackPath")).replace("{dest_url}", outputPath).replace("©&-acodec", "").replace("&", " ");
            commandGlobal = commandGlobal.replace("{def_img}", VflyApplication.defaultImage.getAbsolutePath());
        } else {
            commandGlobal = commandGlobal.replace("{video_url}", getIntent().getStringExtra("VideoBackPath")).replace("{dest_url}", outputPath).replace("©&-acodec", "").replace("&", " ");
            commandGlobal = commandGlobal.replace("{def_img}", customImagePath);
        }
        return commandGlobal;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery result is turned into a file path through the MediaStore DATA column. If no
        // row or path comes back, the method returns without changing any slot.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();
            if (selectedImageUri != null) {
                String imgPath = null;
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        imgPath = cursor.getString(columnIndex);
                    }
                    cursor.close();
                } else {
                    Toast.makeText(VflyChangeImageActivity.this, "Cursor null" + filePathColumn, Toast.LENGTH_SHORT).show();
                }
                String selectedPath = imgPath;
                if (selectedPath == null) {
                    return;
                }
                // The crop screen opens only when the interstitial reports completion. It receives
                // the path, the slot index and the template's resolution and ratio extras, and it
                // returns under request code 7.
                AdManager.adCallback = new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(VflyChangeImageActivity.this, VflyCropActivity.class);
                        intent.putExtra("path", selectedPath);
                        intent.putExtra("posi", selectedIndex);
                        intent.putExtra("vdVideoResolution", getIntent().getStringExtra("vdVideoResolution"));
                        intent.putExtra("vdImgRatio", getIntent().getStringExtra("vdImgRatio"));
                        startActivityForResult(intent, 7);
                    }
                };
                AdManager.showInterstitial();
            }
        }
        // The crop screen returns the final path under "finlpath". That path replaces the slot's
        // value, and the whole list is redrawn.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            String croppedImagePath = data.getStringExtra("finlpath");
            imagePaths.set(selectedIndex, croppedImagePath);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the overlay and native ad, resets the progress display, and reads the background
     * video's track duration so FFmpeg progress can be scaled. It then starts FFmpeg with a
     * listener that moves every UI change onto the main thread.
     */
    public void runFfmpeg(String command, String outputPath) {
        createLayout.setVisibility(View.VISIBLE);
        AdManager.showNativeAd(this, findViewById(R.id.nativeAd), findViewById(R.id.native_ad_container));
        progressText.setText("0 %");
        createProgress.setProgress(0);
        // This stays 0 if the file cannot be opened, no track is found, or the track format has no
        // duration. KEY_DURATION is in microseconds.
        long videoLength = 0;
        String videoPath = getIntent().getStringExtra("VideoBackPath");
        try {
            MediaExtractor extractor = new MediaExtractor();
            extractor.setDataSource(videoPath);
            // The preferred track is tried first and the fallback second; -1 from both means no
            // duration is read.
            int audioTrack = TrackIndexFinder.findPreferredTrack(extractor);
            if (audioTrack == -1)
                audioTrack = TrackIndexFinder.findFallbackTrack(extractor);
            if (audioTrack != -1) {
                MediaFormat format = extractor.getTrackFormat(audioTrack);
                if (format.containsKey(MediaFormat.KEY_DURATION))
                    videoLength = format.getLong(MediaFormat.KEY_DURATION);
            }
            // Any exception is swallowed so the render still starts, just with videoLength at 0.
            extractor.release();
        } catch (Exception ignored) {
        }
        FfmpegProgressListener listener = new FfmpegProgressListener() {
            @Override
            public void onProgress(float progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is a fraction that is scaled to a percentage. For example,
                        // 0.4567 shows "45.67 %" and sets the bar to 45.
                        float progr = progress * 100;
                        progressText.setText(String.format("%.02f", progr) + " %");
                        createProgress.setProgress((int) progr);
                    }
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failure only hides the overlay, which re-enables back navigation and
                        // export, and shows no message.
                        createLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        createLayout.setVisibility(View.GONE);
                        // Intermediate folders are cleared only after a successful render.
                        if (VflyApplication.tempDirectory.exists()) {
                            AdUtils.delete(VflyApplication.tempDirectory);
                        }
                        if (VflyApplication.cacheDirectory.exists()) {
                            AdUtils.delete(VflyApplication.cacheDirectory);
                        }
                        AdManager.adCallback = new AdManager.AdCallback() {
                            @Override
                            public void onComplete() {
                                Intent intent = new Intent(VflyChangeImageActivity.this, VflyStatusViewActivity.class);
                                intent.putExtra("VidPath", outputPath);
                                intent.putExtra("isonBack", true);
                                startActivity(intent);
                                // Finishing here means back from the status screen does not return
                                // to this editor.
                                finish();
                            }
                        };
                        AdManager.showInterstitial();
                    }
                });
            }
        };
        // "ffmpeg" becomes the first argument, and the whole string is split on single spaces into
        // the argument array.
        FFmpegCmd.exec(("ffmpeg " + command).split(" "), videoLength, new FfmpegProgressHandler(listener));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player == null) {
            initPlayer();
        }
    }

    /**
     * Builds an ExoPlayer with adaptive track selection, loads the "videoUrl" extra through an
     * extractor source, and prepares it with position and state reset. It then registers this
     * activity for state callbacks and starts playback automatically. Any exception is only
     * logged.
     */
    public final void initPlayer() {
        try {
            bandwidthMeter = new DefaultBandwidthMeter();
            trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            loadControl = new DefaultLoadControl();
            player = new SimpleExoPlayer(new DefaultRenderersFactory(this), trackSelector, loadControl, null);
            playerView.setPlayer(player);
            DefaultBandwidthMeter defaultBandwidthMeter1 = new DefaultBandwidthMeter();
            DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "com.exoplayerdemo"), defaultBandwidthMeter1);
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(Uri.parse(getIntent().getStringExtra("videoUrl")), mediaDataSourceFactory, extractorsFactory, null, null);
            // Both reset flags are true, so every rebuild after onPause starts the preview from
            // the beginning.
            player.prepare(mediaSource, true, true);
            player.addListener(this);
            player.setPlayWhenReady(Boolean.TRUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting the field to null is what makes onResume build a fresh player.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        // A visible overlay means a render is in progress, so back is refused until onSuccess or
        // onFailure hides it.
        if (createLayout.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, "Plese Wait Video is Creating..", Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only STATE_READY is handled, which swaps the loading bar for the video view; buffering
        // and ended states change nothing.
        switch (playbackState) {
            case Player.STATE_READY:
                loadingBar.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * This and the following callbacks do nothing and exist only to satisfy Player.EventListener,
     * including onPlayerError.
     */
    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }
}
