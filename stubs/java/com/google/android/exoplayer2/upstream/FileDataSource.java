// Stands in for ExoPlayer 2's FileDataSource: open (p0) checks the file and keeps its Uri in c.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class FileDataSource implements DataSource {
    public Uri c;

    public long p0(DataSpec spec) throws FileDataSourceException {
        c = spec.uri;
        File file = new File(spec.uri.getPath());
        if (!file.isFile()) throw new FileDataSourceException();
        return file.length();
    }

    public static class FileDataSourceException extends IOException {
    }
}
