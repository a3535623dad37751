/*
 * Robolectric tests for the status saver screen. It lists files from statusDir newest first,
 * copies a tapped one into savedDir and switches between picture, video and saved tabs. It also
 * shows a message for each tab when there is nothing to list. status writes a file with a chosen
 * modification time, so the order can be checked. The folders are static fields of
 * VflyApplication, and each test creates the ones it needs.
 */
package com.welletia.vfly_magicvideomagiceffectsmaker.VflyStatusSaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welletia.vfly_magicvideomagiceffectsmaker.R;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflySaveShare.VflyStatusViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.common.helper.status.StatusAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {

    /**
     * Writes data into statusDir under name and sets its modification time in milliseconds.
     */
    private static File status(String name, long time, byte[] data) throws Exception {
        File f = new File(VflyApplication.statusDir, name);
        Files.write(f.toPath(), data);
        f.setLastModified(time);
        return f;
    }

    private static StatusAdapter adapter(VflyStatusSaverActivity a) {
        return (StatusAdapter) a.recyclerView.getAdapter();
    }

    @Test
    public void listsSavesAndOpensSaved() throws Exception {
        VflyApplication.statusDir.mkdirs();
        // new.jpg (1.5e12) must come before old.jpg (1.0e12); x.png, though newest, must not
        // appear in the picture tab, and v.mp4 only in the video tab.
        File old = status("old.jpg", 1000000000000L, new byte[]{1, 2});
        File fresh = status("new.jpg", 1500000000000L, new byte[3000]);
        File video = status("v.mp4", 1200000000000L, new byte[]{7, 8, 9});
        status("x.png", 1600000000000L, new byte[]{4});
        VflyStatusSaverActivity a = Robolectric.buildActivity(VflyStatusSaverActivity.class).setup().get();
        assertEquals(Arrays.asList(fresh.getAbsolutePath(), old.getAbsolutePath()), adapter(a).paths);

        // Tapping the first item must copy new.jpg byte for byte into savedDir and show a toast.
        adapter(a).itemClickListener.onItemClick(0);
        assertArrayEquals(Files.readAllBytes(fresh.toPath()),
                Files.readAllBytes(new File(VflyApplication.savedDir, "new.jpg").toPath()));
        assertEquals("Download Done", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.LL_video).performClick();
        assertEquals(Arrays.asList(video.getAbsolutePath()), adapter(a).paths);
        adapter(a).itemClickListener.onItemClick(0);
        File savedVideo = new File(VflyApplication.savedDir, "v.mp4");
        assertArrayEquals(new byte[]{7, 8, 9}, Files.readAllBytes(savedVideo.toPath()));
        // The saved video is made newer than the saved picture, so the saved tab must list the
        // video first.
        savedVideo.setLastModified(2000000000000L);
        File savedPicture = new File(VflyApplication.savedDir, "new.jpg");
        savedPicture.setLastModified(1000000000000L);

        a.findViewById(R.id.LL_saved).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File[] expected = {savedVideo, savedPicture};
        for (int i = 0; i < 2; i++) {
            a.recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(VflyStatusViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(expected[i].getAbsolutePath(), intent.getStringExtra("VidPath"));
            // isonBack must be true only for the picture; the default passed is the opposite of
            // the expected value, so a missing extra fails the assert.
            assertEquals(i == 1, intent.getBooleanExtra("isonBack", i != 1));
        }
    }

    @Test
    public void showsMessagesWhenNothingToList() throws Exception {
        // With nothing to list, the picture tab must show its empty text and hide the list.
        VflyStatusSaverActivity a = Robolectric.buildActivity(VflyStatusSaverActivity.class).setup().get();
        assertEquals("Images Not Available", a.emptyText.getText().toString());
        assertEquals(View.GONE, a.recyclerView.getVisibility());

        // An existing but empty savedDir must give its own empty message.
        VflyApplication.savedDir.mkdirs();
        a.findViewById(R.id.LL_saved).performClick();
        assertEquals("No Data Available", a.emptyText.getText().toString());
        assertEquals(View.VISIBLE, a.emptyText.getVisibility());

        // Folders that exist but can't be listed.
        VflyApplication.mediaRoot.mkdirs();
        // statusDir becomes a plain file, yet the video tab must still show its message.
        VflyApplication.statusDir.createNewFile();
        a.findViewById(R.id.LL_video).performClick();
        assertEquals("Video Not Available", a.emptyText.getText().toString());
        // savedDir is replaced by a plain file of the same name, and the saved tab must still show
        // its message.
        VflyApplication.savedDir.delete();
        VflyApplication.savedDir.createNewFile();
        a.findViewById(R.id.LL_saved).performClick();
        assertEquals("No Data Available", a.emptyText.getText().toString());
    }
}
