// Stands in for the native ffmpeg binding (Jni.FFmpegCmd): runs the ffmpeg program instead.
package Jni;

import ffmpeg.FfmpegProgressHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegCmd {
    static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    // duration in microseconds; progress is reported only when it is above 0
    public static void exec(String[] cmds, long duration, FfmpegProgressHandler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                try {
                    Process p = new ProcessBuilder(cmds).redirectErrorStream(true).start();
                    p.getOutputStream().close();
                    BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        Matcher m = TIME.matcher(line);
                        if (duration > 0 && m.find()) {
                            double sec = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
                            handler.onProgress((float) Math.min(1, sec * 1e6 / duration));
                        }
                    }
                    code = p.waitFor();
                } catch (Exception ignored) {
                }
                if (code == 0) handler.onSuccess();
                else handler.onFailure();
            }
        }).start();
    }
}
