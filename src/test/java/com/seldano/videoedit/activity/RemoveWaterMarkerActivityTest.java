package com.seldano.videoedit.activity;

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

@RunWith(RobolectricTestRunner.class)
public class RemoveWaterMarkerActivityTest {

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
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void frameMovedAndWidenedToFullWidthIsDelogoed() throws Exception {
        String clip = TestMedia.video("water.mp4", 1, false);
        RemoveWaterMarkerActivity activity = open(clip, RemoveWaterMarkerActivity.WATER_MARKER);
        CropView crop = activity.findViewById(R.id.cropview);
        float[][] drags = {{160, 120, 240, 180}, {160, 120, -5, 120}}; // move to the corner, then a corner to the left edge
        for (float[] d : drags) {
            touch(crop, MotionEvent.ACTION_DOWN, d[0], d[1]);
            touch(crop, MotionEvent.ACTION_MOVE, d[2], d[3]);
            touch(crop, MotionEvent.ACTION_UP, d[2], d[3]);
        }
        String out = next(activity);
        assertTrue(TestMedia.probe(out), TestMedia.probe(out).contains("width=320\nheight=240"));
        int[] was = TestMedia.pixel(clip, 105, 195);
        int[] now = TestMedia.pixel(out, 105, 195);
        assertTrue(Math.abs(was[0] - now[0]) + Math.abs(was[1] - now[1]) + Math.abs(was[2] - now[2]) > 300);
    }

    @Test
    public void squareRatioCropsSquareAndEachRatioSetsFrame() throws Exception {
        RemoveWaterMarkerActivity activity = open(TestMedia.video("crop.mp4", 1, false), RemoveWaterMarkerActivity.CROP_VIDEO);
        CropView crop = activity.findViewById(R.id.cropview);
        RecyclerView rv = activity.findViewById(R.id.rv);
        rv.layout(0, 0, 3000, 200); // every ratio on screen
        double[] ratios = {1, 2 / 3.0, 3 / 2.0, 3 / 4.0, 4 / 3.0, 9 / 16.0, 16 / 9.0};
        for (int i = ratios.length; i >= 1; i--) {
            rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            int[] rect = crop.getWaterRect();
            assertEquals(ratios[i - 1], rect[2] / (double) rect[3], 0.02);
        }
        int side = crop.getWaterRect()[2];
        String out = next(activity);
        assertTrue(TestMedia.probe(out), TestMedia.probe(out).contains("width=" + side + "\nheight=" + side));
    }
}
