/*
 * Robolectric test of the clip-joining screen. Each run taps process, answers the picker with
 * clips, and reads the joined output's size and streams with ffprobe. It checks the default
 * two-clip layout with sound kept, a four-clip layout with sound cleared, and the refusal when
 * fewer clips are picked than the layout needs.
 */
package com.seldano.videoedit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.seldano.videoedit.R;
import com.seldano.videoedit.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPingjieTypeSelectActivityTest {

    /** Taps as a user does: the bound buttons take one tap until the main looper has run. */
    private static void tap(View view) {
        // Each tap is followed by a looper run, so the next tap on a bound button takes effect.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the picker, answers it with the clips, drops the picker intent, and waits for the
     * save-success screen. It returns that screen's video_path.
     */
    private String splice(VideoPingjieTypeSelectActivity activity, String... clips) throws Exception {
        tap(activity.findViewById(R.id.process));
        TestMedia.pick(activity, clips);
        shadowOf(activity).getNextStartedActivity(); // the picker
        TestMedia.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getStringExtra("video_path");
    }

    @Test
    public void stacksClipsInChosenLayoutKeepingOrClearingSound() throws Exception {
        String a = TestMedia.video("pj_a.mp4", 1, true);
        String b = TestMedia.video("pj_b.mp4", 1, false);
        String out = splice(Robolectric.buildActivity(VideoPingjieTypeSelectActivity.class).setup().get(), a, b);
        // The default layout yields 320x480 with an audio stream. The (?s) flag lets .* match
        // across the newline-separated probe lines.
        assertTrue(TestMedia.probe(out), TestMedia.probe(out).matches("(?s).*width=320\nheight=480.*codec_type=audio.*"));

        VideoPingjieTypeSelectActivity activity = Robolectric.buildActivity(VideoPingjieTypeSelectActivity.class).setup().get();
        // Picks layout type_six, then bottom_two, then the second sound option. Four clips then
        // give a 640x480 output with no audio stream at all.
        tap(activity.findViewById(R.id.type_six));
        tap(activity.findViewById(R.id.bottom_two));
        tap(((ViewGroup) activity.findViewById(R.id.clear_audio_all)).getChildAt(1));
        out = splice(activity, a, b, a, b);
        assertTrue(TestMedia.probe(out), TestMedia.probe(out).contains("width=640\nheight=480"));
        assertFalse(TestMedia.probe(out), TestMedia.probe(out).contains("audio"));
    }

    @Test
    public void fewerClipsThanTheLayoutNeedsOnlyToasts() throws Exception {
        VideoPingjieTypeSelectActivity activity = Robolectric.buildActivity(VideoPingjieTypeSelectActivity.class).setup().get();
        // One clip picked for a layout needing two must show the count toast with 2. It must open
        // no dialog and start no screen.
        tap(activity.findViewById(R.id.process));
        TestMedia.pick(activity, TestMedia.video("pj_one.mp4", 1, false));
        shadowOf(activity).getNextStartedActivity(); // the picker
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.please_select_count, 2), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
