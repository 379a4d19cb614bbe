package com.seldano.videoedit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.seldano.videoedit.R;
import com.seldano.videoedit.TestMedia;

import org.bytedeco.javacpp.Loader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoOverlayActivityTest {

    private static byte[] ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(Loader.load(org.bytedeco.ffmpeg.ffmpeg.class), "-nostdin", "-v", "error", "-y"));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        byte[] out = p.getInputStream().readAllBytes();
        p.waitFor();
        return out;
    }

    private static boolean red(byte[] rgb, int x, int y) {
        int i = (y * 320 + x) * 3;
        return (rgb[i] & 255) > 200 && (rgb[i + 1] & 255) < 80 && (rgb[i + 2] & 255) < 80;
    }

    @Test
    public void overlaysFrontClipInChosenCornerWithEitherSound() throws Exception {
        String bg = TestMedia.video("bg.mp4", 3, true);
        String front = new File(TestMedia.DIR, "red.mp4").getAbsolutePath();
        ffmpeg("-f", "lavfi", "-i", "color=c=red:size=160x120:rate=10:duration=3", "-f", "lavfi", "-i",
                "sine=duration=3", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", front);
        VideoOverlayActivity activity = Robolectric.buildActivity(VideoOverlayActivity.class).setup().get();
        activity.findViewById(R.id.process).performClick();
        assertEquals(activity.getString(R.string.please_select_bgpath), ShadowToast.getTextOfLatestToast());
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
            shadowOf(activity).clearNextStartedActivities();
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.process).performClick();
            TestMedia.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent saved = shadowOf(activity).getNextStartedActivity();
            assertEquals(SaveSuccessActivity.class.getName(), saved.getComponent().getClassName());
            String out = saved.getStringExtra("video_path");
            String facts = TestMedia.probe(out);
            assertTrue(facts, facts.contains("width=320\nheight=240") && facts.contains("codec_type=audio"));
            byte[] rgb = ffmpeg("-i", out, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
            assertTrue(red(rgb, c[2], c[3]) && !red(rgb, 319 - c[2], 239 - c[3]));
        }
    }
}
