package com.mobile.ffmpeg;

/**
 * Receives the progress of running commands, and the user's cancel.
 */
public interface StatisticsCallback {
    void apply(Statistics statistics);

    void onCancel();
}
