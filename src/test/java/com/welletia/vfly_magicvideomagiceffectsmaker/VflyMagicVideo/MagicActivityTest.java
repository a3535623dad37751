/*
 * Robolectric tests for the template list screen: paging, switching category, failed requests and
 * opening a template, all against a local content server set as the API base URL. Before each test
 * a fresh activity is built and its first page is awaited: ten videos followed by the LOADING
 * placeholder item. Scrolling far down asks for the next page; offset and allLoaded expose the
 * paging state the tests check.
 */
package com.welletia.vfly_magicvideomagiceffectsmaker.VflyMagicVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApiService;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;
import magic.video.app.adapter.VideoListAdapter;

@RunWith(RobolectricTestRunner.class)
public class MagicActivityTest {
    static ContentServer server;
    VflyMagicActivity a;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(0);
        VflyApiService.baseUrl = server.url();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Up to 500 rounds of looper idle plus a 20 ms sleep, about ten seconds; the final assert
     * fails the test if the condition never became true.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    VideoListAdapter adapter() {
        return (VideoListAdapter) a.videoList.getAdapter();
    }

    @Before
    public void firstPage() throws Exception {
        a = Robolectric.buildActivity(VflyMagicActivity.class).setup().get();
        await(() -> adapter() != null);
        // Ten videos plus the trailing placeholder, which shows that more pages may follow.
        assertEquals(11, adapter().items.size());
        assertSame(VideoListAdapter.LOADING, adapter().items.get(10));
    }

    @Test
    public void pagesOnceThenStopsAndCategoryStartsOver() throws Exception {
        a.videoList.scrollBy(0, 100000);
        // The second scroll comes while the page request is still pending, and offset still reads
        // 10, so it must not send another request.
        a.videoList.scrollBy(0, -10); // near the end again while the page is waiting
        assertEquals(10, a.offset);
        await(() -> a.allLoaded);
        // The last page ends the list with a video instead of the placeholder, and further
        // scrolling leaves offset at 10.
        assertEquals(12, adapter().items.size());
        assertNotSame(VideoListAdapter.LOADING, adapter().items.get(11));
        a.videoList.scrollBy(0, 100000);
        assertEquals(10, a.offset);

        // Picking another category must replace the list with that category's two items and reset
        // offset to 0.
        a.categoryList.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> adapter().items.size() == 2);
        assertEquals(0, a.offset);
    }

    @Test
    public void failedPageShowsMessageAndIsAskedAgain() throws Exception {
        // A server that is started and then stopped gives an address that no longer answers, so
        // the page request fails; baseUrl is restored in finally so the retry and other tests
        // reach the real server.
        ContentServer down = ContentServer.start(0);
        VflyApiService.baseUrl = down.url();
        down.stop();
        try {
            a.videoList.scrollBy(0, 100000);
            await(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            VflyApiService.baseUrl = server.url();
        }
        // The failed page removes the placeholder (10 items) and keeps offset at 0, so the next
        // scroll asks for the same page again and then loads it.
        assertEquals(10, adapter().items.size());
        assertEquals(0, a.offset);
        a.videoList.scrollBy(0, -10);
        await(() -> a.allLoaded);
        assertEquals(12, adapter().items.size());
    }

    @Test
    public void unknownCategoryShowsNoVideos() throws Exception {
        // Category 999 yields no videos, so the empty layout shows and the list hides.
        a.loadVideos("999");
        await(() -> a.noVideoLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.videoList.getVisibility());
    }

    @Test
    public void tapOpensTemplateWithDownloadedBackground() throws Exception {
        // Tapping the first video must download its background into downloadDirectory before the
        // editor opens; the file must match bg1.mp4 in size, and vdFfCmd must equal t1's command
        // in the catalogue file.
        a.videoList.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(VflyChangeImageActivity.class.getName(), intent.getComponent().getClassName());
        File back = new File(intent.getStringExtra("VideoBackPath"));
        assertEquals(VflyApplication.downloadDirectory, back.getParentFile());
        assertEquals(new File("stubs/server/media/bg1.mp4").length(), back.length());
        JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json"))));
        assertEquals(catalogue.getJSONObject("templates").getJSONObject("t1").getString("ffmpeg_cmd"), intent.getStringExtra("vdFfCmd"));
    }
}
