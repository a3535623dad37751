/*
 * End-to-end start tests under Robolectric. The first has the splash screen fetch the
 * configuration from a content server, store the ad ids and the provider, then open the home
 * screen, whose visible texts are printed and checked. The second removes the network and checks
 * that the splash screen only shows a blocking dialog whose button finishes it.
 */
package com.welletia.vfly_magicvideomagiceffectsmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ads.PreferenceStore;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApiService;
import contentserver.ContentServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Also the README's "start the app": -Dcontent.url=http://localhost:8089/ uses a running server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Must be set before any splash screen is built, because VflyApiService reads it on every
        // getApi call.
        VflyApiService.baseUrl = System.getProperty("content.url");
        if (VflyApiService.baseUrl == null) {
            // A server is started here only when no address was given, and stopServer stops only
            // that one.
            server = ContentServer.start(0);
            VflyApiService.baseUrl = server.url();
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    @Before
    public void reset() {
        // adProvider is static, so each test starts from the empty value the app starts with.
        VflySplashActivity.adProvider = "";
    }

    @Test
    public void splashStoresAdIdsAndOpensHome() throws Exception {
        VflySplashActivity splash = Robolectric.buildActivity(VflySplashActivity.class).setup().get();
        Intent next = null;
        // Polls for about ten seconds, 500 times 20 ms, running main-looper tasks so the network
        // callback delivered on the main thread can start the next activity.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(VflyHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The expected ids and provider are read from the config object in the catalogue JSON
        // file.
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")), "UTF-8")).getJSONObject("config");
        for (String key : VflySplashActivity.AD_KEYS) {
            assertEquals(config.getString(key), PreferenceStore.instance.prefs.getString(key, null));
        }
        assertEquals(config.getString("adProvider"), VflySplashActivity.adProvider);

        VflyHomeActivity home = Robolectric.buildActivity(VflyHomeActivity.class, next).setup().get();
        StringBuilder texts = new StringBuilder();
        // Only texts of visible views are collected, so "Magic Video" must actually be on screen,
        // not merely present in the layout.
        collectTexts(home.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + home.getClass().getName() + "\nTexts:" + texts);
        assertTrue(texts.toString().contains("Magic Video"));
    }

    static void collectTexts(View view, StringBuilder out) {
        // A hidden view skips its whole subtree; texts are gathered depth-first in child order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void noNetworkShowsDialogWhoseButtonFinishes() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isNetworkAvailable returns false, so the splash screen shows the
        // dialog and never calls the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        VflySplashActivity splash = Robolectric.buildActivity(VflySplashActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(splash.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // Finishing through the dialog must not open the home screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
