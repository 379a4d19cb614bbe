/*
 * Robolectric test of the task that runs a list of FFmpeg commands in sequence. The callback
 * appends every event to a shared list: strings for start, succeed, failed and cancel, and
 * integers for progress. The tests check the event order for a full run, a run that stops at a
 * failing first command, and a cancelled long command.
 */
package com.seldano.videoedit.ffmpeg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.mobile.ffmpeg.util.FFmpegExecuteCallback;
import com.seldano.videoedit.TestMedia;
import com.seldano.videoedit.util.FFmpegUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FFmpegAsyncArrayTest {
    /**
     * Written by the task's callbacks and read by the polling waits and assertions.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Starts the task with the commands in the given order and returns it so a test can cancel it.
     */
    private FFmpegAsyncArray run(String[]... commands) {
        FFmpegAsyncArray task = new FFmpegAsyncArray().setCallback(new FFmpegExecuteCallback() {
            public void onFFmpegStart() { events.add("start"); }
            public void onFFmpegSucceed(String data) { events.add("succeed"); }
            public void onFFmpegFailed(String data) { events.add("failed " + data); }
            public void onFFmpegProgress(Integer progress) { events.add(progress); }
            public void onFFmpegCancel() { events.add("cancel"); }
        });
        task.execute(new ArrayList<>(Arrays.asList(commands)));
        return task;
    }

    /** The events with each run of times >= 0 as one "t". */
    private String order() {
        // For example, start,-1,5,9,-2,3,succeed maps to start,-1,t,t,-2,t,succeed and collapses
        // to start,-1,t,-2,t,succeed. Negative values are kept as they are.
        return events.stream().map(e -> e instanceof Integer && (Integer) e >= 0 ? "t" : e.toString())
                .collect(Collectors.joining(",")).replaceAll("(,t)+", ",t");
    }

    /**
     * The extra options go between "-y -f lavfi" and "-i". For example, "-re" gives "-y -f lavfi
     * -re -i testsrc=duration=60:size=160x120:rate=10 out".
     */
    private static String[] testsrc(int seconds, String out, String... more) {
        List<String> args = new ArrayList<>(Arrays.asList(more));
        args.addAll(0, Arrays.asList("-y", "-f", "lavfi"));
        args.addAll(Arrays.asList("-i", "testsrc=duration=" + seconds + ":size=160x120:rate=10", out));
        return args.toArray(new String[0]);
    }

    /**
     * Deletes any leftover file so the size and existence checks reflect only this run.
     */
    private static File file(String name) {
        File f = new File(TestMedia.DIR, name);
        TestMedia.DIR.mkdirs();
        f.delete();
        return f;
    }

    @Test
    public void runsCommandsInOrderAndStopsAtFirstFailure() throws Exception {
        File clip = file("async_clip.mp4"), cut = file("async_cut.mp4");
        // The first command makes a 2 s clip, and the second cuts from it, so the second depends
        // on the first.
        run(testsrc(2, clip.getPath()), FFmpegUtil.cutVideo(clip.getPath(), "00:00:00.500", "00:00:01.000", cut.getPath()));
        TestMedia.waitUntil(() -> events.contains("succeed"));
        // Each command's run is marked by a negative value in order, -1 then -2, and each is
        // followed by its times.
        assertEquals("start,-1,t,-2,t,succeed", order());
        // The last time reported before -2 belongs to the 2 s first command, so it should be near
        // 2000.
        assertEquals(2000, (int) (Integer) events.get(events.indexOf(-2) - 1), 300);
        assertTrue(clip.length() > 0 && cut.length() > 0);

        events.clear();
        File later = file("async_later.mp4");
        // The first command reads a missing input. The events must stop at start, -1 and the
        // failure, with no progress.
        run(new String[]{"-y", "-i", file("async_missing.mp4").getPath(), cut.getPath()}, testsrc(1, later.getPath()));
        TestMedia.waitUntil(() -> order().contains("failed"));
        assertEquals("start", events.get(0));
        assertEquals(-1, events.get(1));
        assertTrue(events.get(2).toString(), events.get(2).toString().contains("No such file"));
        assertEquals(3, events.size());
        // The second command must never run, so its output file must not exist.
        assertFalse(later.exists());
    }

    @Test
    public void cancelStopsRunningCommand() throws Exception {
        // With -re, ffmpeg reads input at its native rate, so this 60 s source keeps the command
        // busy long enough to cancel it.
        FFmpegAsyncArray task = run(testsrc(60, file("async_long.mp4").getPath(), "-re"));
        // Waits for a positive time so the command is known to be running before it is cancelled.
        TestMedia.waitUntil(() -> events.stream().anyMatch(e -> e instanceof Integer && (Integer) e > 0));
        long start = System.currentTimeMillis();
        task.onCancel();
        TestMedia.waitUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertTrue(System.currentTimeMillis() - start < 5000);
        Thread.sleep(300);
        // Waits a little, then runs the main looper, so a cancel callback posted to it is
        // delivered before the last event is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", events.get(events.size() - 1));
        assertFalse(order().contains("succeed") || order().contains("failed"));
    }
}
