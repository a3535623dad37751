/*
 * Callbacks for a running FFmpeg command's progress and its final outcome.
 */
package ffmpeg;

public interface FfmpegProgressListener {
    void onProgress(float progress);

    void onFailure();

    void onSuccess();
}
