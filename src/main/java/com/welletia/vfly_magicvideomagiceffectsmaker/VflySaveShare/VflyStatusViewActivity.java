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

import com.welletia.vfly_magicvideomagiceffectsmaker.R;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import app.ads.AdManager;
import e.b.a.m.n.k;
import e.b.a.m.p.c.w;
import e.d.b.a.c0;
import e.d.b.a.e_2;
import e.d.b.a.g_2;
import e.d.b.a.i0.c_2;
import e.d.b.a.n0.h_2;
import e.d.b.a.n0.j_2;
import e.d.b.a.r0.i_2;
import e.d.b.a.r0.l;
import e.d.b.a.r0.q;

import java.io.File;

/**
 * Shows one status file full screen: as an image when the "isonBack" extra is true, otherwise
 * played as a video. Its buttons share the file.
 */
public class VflyStatusViewActivity extends AppCompatActivity {

    public SimpleExoPlayerView playerView;

    public c0 player;
    public i_2 mediaSource;
    public String filePath;
    public LinearLayout imageContainer;
    public AppCompatImageView statusImage;
    public Boolean isOnBack;

    /**
     * The file is checked before the package, so a missing file shows the generic toast even when
     * the target app is also absent.
     */
    public void shareToApp(String appName, String packName, String vidPath) {
        File imgFile = new File(vidPath);
        if (imgFile.exists()) {
            PackageManager pm = getPackageManager();
            boolean InsApp;
            try {
                // This call throws NameNotFoundException when the package is not installed. Flag 0
                // asks for no extra package details.
                pm.getPackageInfo(packName, 0);
                InsApp = true;
            } catch (PackageManager.NameNotFoundException e) {
                InsApp = false;
            }
            if (!InsApp) {
                Toast.makeText(this, appName + " is not Installed.", Toast.LENGTH_SHORT).show();
            } else {
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                String Text = "Download " + getString(R.string.app_name) + " : " + Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Uri uri = Uri.fromFile(imgFile);
                Intent shareIntent = new Intent("android.intent.action.SEND");
                // A wildcard type lets the same intent carry either an image or a video.
                shareIntent.setType("*/*");
                // The intent goes straight to this package, with no chooser.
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
        finish();
    }

    /**
     * Called from onCreate and again from onResume once onPause has cleared the player. Any
     * exception is only printed, which leaves the view without a player.
     */
    public final void initPlayer() {
        try {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(new e.d.b.a.p0.a_2.a_3(new l()));
            player = new c0(new g_2(this), trackSelector, new e_2(), null);
            mediaSource = new i_2(Uri.parse(filePath), 0, 0, -1, null, 0);
            final q session = new q();
            try {
                session.p0(mediaSource);
            } catch (q.a_2 e) {
                e.printStackTrace();
            }
            // This local variable shadows the mediaSource field, which keeps the earlier object.
            j_2 mediaSource = new j_2(new h_2(session.c, new e.d.b.a.r0.g_2.a_2() {
                @Override
                public e.d.b.a.r0.g_2 a() {
                    return session;
                }
            }, new c_2(), null, null));
            player.b(mediaSource, true, true);
            player.b.S(true);
            playerView.setPlayer(player);
            playerView.setVisibility(View.VISIBLE);
            player.b.d0(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vfly_share_view);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AdManager.showNativeAd(this, findViewById(R.id.nativeAd), findViewById(R.id.native_ad_container));

        playerView = findViewById(R.id.vidViw);
        imageContainer = findViewById(R.id.LL_img);
        statusImage = findViewById(R.id.img_statushow);
        // The "VidPath" extra must be present. In image mode new File(null) throws
        // NullPointerException.
        filePath = getIntent().getStringExtra("VidPath");
        // isOnBack picks the mode. It also gates the player release and rebuild in onPause and
        // onResume.
        isOnBack = getIntent().getBooleanExtra("isonBack", false);
        if (isOnBack) {
            imageContainer.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            File imgFile = new File(filePath);
            Uri imageUri = Uri.fromFile(imgFile);
            e.b.a.b_2.c(this).e(this).j(imageUri).a(((e.b.a.q.e_2) new e.b.a.q.e_2().o(new w(10), true).n(true)).d(k.b)).u(statusImage);
        } else {
            imageContainer.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            // onResume runs right after this with player already set, so the player is not built
            // twice on first start.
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
                // No package is set, so the system picks the receiving app. Unlike shareToApp,
                // this path does not check that the file exists.
                String Text = "Download " + getString(R.string.app_name) + " : " + Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Uri uri = Uri.fromFile(new File(filePath));
                // Same policy reset as in shareToApp, and it is likewise needed before
                // startActivity.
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
        // Image mode never creates a player. In video mode the player is released and nulled so
        // that onResume rebuilds it.
        if (!isOnBack) {
            if (player != null) {
                player.a();
                player = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isOnBack) {
            if (player == null) {
                initPlayer();
            }
        }
    }


}
