/*
 * Checks the padding screen with a 320x240 clip. With the size sliders untouched, pressing next
 * just finishes and shows no dialog. With the sliders at 80 and 40 and red picked, the output is
 * 400x280 and its top-left pixel is red.
 */
package com.seldano.videoedit.activity;

import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MubuSettingActivityTest {

    @Test
    public void padsClipCentredOnPickedColourAndUnchangedSizeJustFinishes() throws Exception {
        Intent intent = new Intent().putExtra("video_path", TestMedia.video("mubu.mp4", 1, false));
        MubuSettingActivity same = Robolectric.buildActivity(MubuSettingActivity.class, intent).setup().get();
        same.findViewById(R.id.edit_video_next_tv).performClick();
        assertTrue(same.isFinishing());
        // No dialog means no processing job was started for the unchanged size.
        assertNull(ShadowDialog.getLatestDialog());

        MubuSettingActivity activity = Robolectric.buildActivity(MubuSettingActivity.class, intent).setup().get();
        ((SeekBar) activity.findViewById(R.id.seekbar_width)).setProgress(80);
        ((SeekBar) activity.findViewById(R.id.seekbar_height)).setProgress(40);
        // Calls the colour picker's callback directly, with opaque red given as ARGB.
        activity.onColorSelected(0, 0xFFFF0000);
        activity.findViewById(R.id.edit_video_next_tv).performClick();
        TestMedia.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String out = shadowOf(activity).getNextStartedActivity().getStringExtra("video_path");
        // 320 + 80 = 400 and 240 + 40 = 280, so each slider's progress adds to the clip's width or
        // height.
        assertTrue(TestMedia.probe(out), TestMedia.probe(out).contains("width=400\nheight=280"));
        int[] corner = TestMedia.pixel(out, 0, 0);
        // The loose thresholds allow for colour shifts from yuv420p encoding.
        assertTrue(corner[0] > 230 && corner[1] < 25 && corner[2] < 25);
    }
}
