/*
 * Walks the merge screen. Merging with nothing picked shows a toast. Clips of 2 s and 3 s are then
 * picked together, the first is deleted from the list, and a 1 s clip is added. The merge runs in
 * the background, and the file handed to SaveSuccessActivity must last the remaining 3 s plus 1 s.
 */
package com.seldano.videoedit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.seldano.videoedit.R;
import com.seldano.videoedit.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MergeActivityTest {

    @Test
    public void mergesPickedClipsLeftAfterDelete() throws Exception {
        MergeActivity activity = Robolectric.buildActivity(MergeActivity.class).setup().get();
        activity.findViewById(R.id.merge).performClick();
        assertEquals(activity.getString(R.string.please_select_video), ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.add).performClick();
        // Passing two paths makes TestMedia.pick answer with ClipData, the multiple-selection
        // form.
        TestMedia.pick(activity, TestMedia.video("m2s.mp4", 2, true), TestMedia.video("m3s.mp4", 3, true));
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1000);
        // Deletes the 2 s clip at position 0, leaving the 3 s one.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.add).performClick();
        TestMedia.pick(activity, TestMedia.video("m1s.mp4", 1, true));
        // The one clip left after the delete plus the one added gives two items.
        assertEquals(2, rv.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.merge).performClick();
        TestMedia.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveSuccessActivity.class.getName(), saved.getComponent().getClassName());
        String out = saved.getStringExtra("video_path");
        assertTrue(out, out.endsWith(".mp4"));
        // 3 s + 1 s = 4000 ms, allowing 300 ms for encoding.
        assertEquals(4000, TestMedia.durationMs(out), 300);
    }
}
