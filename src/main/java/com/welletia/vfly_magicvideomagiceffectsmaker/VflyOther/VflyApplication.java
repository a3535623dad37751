/*
 * Sets up the app-wide singleton and the fixed file locations that other screens read as static
 * fields, and decodes Base64 text from the server.
 */
package com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther;

import android.app.Application;
import android.os.Environment;
import android.util.Base64;

import app.ads.PreferenceStore;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class VflyApplication extends Application {

    public static VflyApplication instance;
    public static File baseDir, rootDirectory, outputDirectory, downloadDirectory, tempDirectory, cacheDirectory,
            workDir, blankImageFile, defaultImage, mediaRoot, statusDir, savedRoot, savedDir;

    public static VflyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every static path stays null until this runs; paths are only computed here, and no
        // directory is created.
        instance = this;
        new PreferenceStore(this);
        baseDir = Environment.getExternalStorageDirectory();
        rootDirectory = new File(baseDir, "MagicVideo");
        outputDirectory = new File(rootDirectory, "Output");
        downloadDirectory = new File(rootDirectory, "Download");
        tempDirectory = new File(rootDirectory, ".temp");
        cacheDirectory = new File(rootDirectory, ".cache");
        workDir = new File(rootDirectory, ".work");
        // Both names refer to the same File object.
        blankImageFile = defaultImage = new File(workDir, "blank.png");
        mediaRoot = new File(baseDir, "WhatsApp/Media");
        statusDir = new File(mediaRoot, ".Statuses");
        // savedDir therefore lies inside rootDirectory, next to Output and Download.
        savedRoot = rootDirectory;
        savedDir = new File(savedRoot, "Saved");
    }

    public static String decodeData(String data) {
        // The decoded bytes are read as UTF-8 text, which callers then parse as JSON.
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
