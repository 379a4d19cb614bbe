package com.seldano.videoedit.util;

import com.arthenica.mobileffmpeg.Config;
import com.mobile.ffmpeg.FFmpeg;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+)\\.(\\d+)");
    private static final Pattern VIDEO_SIZE = Pattern.compile("Video: .*?, (\\d+)x(\\d+)");

    /**
     * Milliseconds in FFmpeg's time form: 61500 gives "00:01:01.500".
     */
    public static String convertSecondsToTime(long ms) {
        return String.format(Locale.US, "%02d:%02d:%02d.%03d",
                ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /**
     * Duration of the media file in milliseconds; 0 when FFmpeg cannot read it.
     */
    public static int getDur(String path) {
        Matcher m = DURATION.matcher(probe(path));
        if (!m.find()) {
            return 0;
        }
        return (int) (((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60
                + Long.parseLong(m.group(3))) * 1000
                + Math.round(Double.parseDouble("0." + m.group(4)) * 1000));
    }

    /**
     * {width, height} of the first video stream; {0, 0} when there is none.
     */
    public static int[] getVedioWH(String path) {
        Matcher m = VIDEO_SIZE.matcher(probe(path));
        if (!m.find()) {
            return new int[]{0, 0};
        }
        return new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))};
    }

    /**
     * The colour's red, green and blue as FFmpeg reads them: 0xFF3366 for 0xFFFF3366.
     */
    public static String colorToString(int color) {
        return String.format("0x%06X", color & 0xFFFFFF);
    }

    /**
     * FFmpeg's description of the file's streams; it exits non-zero as no output is given.
     */
    private static String probe(String path) {
        FFmpeg.execute(new String[]{"-hide_banner", "-i", path});
        return Config.getLastCommandOutput();
    }
}
