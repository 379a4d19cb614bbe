package com.seldano.videoedit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.bytedeco.javacpp.Loader;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test media made by the real ffmpeg program, facts about files read by ffprobe, and waiting for
 * jobs that run in the background while the main looper is idled.
 */
public class TestMedia {
    public static final File DIR = new File("target/test-media");

    /** A 320x240 clip at 10 fps, with a 440 Hz sound track when withAudio. */
    public static String video(String name, int seconds, boolean withAudio) throws Exception {
        List<String> args = new ArrayList<>(Arrays.asList("-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=320x240:rate=10"));
        if (withAudio) {
            args.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        }
        args.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p"));
        return make(name, args);
    }

    /** A sine tone mp3. */
    public static String audio(String name, int seconds) throws Exception {
        return make(name, Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds));
    }

    /** A file made by ffmpeg from the given input and output options. */
    public static String make(String name, List<String> args) throws Exception {
        DIR.mkdirs();
        File out = new File(DIR, name);
        List<String> cmd = new ArrayList<>(Arrays.asList(Loader.load(org.bytedeco.ffmpeg.ffmpeg.class), "-nostdin", "-y"));
        cmd.addAll(args);
        cmd.add(out.getPath());
        run(cmd);
        assertTrue(out.getPath(), out.length() > 0);
        return out.getAbsolutePath();
    }

    /**
     * ffprobe's "key=value" lines for the file's format and streams: duration, codec_type,
     * width, height, format_name.
     */
    public static String probe(String path) throws Exception {
        return run(Arrays.asList(Loader.load(org.bytedeco.ffmpeg.ffprobe.class), "-v", "error",
                "-show_entries", "format=duration,format_name:stream=codec_type,width,height",
                "-of", "default=nw=1", path));
    }

    /** Duration in ms as ffprobe reads it. */
    public static long durationMs(String path) throws Exception {
        for (String line : probe(path).split("\n")) {
            if (line.startsWith("duration=")) {
                return Math.round(Double.parseDouble(line.substring(9)) * 1000);
            }
        }
        return -1;
    }

    private static String run(List<String> cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }

    /**
     * Idles the main looper, at least once, until the condition holds, for at most two minutes.
     * The first idle also re-enables ButterKnife's click debouncing for the next click.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 120_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Answers the picker that the activity started last with the given files. */
    public static void pick(Activity activity, String... paths) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        if (paths.length == 1) {
            data.setData(Uri.fromFile(new File(paths[0])));
        } else {
            android.content.ClipData clip = android.content.ClipData.newRawUri("", Uri.fromFile(new File(paths[0])));
            for (int i = 1; i < paths.length; i++) {
                clip.addItem(new android.content.ClipData.Item(Uri.fromFile(new File(paths[i]))));
            }
            data.setClipData(clip);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, data);
    }

    /** Red, green and blue of pixel (x, y) in the file's first frame. */
    public static int[] pixel(String path, int x, int y) throws Exception {
        Process p = new ProcessBuilder(Loader.load(org.bytedeco.ffmpeg.ffmpeg.class), "-nostdin", "-v", "error", "-i", path,
                "-frames:v", "1", "-vf", "format=rgb24,crop=1:1:" + x + ":" + y, "-f", "rawvideo", "-").start();
        byte[] b = p.getInputStream().readAllBytes();
        p.waitFor();
        return new int[]{b[0] & 255, b[1] & 255, b[2] & 255};
    }
}
