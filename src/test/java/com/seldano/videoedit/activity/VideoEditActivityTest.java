/*
 * Robolectric test of the trim screen in its video, GIF and audio modes. Seek bar progress is
 * treated as milliseconds. The finish button runs the edit, and the path of the result is read
 * from the save-success screen it opens, then measured with TestMedia's probe helpers.
 */
package com.seldano.videoedit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;

import com.seldano.videoedit.R;
import com.seldano.videoedit.TestMedia;
import com.seldano.videoedit.bean.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

    @Test
    public void trimsVideoRangeAndOpensSavedWorks() throws Exception {
        // The second argument is the clip length in seconds, so the 1000 to 3000 range below falls
        // inside this four-second clip.
        String clip = TestMedia.video("edit.mp4", 4, true);
        Intent intent = new Intent().putExtra("video_path", clip).putExtra("mine_type", "mine_type_video");
        ActivityController<VideoEditActivity> controller = Robolectric.buildActivity(VideoEditActivity.class, intent).setup();
        VideoEditActivity activity = controller.get();
        ((SeekBar) activity.findViewById(R.id.start_seekbar)).setProgress(1000);
        ((SeekBar) activity.findViewById(R.id.end_seekbar)).setProgress(3000);
        activity.findViewById(R.id.finish).performClick();
        // The edit finishes later than the click, so the test polls until the save-success screen
        // has been started.
        TestMedia.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveSuccessActivity.class.getName(), saved.getComponent().getClassName());
        String out = saved.getStringExtra("video_path");
        assertTrue(out, out.endsWith(".mp4"));
        // A 1000 to 3000 ms range should give about 2000 ms. The 300 ms tolerance allows for frame
        // and encoder rounding.
        assertEquals(2000, TestMedia.durationMs(out), 300);
    }

    /**
     * Sets both seek bars, taps finish, and returns the save-success intent once one has been
     * started.
     */
    private static Intent trim(VideoEditActivity activity, int start, int end) throws Exception {
        ((SeekBar) activity.findViewById(R.id.start_seekbar)).setProgress(start);
        ((SeekBar) activity.findViewById(R.id.end_seekbar)).setProgress(end);
        activity.findViewById(R.id.finish).performClick();
        TestMedia.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void gifOfRangeAndNoneOver15Seconds() throws Exception {
        String clip = TestMedia.video("long.mp4", 16, false);
        Intent intent = new Intent().putExtra("video_path", clip).putExtra("mine_type", "mine_type_gif");
        VideoEditActivity activity = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
        ((SeekBar) activity.findViewById(R.id.end_seekbar)).setProgress(16000);
        // The range spans 0 to 16000 ms, over the 15 second GIF limit. The click must only show
        // the duration toast, with no progress dialog and no new screen.
        activity.findViewById(R.id.finish).performClick();
        TestMedia.waitUntil(() -> true);
        assertEquals(activity.getString(R.string.gif_dur_toast), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The same screen is reused after the refusal. A valid range now produces a file that
        // ffprobe reports as GIF format.
        String out = trim(activity, 1000, 3000).getStringExtra("video_path");
        assertTrue(out, out.endsWith(".gif") && TestMedia.probe(out).contains("format_name=gif"));
        assertEquals(2000, TestMedia.durationMs(out), 300);
    }

    @Test
    public void cutsAudioNamedAfterSongAndRejectsMissingPath() throws Exception {
        String mp3 = TestMedia.audio("tone.mp3", 4);
        // Audio mode reads its input from the "song" extra, not from video_path.
        Intent intent = new Intent().putExtra("song", new Song("tone.mp3", mp3)).putExtra("mine_type", "mine_type_audio");
        VideoEditActivity activity = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
        String out = trim(activity, 1000, 3000).getStringExtra("video_path");
        // The output name is the cutname string followed by the song's name, for example cutname +
        // "tone.mp3".
        assertEquals(activity.getString(R.string.cutname) + "tone.mp3", new File(out).getName());
        assertEquals(2000, TestMedia.durationMs(out), 300);

        // With neither a path nor a song, the screen shows the init error toast and finishes.
        intent = new Intent().putExtra("mine_type", "mine_type_video");
        activity = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.init_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
