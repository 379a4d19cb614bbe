package com.mobile.ffmpeg;

/**
 * Progress of a running command.
 */
public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    /**
     * Position reached in the output, in milliseconds.
     */
    public int getTime() {
        return time;
    }
}
