/*
 * Starts ProcessActivity the way the tool list does, with a tool type, a video path and a list of
 * songs. It waits until the activity finishes and reads the output path passed to
 * SaveSuccessActivity. Each tool's output is checked with ffprobe for the streams present, the
 * size or the duration. Failure cases expect no SaveSuccessActivity and the process_failed toast.
 * Leaving mid-job must dismiss the progress dialog and cancel the AsyncTask.
 */
package com.seldano.videoedit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.seldano.videoedit.R;
import com.seldano.videoedit.TestMedia;
import com.seldano.videoedit.bean.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProcessActivityTest {

    /** Runs the tool as the tool list starts it; gives the output of the SaveSuccessActivity it opens. */
    private static String run(int tool, String video, Song... songs) throws Exception {
        // Songs always go in as a list, empty when none are given; video is null for the
        // audio-only tools.
        Intent intent = new Intent().putExtra(ProcessActivity.TOOLS_TYPE, tool).putExtra("video_path", video)
                .putParcelableArrayListExtra("song", new ArrayList<>(Arrays.asList(songs)));
        ProcessActivity activity = Robolectric.buildActivity(ProcessActivity.class, intent).setup().get();
        // The activity finishes on both success and failure; the started activity is what tells
        // them apart.
        TestMedia.waitUntil(activity::isFinishing);
        Intent saved = shadowOf(activity).getNextStartedActivity();
        // Null means the job ended without opening SaveSuccessActivity.
        if (saved == null) {
            return null;
        }
        assertEquals(SaveSuccessActivity.class.getName(), saved.getComponent().getClassName());
        return saved.getStringExtra("video_path");
    }

    private static Song song(String name, int seconds) throws Exception {
        // The name serves as both the song's title and its file name under TestMedia.DIR.
        return new Song(name, TestMedia.audio(name, seconds));
    }

    @Test
    public void silentVideoHasNoSound() throws Exception {
        String out = run(ProcessActivity.TOOLS_VIDEO_EXTRACT, TestMedia.video("talk.mp4", 2, true));
        assertTrue(TestMedia.probe(out).contains("codec_type=video"));
        assertFalse(TestMedia.probe(out).contains("codec_type=audio"));
    }

    @Test
    public void extractedAudioIsSoundOnly() throws Exception {
        String out = run(ProcessActivity.TOOLS__AUDIO_EXTRACT, TestMedia.video("talk.mp4", 2, true));
        assertTrue(TestMedia.probe(out).contains("codec_type=audio"));
        assertFalse(TestMedia.probe(out).contains("codec_type=video"));
    }

    @Test
    public void compressedVideoIsSmaller() throws Exception {
        // A 10 s clip gives the compression enough content to shrink measurably.
        String clip = TestMedia.video("big.mp4", 10, false);
        String out = run(ProcessActivity.TOOLS__VIDEO_COMPRESSION, clip);
        assertTrue(TestMedia.probe(out).contains("width=320"));
        // The output must stay at the 320 px width and be under 90% of the input's size.
        assertTrue(new File(out).length() < new File(clip).length() * 0.9);
    }

    @Test
    public void joinedSongsLastAsLongAsBoth() throws Exception {
        String out = run(ProcessActivity.TOOLS__AUDIO_PINGJIEN, null, song("a.mp3", 2), song("b.mp3", 3));
        // 2 s + 3 s back to back gives 5000 ms, within 300 ms.
        assertEquals(5000, TestMedia.durationMs(out), 300);
    }

    @Test
    public void mixedSongsLastAsLongAsTheLonger() throws Exception {
        String out = run(ProcessActivity.TOOLS__AUDIO_HUNYING, null, song("a.mp3", 2), song("b.mp3", 3));
        // Mixing overlays the songs, so the result lasts as long as the longer 3 s one.
        assertEquals(3000, TestMedia.durationMs(out), 300);
    }

    @Test
    public void fasterSongIsHalfAsLong() throws Exception {
        String out = run(ProcessActivity.TOOLS__AUDIO_BIANSU, null, song("a.mp3", 4));
        // The 4 s song must come out at 2000 ms, within 300 ms.
        assertEquals(2000, TestMedia.durationMs(out), 300);
    }

    @Test
    public void brokenInputOrTooFewSongsFails() throws Exception {
        File broken = new File(TestMedia.DIR, "broken.mp4");
        // Plain text bytes under an .mp4 name make the input unreadable as video.
        Files.write(broken.toPath(), "not a video".getBytes());
        assertNull(run(ProcessActivity.TOOLS__VIDEO_COMPRESSION, broken.getAbsolutePath()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.process_failed), ShadowToast.getTextOfLatestToast());

        // Resetting ensures the next assertion sees the toast from the second run, not the first.
        ShadowToast.reset();
        // Joining is given only one song and must fail the same way.
        assertNull(run(ProcessActivity.TOOLS__AUDIO_PINGJIEN, null, song("a.mp3", 2)));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.process_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingMidJobStopsItAndItsDialog() throws Exception {
        Intent intent = new Intent().putExtra(ProcessActivity.TOOLS_TYPE, ProcessActivity.TOOLS__VIDEO_COMPRESSION)
                .putExtra("video_path", TestMedia.video("long.mp4", 20, false));
        ActivityController<ProcessActivity> controller = Robolectric.buildActivity(ProcessActivity.class, intent).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // asyncTask is private, so the job is taken by reflection before the activity goes away.
        Field task = ProcessActivity.class.getDeclaredField("asyncTask");
        task.setAccessible(true);
        AsyncTask<?, ?, ?> job = (AsyncTask<?, ?, ?>) task.get(controller.get());
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
        // The cancelled job still has to reach FINISHED; waiting for that ensures the next check
        // covers anything it might have started.
        TestMedia.waitUntil(() -> job.getStatus() == AsyncTask.Status.FINISHED);
        assertTrue(job.isCancelled());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
