/*
 * Robolectric test of the picture-in-picture screen. It checks that processing refuses to start
 * until both a background clip and a front clip are picked, with picker request codes 9 and 10. It
 * then renders once per layout and sound choice, and samples pixels of each output to find which
 * corner holds the red front clip.
 */
package com.seldano.videoedit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.seldano.videoedit.R;
import com.seldano.videoedit.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoOverlayActivityTest {

    /**
     * Takes a pixel as RGB and treats it as red when red is above 200 and green and blue are below
     * 80.
     */
    private static boolean red(String path, int x, int y) throws Exception {
        int[] rgb = TestMedia.pixel(path, x, y);
        return rgb[0] > 200 && rgb[1] < 80 && rgb[2] < 80;
    }

    @Test
    public void overlaysFrontClipInChosenCornerWithEitherSound() throws Exception {
        String bg = TestMedia.video("bg.mp4", 3, true);
        // The front clip is a solid red 160x120 picture with a sine tone, so its position in the
        // output can be found by color alone.
        String front = TestMedia.make("red.mp4", Arrays.asList("-f", "lavfi", "-i", "color=c=red:size=160x120:rate=10:duration=3",
                "-f", "lavfi", "-i", "sine=duration=3", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac"));
        VideoOverlayActivity activity = Robolectric.buildActivity(VideoOverlayActivity.class).setup().get();
        activity.findViewById(R.id.process).performClick();
        assertEquals(activity.getString(R.string.please_select_bgpath), ShadowToast.getTextOfLatestToast());
        // Runs pending main-looper work before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.select_bg_video).performClick();
        assertEquals(9, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        TestMedia.pick(activity, bg);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.process).performClick();
        assertEquals(activity.getString(R.string.please_select_for_path), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.select_forbg_video).performClick();
        assertEquals(10, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        TestMedia.pick(activity, front);

        // front sound in the bottom right, then background sound in the top right: {type, sound, x, y}
        int[][] cases = {{R.id.type_four, 0, 316, 236}, {R.id.type_two, 1, 316, 4}};
        for (int[] c : cases) {
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(c[0]).performClick();
            ((ViewGroup) activity.findViewById(R.id.select_audio_all)).getChildAt(c[1]).performClick();
            // Clears earlier intents so the wait below sees only this round's save-success screen.
            shadowOf(activity).clearNextStartedActivities();
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.process).performClick();
            TestMedia.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent saved = shadowOf(activity).getNextStartedActivity();
            assertEquals(SaveSuccessActivity.class.getName(), saved.getComponent().getClassName());
            String out = saved.getStringExtra("video_path");
            String facts = TestMedia.probe(out);
            // Each output must be 320x240 and carry an audio stream whichever sound was chosen.
            assertTrue(facts, facts.contains("width=320\nheight=240") && facts.contains("codec_type=audio"));
            assertTrue(red(out, c[2], c[3]) && !red(out, 319 - c[2], 239 - c[3]));
        }
    }
}
