/*
 * Receives a picture path and a slot index, shows the picture, and on Done writes a cropped and
 * scaled copy as a JPEG into tempDirectory. The result intent returns the new path and the same
 * slot index, or RESULT_CANCELED when any step fails.
 */
package com.welletia.vfly_magicvideomagiceffectsmaker.Vfly_CropImg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.welletia.vfly_magicvideomagiceffectsmaker.R;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;

import java.io.File;
import java.io.FileOutputStream;

// Crops the picked picture, centred, to vdImgRatio ("W:H") and scales it to fit vdVideoResolution ("WxH").
public class VflyCropActivity extends AppCompatActivity {
    public String path;
    /**
     * Passed back unchanged so the caller knows which slot the crop belongs to.
     */
    public int posi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vfly_crop);
        path = getIntent().getStringExtra("path");
        posi = getIntent().getIntExtra("posi", 0);
        Glide.with(this).load(path).into((ImageView) findViewById(R.id.crop_image));
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    public void done() {
        try {
            Bitmap src = BitmapFactory.decodeFile(path);
            String[] ratio = getIntent().getStringExtra("vdImgRatio").split(":");
            String[] res = getIntent().getStringExtra("vdVideoResolution").split("x");
            float rw = Float.parseFloat(ratio[0]), rh = Float.parseFloat(ratio[1]);
            int w = src.getWidth(), h = src.getHeight();
            int cw = w, ch = h;
            // Compares the picture's shape with the target ratio without dividing: a wider picture
            // loses width, a taller one loses height. Example: 4000x3000 with "9:16" gives 64000 >
            // 27000, so cw = round(1687.5) = 1688 and ch = 3000.
            if (w * rh > h * rw) cw = Math.round(h * rw / rh);
            else ch = Math.round(w * rh / rw);
            // The smaller factor makes both sides fit the resolution; for 720x1280 that is
            // min(720/1688, 1280/3000) ≈ 0.42654, giving 720x1280.
            float scale = Math.min(Float.parseFloat(res[0]) / cw, Float.parseFloat(res[1]) / ch);
            // The crop is centred by halving the leftover space, 1156 pixels from the left in the
            // example; Math.max keeps each scaled side at least one pixel.
            Bitmap out = Bitmap.createScaledBitmap(Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch),
                    Math.max(1, Math.round(cw * scale)), Math.max(1, Math.round(ch * scale)), true);
            VflyApplication.tempDirectory.mkdirs();
            // The slot index and the time in the name keep repeated crops from overwriting each
            // other.
            File file = new File(VflyApplication.tempDirectory, "crop_" + posi + "_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream os = new FileOutputStream(file);
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
            os.close();
            setResult(RESULT_OK, new Intent().putExtra("finlpath", file.getAbsolutePath()).putExtra("posi", posi));
        } catch (Exception e) {
            // also a picture that can't be read (decodeFile gives null)
            Toast.makeText(this, "Can't read this picture", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
