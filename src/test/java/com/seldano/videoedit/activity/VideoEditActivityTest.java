package com.seldano.videoedit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;

import com.seldano.videoedit.R;
import com.seldano.videoedit.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

    @Test
    public void trimsVideoRangeAndOpensSavedWorks() throws Exception {
        String clip = TestMedia.video("edit.mp4", 4, true);
        Intent intent = new Intent().putExtra("video_path", clip).putExtra("mine_type", "mine_type_video");
        ActivityController<VideoEditActivity> controller = Robolectric.buildActivity(VideoEditActivity.class, intent).setup();
        VideoEditActivity activity = controller.get();
        ((SeekBar) activity.findViewById(R.id.start_seekbar)).setProgress(1000);
        ((SeekBar) activity.findViewById(R.id.end_seekbar)).setProgress(3000);
        activity.findViewById(R.id.finish).performClick();
        TestMedia.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveSuccessActivity.class.getName(), saved.getComponent().getClassName());
        String out = saved.getStringExtra("video_path");
        assertTrue(out, out.endsWith(".mp4"));
        assertEquals(2000, TestMedia.durationMs(out), 300);
    }
}
