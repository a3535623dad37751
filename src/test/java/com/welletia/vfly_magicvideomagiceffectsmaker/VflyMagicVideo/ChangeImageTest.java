/*
 * Robolectric tests for the template editor screen and its crop step. They run against a local
 * content server whose address replaces the API base URL for the whole class. Each test fetches a
 * template detail by id and opens the editor with the detail's fields as intent extras. It then
 * fills image slots, either through the crop screen or by setting paths directly, and either
 * clicks export or calls buildCommand. Export finishes asynchronously, so tests poll by idling the
 * main looper between short sleeps. The folders in VflyApplication and AdManager.fbInterstitialAd
 * are static fields, so each test sets the ones it depends on before clicking.
 */
package com.welletia.vfly_magicvideomagiceffectsmaker.VflyMagicVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.welletia.vfly_magicvideomagiceffectsmaker.R;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApiService;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflySaveShare.VflyStatusViewActivity;
import com.welletia.vfly_magicvideomagiceffectsmaker.Vfly_CropImg.VflyCropActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.ads.AdManager;
import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ChangeImageTest {
    /**
     * Started once before all tests and stopped after them, so every test in the class shares one
     * server.
     */
    static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(0);
        // From here on the API client fetches template details from this server.
        VflyApiService.baseUrl = server.url();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Fetches a detail through the app's own API client and unwraps it with
     * VflyMagicActivity.data, so tests parse the same JSON the app parses; the tests below use ids
     * 101 and 111.
     */
    static JSONObject detail(String id) throws Exception {
        return new JSONObject(VflyMagicActivity.data(VflyApiService.getApi().getVideoDetail(id)));
    }

    /**
     * Copies the detail fields the editor reads (command, image count, resolution, ratio, first
     * image) into extras, with preview and background pointing at local media files. setup() runs
     * the lifecycle through resume before the activity is returned.
     */
    static VflyChangeImageActivity open(JSONObject d) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VflyChangeImageActivity.class)
                .putExtra("vdFfCmd", d.getString("ffmpeg_cmd")).putExtra("vdTotalImage", d.getString("total_image"))
                .putExtra("vdVideoResolution", d.getString("video_resolution")).putExtra("vdImgRatio", d.getString("img_ratio"))
                .putExtra("FirstImg", d.getString("first_img")).putExtra("videoUrl", "stubs/server/media/preview.mp4")
                .putExtra("VideoBackPath", new File("stubs/server/media/bg1.mp4").getAbsolutePath());
        return Robolectric.buildActivity(VflyChangeImageActivity.class, i).setup().get();
    }

    /**
     * Writes a blank w×h ARGB PNG to a temp file and returns its path, giving the crop screen a
     * readable image of known size.
     */
    static String picture(int w, int h) throws Exception {
        File f = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /**
     * Opens the crop screen for slot posi with the template's resolution and ratio and taps done
     * at once, so callers read the result code and intent from the finished activity.
     */
    static VflyCropActivity crop(String path, int posi, String res, String ratio) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VflyCropActivity.class).putExtra("path", path)
                .putExtra("posi", posi).putExtra("vdVideoResolution", res).putExtra("vdImgRatio", ratio);
        VflyCropActivity c = Robolectric.buildActivity(VflyCropActivity.class, i).setup().get();
        c.findViewById(R.id.crop_done).performClick();
        return c;
    }

    @Test
    public void exportMakesVideoAndOpensShareScreen() throws Exception {
        JSONObject d = detail("101");
        VflyChangeImageActivity a = open(d);
        // Each slot is filled the way the app does it: the static selectedIndex is set first, then
        // the crop result is passed back with request code 7.
        for (int i = 0; i < a.imagePaths.size(); i++) {
            VflyChangeImageActivity.selectedIndex = i;
            VflyCropActivity c = crop(picture(90, 50), i, d.getString("video_resolution"), d.getString("img_ratio"));
            a.onActivityResult(7, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        }
        // Creates the folders and default image that export reads; the cache folder is created so
        // the last assert shows export removed it.
        VflyApplication.workDir.mkdirs();
        Files.copy(new File("stubs/server/media/first.png").toPath(), VflyApplication.defaultImage.toPath());
        VflyApplication.cacheDirectory.mkdirs();
        // Cleared so the export click does not depend on an interstitial left by another test.
        AdManager.fbInterstitialAd = null;
        a.findViewById(R.id.img_export).performClick();
        // Up to 3000 rounds of idle plus a 20 ms sleep, about a minute, so results posted back to
        // the main thread get delivered; stops as soon as an activity has been started.
        for (int i = 0; i < 3000 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent share = shadowOf(a).getNextStartedActivity();
        // The share screen must receive a non-empty mp4 in the output directory, and export must
        // have deleted its temp and cache folders.
        assertEquals(VflyStatusViewActivity.class.getName(), share.getComponent().getClassName());
        File video = new File(share.getStringExtra("VidPath"));
        assertEquals(VflyApplication.outputDirectory, video.getParentFile());
        assertTrue(video.getName().endsWith(".mp4") && video.length() > 0);
        assertFalse(VflyApplication.tempDirectory.exists());
        assertFalse(VflyApplication.cacheDirectory.exists());
    }

    @Test
    public void exportWithEmptySlotRunsNothing() throws Exception {
        VflyChangeImageActivity a = open(detail("101"));
        // Only slot 0 gets a picture, so at least one slot stays empty; the buildCommand test
        // shows template 101 has at least two slots.
        a.imagePaths.set(0, picture(8, 6));
        a.findViewById(R.id.img_export).performClick();
        // Export must refuse with a toast, leave createLayout hidden and create no output folder.
        assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.createLayout.getVisibility());
        assertFalse(VflyApplication.outputDirectory.exists());
    }

    @Test
    public void failedFirstImageDownloadRunsNothing() throws Exception {
        VflyChangeImageActivity a = open(detail("111"));
        // Changed after the activity was created, so the test only passes if export reads this
        // extra at click time; the URL names a file the server is expected to lack.
        a.getIntent().putExtra("FirstImg", server.url() + "media/none.png");
        for (int i = 0; i < a.imagePaths.size(); i++) {
            a.imagePaths.set(i, picture(8, 6));
        }
        a.findViewById(R.id.img_export).performClick();
        // Up to 500 rounds of 20 ms, about ten seconds, waiting for the failure toast.
        for (int i = 0; i < 500 && !"Something went wrong".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.createLayout.getVisibility());
    }

    @Test
    public void pickedPictureWithoutPathOpensNoCrop() throws Exception {
        VflyChangeImageActivity a = open(detail("101"));
        AdManager.fbInterstitialAd = null;
        // A content URI that nothing resolves; after the looper runs, no crop screen may have been
        // started.
        a.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://none/1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void buildCommandFillsEveryPlaceholder() throws Exception {
        VflyChangeImageActivity a = open(detail("101"));
        a.imagePaths.set(0, "/i/a.jpg");
        a.imagePaths.set(1, "/i/b.jpg");
        // An empty firstImageUrl makes the command use VflyApplication.defaultImage, as the second
        // assert checks.
        a.firstImageUrl = "";
        String cmd = a.buildCommand(a.getIntent().getStringExtra("vdFfCmd"), "/o/out.mp4");
        // Every slot path and the background must be spliced in with spaces around them and the
        // output path must come last; no { or & may remain from the template text.
        assertTrue(cmd.contains(" /i/a.jpg ") && cmd.contains(" /i/b.jpg ") && cmd.endsWith(" /o/out.mp4"));
        assertTrue(cmd.contains(" " + VflyApplication.defaultImage.getAbsolutePath() + " "));
        assertTrue(cmd.contains(" " + a.getIntent().getStringExtra("VideoBackPath") + " "));
        assertFalse(cmd.contains("{") || cmd.contains("&"));

        // Template 111 has a first image, so the downloaded customImagePath must replace the
        // default image.
        JSONObject d = detail("111");
        assertFalse(d.getString("first_img").isEmpty());
        a = open(d);
        a.imagePaths.set(0, "/i/a.jpg");
        a.firstImageUrl = d.getString("first_img");
        a.customImagePath = "/dl/first.png";
        cmd = a.buildCommand(d.getString("ffmpeg_cmd"), "/o/out.mp4");
        assertTrue(cmd.contains(" /dl/first.png ") && cmd.contains(" /i/a.jpg "));
        assertFalse(cmd.contains("{") || cmd.contains("&") || cmd.contains(VflyApplication.defaultImage.getPath()));
    }

    @Test
    public void cropKeepsAskedRatio() throws Exception {
        // A 200×120 picture cropped for 320x240 at 4:3 must come back at exactly 320×240, with the
        // slot echoed in posi and the file path in finlpath.
        VflyCropActivity c = crop(picture(200, 120), 1, "320x240", "4:3");
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals(1, shadowOf(c).getResultIntent().getIntExtra("posi", -1));
        Bitmap b = BitmapFactory.decodeFile(shadowOf(c).getResultIntent().getStringExtra("finlpath"));
        assertEquals(320, b.getWidth());
        assertEquals(240, b.getHeight());

        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no picture, no bitmap
        // A missing file must cancel with no result intent, finish the screen and show a toast.
        c = crop("/no/such.png", 0, "320x240", "4:3");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
        assertNull(shadowOf(c).getResultIntent());
        assertTrue(c.isFinishing());
        assertEquals("Can't read this picture", ShadowToast.getTextOfLatestToast());
    }
}
