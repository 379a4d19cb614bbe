package com.mobile.ffmpeg.util;

/**
 * Events of an asynchronous FFmpeg run. A negative progress -n marks the start of command n,
 * a positive one the time reached in the current command, in milliseconds.
 */
public interface FFmpegExecuteCallback {
    void onFFmpegStart();

    void onFFmpegSucceed(String data);

    void onFFmpegFailed(String data);

    void onFFmpegProgress(Integer progress);

    void onFFmpegCancel();
}
