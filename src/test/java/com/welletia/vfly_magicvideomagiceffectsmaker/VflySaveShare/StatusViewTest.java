/*
 * Robolectric tests for the screen that shows or shares one saved file. open writes a real 4×4 PNG
 * under the given name and passes it as VidPath with the isonBack flag. It returns the controller
 * so the test can drive pause and resume. The picture case (s.png, true) must show the image
 * container without a player. The video case (s.mp4, false) must show the player view and hold a
 * player. The share test installs a fake package to reach the branch for installed apps.
 */
package com.welletia.vfly_magicvideomagiceffectsmaker.VflySaveShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.welletia.vfly_magicvideomagiceffectsmaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StatusViewTest {

    private static ActivityController<VflyStatusViewActivity> open(String name, boolean isOnBack) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VflyStatusViewActivity.class)
                .putExtra("VidPath", f.getPath()).putExtra("isonBack", isOnBack);
        return Robolectric.buildActivity(VflyStatusViewActivity.class, i).setup();
    }

    @Test
    public void showsImageOrPlaysVideo() throws Exception {
        VflyStatusViewActivity a = open("s.png", true).get();
        assertEquals(View.VISIBLE, a.imageContainer.getVisibility());
        assertEquals(View.GONE, a.playerView.getVisibility());
        assertNull(a.player);

        ActivityController<VflyStatusViewActivity> c = open("s.mp4", false);
        a = c.get();
        assertEquals(View.GONE, a.imageContainer.getVisibility());
        assertEquals(View.VISIBLE, a.playerView.getVisibility());
        assertNotNull(a.player);
        // Pausing must drop the player and resuming must set one again.
        c.pause();
        assertNull(a.player);
        c.resume();
        assertNotNull(a.player);
    }

    @Test
    public void sharesToInstalledAppsOnly() throws Exception {
        VflyStatusViewActivity a = open("s.png", true).get();
        a.findViewById(R.id.Shr_fb).performClick();
        // No com.facebook package is registered in the test, so this button must only show a
        // toast.
        assertEquals("Facebook is not Installed.", ShadowToast.getTextOfLatestToast());

        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.whatsapp";
        // Once com.whatsapp is registered, its button must send an ACTION_SEND aimed at that
        // package, with the file's URI as the stream.
        shadowOf(a.getPackageManager()).installPackage(pi);
        a.findViewById(R.id.Shr_WS).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.fromFile(new File(a.filePath)), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // After the file is deleted, sharing must fail with a toast and start nothing.
        new File(a.filePath).delete();
        a.findViewById(R.id.Shr_WS).performClick();
        assertEquals("Something went wrong...!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
