// Stands in for ExoPlayer 2's DefaultLoadControl.
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
