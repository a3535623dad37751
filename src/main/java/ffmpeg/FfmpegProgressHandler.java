/*
 * Passes progress, failure and success reports one to one to a single listener, which must not be
 * null.
 */
package ffmpeg;

// Receives what Jni.FFmpegCmd reports and passes it on to the listener.
public class FfmpegProgressHandler {
    public FfmpegProgressListener listener;

    public FfmpegProgressHandler(FfmpegProgressListener listener) {
        this.listener = listener;
    }

    public void onProgress(float progress) {
        listener.onProgress(progress);
    }

    public void onFailure() {
        listener.onFailure();
    }

    public void onSuccess() {
        listener.onSuccess();
    }
}
