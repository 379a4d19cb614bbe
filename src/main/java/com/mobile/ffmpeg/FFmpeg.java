package com.mobile.ffmpeg;

import com.arthenica.mobileffmpeg.Config;

/**
 * Runs FFmpeg command lines synchronously; the arguments leave out the program name.
 */
public class FFmpeg {

    private FFmpeg() {
    }

    /**
     * Returns FFmpeg's exit code: 0 on success.
     */
    public static int execute(String[] arguments) {
        return Config.runFFmpeg(arguments);
    }

    /**
     * Stops the command that is running, if any.
     */
    public static void cancel() {
        Config.cancelFFmpeg();
    }
}
