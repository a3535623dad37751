/*
 * Opens a tapped file from the list in VflyStatusViewActivity, passing its path and whether it is
 * not an mp4.
 */
package app.common.helper.status;

import android.app.Activity;
import android.content.Intent;

import com.welletia.vfly_magicvideomagiceffectsmaker.VflySaveShare.VflyStatusViewActivity;

import java.util.ArrayList;

public class SavedItemClickListener implements StatusAdapter.OnItemClick {

    public Activity activity;
    public ArrayList<String> paths;

    public SavedItemClickListener(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public void onItemClick(int position) {
        String path = paths.get(position);
        Intent intent = new Intent(activity, VflyStatusViewActivity.class);
        intent.putExtra("VidPath", path);
        // The check is case-sensitive: "clip.mp4" gives false, while "photo.jpg" and "clip.MP4"
        // both give true.
        intent.putExtra("isonBack", !path.endsWith(".mp4"));
        activity.startActivity(intent);
    }
}
