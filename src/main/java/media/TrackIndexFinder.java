/*
 * Finds the index of the first audio track, or of the first video track, in a MediaExtractor's
 * source.
 */
package media;

import android.media.MediaExtractor;
import android.media.MediaFormat;

public class TrackIndexFinder {
    public static int findPreferredTrack(MediaExtractor extractor) {
        return findTrack(extractor, "audio/");
    }

    public static int findFallbackTrack(MediaExtractor extractor) {
        return findTrack(extractor, "video/");
    }

    static int findTrack(MediaExtractor extractor, String prefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) return i;
        }
        // Returns -1 when no track's MIME type starts with the prefix, including a source with no
        // tracks.
        return -1;
    }
}
