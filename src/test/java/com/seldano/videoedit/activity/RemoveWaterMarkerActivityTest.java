package com.seldano.videoedit.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.seldano.videoedit.R;
import com.seldano.videoedit.TestMedia;
import com.seldano.videoedit.view.CropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * At xhdpi, 2 px per dp makes the 360 dp screen 720 px wide, so the 4:3 clip is shown at 720x540
 * px.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RemoveWaterMarkerActivityTest {

    /** A 1280x960 clip: larger than the room the screen gives it (720x540 px). */
    private static String largeClip(String name) throws Exception {
        return TestMedia.make(name, Arrays.asList("-f", "lavfi", "-i", "testsrc=duration=1:size=1280x960:rate=10",
                "-c:v", "libx264", "-pix_fmt", "yuv420p"));
    }

    /**
     * FROM_TYPE picks between the watermark and crop modes of the same screen.
     */
    private RemoveWaterMarkerActivity open(String clip, int fromType) {
        Intent intent = new Intent().putExtra("video_path", clip).putExtra(RemoveWaterMarkerActivity.FROM_TYPE, fromType);
        return Robolectric.buildActivity(RemoveWaterMarkerActivity.class, intent).setup().get();
    }

    private String next(RemoveWaterMarkerActivity activity) throws Exception {
        activity.findViewById(R.id.edit_video_next_tv).performClick();
        TestMedia.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getStringExtra("video_path");
    }

    private static void touch(CropView view, int action, float x, float y) {
        // Down time and meta state are 0; the event time is the current uptime.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void frameMovedAndWidenedToFullWidthIsDelogoed() throws Exception {
        String clip = largeClip("water.mp4");
        RemoveWaterMarkerActivity activity = open(clip, RemoveWaterMarkerActivity.WATER_MARKER);
        CropView crop = activity.findViewById(R.id.cropview);
        float w = crop.getWidth();
        float h = crop.getHeight();
        float[][] drags = {{w / 2, h / 2, w + 50, h + 50}, {w / 2, h / 2, -5, h / 2}}; // move to the corner, then a corner to the left edge
        for (float[] d : drags) {
            touch(crop, MotionEvent.ACTION_DOWN, d[0], d[1]);
            touch(crop, MotionEvent.ACTION_MOVE, d[2], d[3]);
            touch(crop, MotionEvent.ACTION_UP, d[2], d[3]);
        }
        // The rectangle reads {x, y, width, height} in video pixels: the full 1280 width over the
        // bottom half, rows 480 to 960.
        assertArrayEquals(new int[]{0, 480, 1280, 480}, crop.getWaterRect());
        String out = next(activity);
        assertTrue(TestMedia.probe(out), TestMedia.probe(out).contains("width=1280\nheight=960"));
        // (1100, 660) lies inside that frame, so the processed output must differ there by more
        // than 300 in summed channel differences.
        int[] was = TestMedia.pixel(clip, 1100, 660);
        int[] now = TestMedia.pixel(out, 1100, 660);
        assertTrue(Math.abs(was[0] - now[0]) + Math.abs(was[1] - now[1]) + Math.abs(was[2] - now[2]) > 300);
    }

    @Test
    public void squareRatioCropsSquareAndEachRatioSetsFrame() throws Exception {
        RemoveWaterMarkerActivity activity = open(largeClip("crop.mp4"), RemoveWaterMarkerActivity.CROP_VIDEO);
        CropView crop = activity.findViewById(R.id.cropview);
        // The view keeps the clip's 4:3 shape: width × 3 equals height × 4.
        assertEquals(crop.getWidth() * 3, crop.getHeight() * 4);
        RecyclerView rv = activity.findViewById(R.id.rv);
        int[] at = new int[2];
        rv.getLocationInWindow(at);
        // The ratio list must have height and end within the window, or its items could not be
        // clicked.
        assertTrue(rv.getHeight() > 0 && at[1] + rv.getHeight() <= rv.getRootView().getHeight());
        double[] ratios = {1, 2 / 3.0, 3 / 2.0, 3 / 4.0, 4 / 3.0, 9 / 16.0, 16 / 9.0};
        // Positions 1 to 7 match ratios[0] to ratios[6]. Walking backwards leaves 1:1 as the last
        // choice, the one that gets processed.
        for (int i = ratios.length; i >= 1; i--) {
            rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            int[] rect = crop.getWaterRect();
            // rect[2] / rect[3] is width over height, allowed 0.02 off for rounding.
            assertEquals(ratios[i - 1], rect[2] / (double) rect[3], 0.02);
        }
        String out = next(activity);
        // 1:1 takes four fifths of the video's 960 px height
        assertTrue(TestMedia.probe(out), TestMedia.probe(out).contains("width=768\nheight=768"));
    }
}
