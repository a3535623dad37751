/*
 * Lists status files from the folder held in VflyApplication.statusDir in a three-column grid,
 * showing either .jpg images or .mp4 videos. Tapping an item copies that file into
 * VflyApplication.savedDir. A third tab lists whatever is already in savedDir. Each tab button
 * first marks its section with showOnlySection, then fills the single shared RecyclerView with a
 * new StatusAdapter. Its flag is true for status lists and false for the saved list, and its click
 * behaviour is attached afterwards through itemClickListener. A missing or empty folder hides the
 * grid and shows a message in emptyText instead.
 */
package com.welletia.vfly_magicvideomagiceffectsmaker.VflyStatusSaver;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welletia.vfly_magicvideomagiceffectsmaker.R;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;

import common.utils.AdUtils;
import app.common.helper.status.SavedItemClickListener;
import app.common.helper.status.StatusAdapter;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class VflyStatusSaverActivity extends AppCompatActivity {

    /**
     * These three sections mark which tab is active, and showOnlySection keeps exactly one of them
     * visible.
     */
    public LinearLayout imageSection;
    public LinearLayout videoSection;
    public LinearLayout savedSection;
    public RecyclerView recyclerView;
    public AppCompatTextView emptyText;

    /**
     * Hides all three sections, then shows the one given. It expects one of the three fields,
     * because any other view would be shown while all three tabs stay hidden.
     */
    public static void showOnlySection(VflyStatusSaverActivity context, LinearLayout section) {
        context.imageSection.setVisibility(View.INVISIBLE);
        context.videoSection.setVisibility(View.INVISIBLE);
        context.savedSection.setVisibility(View.INVISIBLE);

        section.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vfly_status_saver);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        imageSection = findViewById(R.id.line_image);
        videoSection = findViewById(R.id.line_video);
        savedSection = findViewById(R.id.line_saved);

        recyclerView = findViewById(R.id.rv_saver);
        emptyText = findViewById(R.id.tv_saver);
        AdUtils.loadBanner(VflyStatusSaverActivity.this, findViewById(R.id.buttom_banner));

        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);

        // For First Page
        imageSection.setVisibility(View.INVISIBLE);
        // Leaves only the image section visible, the same state showOnlySection gives, to match
        // the loadMedia(true) call at the end of onCreate.
        videoSection.setVisibility(View.INVISIBLE);
        savedSection.setVisibility(View.INVISIBLE);
        imageSection.setVisibility(View.VISIBLE);

        findViewById(R.id.svar_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.LL_image).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showOnlySection(VflyStatusSaverActivity.this, imageSection);
                loadMedia(true);
            }
        });
        findViewById(R.id.LL_video).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showOnlySection(VflyStatusSaverActivity.this, videoSection);
                loadMedia(false);
            }
        });
        findViewById(R.id.LL_saved).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showOnlySection(VflyStatusSaverActivity.this, savedSection);
                loadSavedMedia();
            }
        });

        // The image tab loads first without a tap, so the screen opens with status images.
        loadMedia(true);

    }

    /**
     * Lists statusDir newest first and keeps names ending in ".jpg" when isImage is true, or
     * ".mp4" when it is false. The suffix test is case-sensitive: with a.jpg, b.mp4 and c.JPG,
     * images gives [a.jpg] and videos gives [b.mp4]. Missing folders, a null listFiles result (not
     * a directory or an I/O error) and an empty folder all end in showNotAvailable.
     */
    public final void loadMedia(boolean isImage) {
        if (VflyApplication.baseDir.exists() && VflyApplication.mediaRoot.exists() && VflyApplication.statusDir.exists()) {
            File[] files = VflyApplication.statusDir.listFiles();
            if (files != null && files.length > 0) {
                // LASTMODIFIED_REVERSE puts the most recently changed file first, so grid position
                // 0 is the newest status.
                Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                ArrayList<String> paths = new ArrayList<>();
                for (File file : files) {
                    String pathRoot = file.getAbsoluteFile().toString();
                    if (isImage) {
                        if (pathRoot.endsWith(".jpg")) {
                            paths.add(file.getAbsolutePath());
                        }
                    } else {
                        if (pathRoot.endsWith(".mp4")) {
                            paths.add(file.getAbsolutePath());
                        }
                    }
                }
                // The adapter is installed before the empty check, so even an empty result
                // replaces the previous tab's list.
                StatusAdapter statusAdapter = new StatusAdapter(VflyStatusSaverActivity.this, paths, true);
                recyclerView.setAdapter(statusAdapter);

                if (paths.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                } else {
                    showNotAvailable(isImage);
                }
                statusAdapter.itemClickListener = new StatusAdapter.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        // paths is captured by the listener, so a position always indexes the list
                        // that was built for this adapter.
                        String path = paths.get(position);
                        File sourceLocation = new File(path);
                        File targetLocation;
                        try {
                            if (!VflyApplication.savedRoot.exists()) {
                                // mkdir creates only one level and returns false instead of
                                // throwing. If a folder is still missing, FileOutputStream then
                                // throws FileNotFoundException, an IOException, which leads to the
                                // "Download Failed" toast.
                                VflyApplication.savedRoot.mkdir();
                            }
                            if (!VflyApplication.savedDir.exists()) {
                                VflyApplication.savedDir.mkdir();
                            }
                            // Keeps only the name after the last "/", so "/a/b/x.jpg" is saved as
                            // savedDir/x.jpg. Saving the same name again overwrites the earlier
                            // copy, because FileOutputStream truncates the file.
                            targetLocation = new File(VflyApplication.savedDir, path.substring(path.lastIndexOf("/") + 1));
                            copyFile(sourceLocation, targetLocation);
                            // The toast appears only after the copy returns. An IOException
                            // shows a failure toast instead.
                            Toast.makeText(VflyStatusSaverActivity.this, "Download Done", Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(VflyStatusSaverActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                };

            } else {
                showNotAvailable(isImage);
            }
        } else {
            showNotAvailable(isImage);
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of file. The return inside the loop
     * still runs both finally blocks, closing the output stream and then the input. If the output
     * file can't be opened, the outer finally still closes the input stream.
     */
    public static void copyFile(File src, File dest) throws IOException {
        InputStream is = new FileInputStream(src);
        try {
            OutputStream os = new FileOutputStream(dest);
            try {
                byte[] buff = new byte[1024];
                while (true) {
                    int read = is.read(buff);
                    if (read <= 0) {
                        return;
                    }
                    os.write(buff, 0, read);
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }

    /**
     * The Boolean parameter is unboxed here, and callers pass the primitive from loadMedia.
     */
    public final void showNotAvailable(Boolean isImage) {
        if (isImage) {
            emptyText.setText("Images Not Available");
        } else {
            emptyText.setText("Video Not Available");
        }
        recyclerView.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Lists every entry in savedDir newest first, with no suffix filter, so both images and videos
     * appear together. Clicks go to a SavedItemClickListener built from the same path list.
     */
    private void loadSavedMedia() {


        if (VflyApplication.savedRoot.exists() && VflyApplication.savedDir.exists()) {
            File[] files = VflyApplication.savedDir.listFiles();

            if (files != null && files.length > 0) {
                Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                ArrayList<String> paths = new ArrayList<>();
                for (File file : files) {
                    paths.add(file.getAbsolutePath());
                }

                StatusAdapter statusAdapter = new StatusAdapter(this, paths, false);
                recyclerView.setAdapter(statusAdapter);
                statusAdapter.itemClickListener = new SavedItemClickListener(this, paths);

                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
            } else {

                emptyText.setText("No Data Available");
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            emptyText.setText("No Data Available");
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
