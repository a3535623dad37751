// Stands in for ExoPlayer 2's FileDataSource: open checks the file and keeps its Uri.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class FileDataSource implements DataSource {
    Uri uri;

    public long open(DataSpec spec) throws FileDataSourceException {
        uri = spec.uri;
        File file = new File(spec.uri.getPath());
        if (!file.isFile()) throw new FileDataSourceException();
        // Whole length; ExoPlayer subtracts spec.position or uses spec.length.
        return file.length();
    }

    public Uri getUri() {
        return uri;
    }

    public static class FileDataSourceException extends IOException {
    }
}
