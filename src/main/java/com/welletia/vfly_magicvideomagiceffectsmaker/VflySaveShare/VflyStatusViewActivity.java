/*
 * Shows one status file full-screen and lets the user send it to other apps. The "isonBack" intent
 * extra picks the mode: true shows the file as a still image through Glide, and false plays it as
 * a looping video through ExoPlayer. onCreate reads the file path and that flag once, and both
 * stay fixed for the activity's life. In video mode, onPause releases the player and onResume
 * rebuilds it through initPlayer. Each share button sends the same path, either to one fixed
 * package through shareToApp or to any app that accepts it.
 */
package com.welletia.vfly_magicvideomagiceffectsmaker.VflySaveShare;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welletia.vfly_magicvideomagiceffectsmaker.R;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.FileDataSource;

import app.ads.AdManager;

import java.io.File;

public class VflyStatusViewActivity extends AppCompatActivity {

    public SimpleExoPlayerView playerView;

    public SimpleExoPlayer player;
    public DataSpec dataSpec;
    /**
     * Taken from the "VidPath" extra and used unchanged in three places: as the player's URI, as
     * the image file Glide loads, and as the file that every share button sends.
     */
    public String filePath;
    public LinearLayout imageContainer;
    public AppCompatImageView statusImage;
    /**
     * Boxed, but onCreate always assigns it from getBooleanExtra with a default of false, so it is
     * non-null by the time onPause and onResume unbox it.
     */
    public Boolean isOnBack;

    /**
     * Sends the file at vidPath to the one app named by packName, and uses appName only in the
     * toast. Three checks run in order: a missing file shows the generic error toast, then an
     * absent package shows "<appName> is not Installed.", and only then is the SEND intent
     * started.
     */
    public void shareToApp(String appName, String packName, String vidPath) {
        File imgFile = new File(vidPath);
        if (imgFile.exists()) {
            PackageManager pm = getPackageManager();
            boolean InsApp;
            try {
                // getPackageInfo throws NameNotFoundException for a package that isn't installed,
                // and that exception is the whole installed test. Flags 0 request no extra package
                // details.
                pm.getPackageInfo(packName, 0);
                InsApp = true;
            } catch (PackageManager.NameNotFoundException e) {
                InsApp = false;
            }
            if (!InsApp) {
                Toast.makeText(this, appName + " is not Installed.", Toast.LENGTH_SHORT).show();
            } else {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                // The caption combines the app's label with a store address built from
                // getPackageName, so it follows whatever package the app is built under.
                String Text = "Download " + getString(R.string.app_name) + " : " + Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Uri uri = Uri.fromFile(imgFile);
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("*/*");
                shareIntent.setPackage(packName);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra("android.intent.extra.STREAM", uri);
                shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
                shareIntent.putExtra("android.intent.extra.TEXT", Text);
                startActivity(shareIntent);
            }
        } else {
            Toast.makeText(this, "Something went wrong...!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super. The back button on the screen routes here too,
        // so both paths simply close the activity.
        finish();
    }

    /**
     * Called from onCreate and again from onResume once onPause has cleared the player. A file that
     * can't be opened shows a toast. Any other exception is only printed. Either leaves the view
     * without a player.
     */
    public final void initPlayer() {
        try {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter()));
            player = new SimpleExoPlayer(new DefaultRenderersFactory(this), trackSelector, new DefaultLoadControl(), null);
            // Arguments: the file URI, stream and read positions of 0, length -1 (unbounded, read
            // to end of file), no cache key and no flags.
            dataSpec = new DataSpec(Uri.parse(filePath), 0, 0, -1, null, 0);
            final FileDataSource dataSource = new FileDataSource();
            try {
                // Opening the source here checks that the file is readable before any media source
                // is built. A failure returns early, after player has already been assigned.
                dataSource.open(dataSpec);
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong...!!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The factory returns the same already-opened FileDataSource on every call, instead of
            // creating a new source, so the extractor reads through the instance that was opened
            // above.
            LoopingMediaSource mediaSource = new LoopingMediaSource(new ExtractorMediaSource(dataSource.getUri(), new DataSource.Factory() {
                @Override
                public DataSource createDataSource() {
                    return dataSource;
                }
            }, new DefaultExtractorsFactory(), null, null));
            // Both flags true reset the position and the player state. Combined with
            // setPlayWhenReady, playback starts from the beginning as soon as it has buffered.
            player.prepare(mediaSource, true, true);
            player.setPlayWhenReady(true);
            playerView.setPlayer(player);
            playerView.setVisibility(View.VISIBLE);
            // Looping is requested twice, once by LoopingMediaSource and once by REPEAT_MODE_ALL,
            // so either one alone keeps the video repeating.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vfly_share_view);
        // FLAG_FULLSCREEN hides the status bar while this window is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AdManager.showNativeAd(this, findViewById(R.id.nativeAd), findViewById(R.id.native_ad_container));

        playerView = findViewById(R.id.vidViw);
        imageContainer = findViewById(R.id.LL_img);
        statusImage = findViewById(R.id.img_statushow);
        filePath = getIntent().getStringExtra("VidPath");
        isOnBack = getIntent().getBooleanExtra("isonBack", false);
        if (isOnBack) {
            imageContainer.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            File imgFile = new File(filePath);
            Uri imageUri = Uri.fromFile(imgFile);
            // The memory cache is skipped and disk caching is off, so each visit decodes the file
            // from storage again. RoundedCorners(10) rounds the image corners with a radius of 10
            // pixels.
            Glide.with(this).load(imageUri).apply(new RequestOptions().transform(new RoundedCorners(10)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(statusImage);
        } else {
            imageContainer.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            // onResume runs right after onCreate. Since player is already non-null at that point,
            // it does not build a second player.
            initPlayer();
        }
        findViewById(R.id.share_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.Shr_WS).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareToApp("WhatsApp", "com.whatsapp", filePath);
            }
        });
        findViewById(R.id.Shr_fb).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareToApp("Facebook", "com.facebook.katana", filePath);
            }
        });
        findViewById(R.id.Shr_insta).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareToApp("Instagram", "com.instagram.android", filePath);
            }
        });
        findViewById(R.id.Shr_more).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String Text = "Download " + getString(R.string.app_name) + " : " + Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                // Unlike shareToApp, this neither checks that the file exists nor sets a package,
                // so the platform offers every app that accepts a SEND of any type.
                Uri uri = Uri.fromFile(new File(filePath));
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("*/*");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Text);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(sendIntent);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only video mode owns a player. Releasing it frees the decoders while the activity is
        // hidden, and setting it to null is what tells onResume to rebuild it.
        if (!isOnBack) {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isOnBack) {
            // A null player means either onPause released it or it was never created, and in both
            // cases a fresh one is built from the same filePath.
            if (player == null) {
                initPlayer();
            }
        }
    }


}
