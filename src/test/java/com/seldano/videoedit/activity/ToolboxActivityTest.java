/*
 * Robolectric test of the tool grid. It checks that the grid asks only for media read permissions
 * not yet granted. It then taps each tool row and answers whatever input the tool asks for, either
 * a content picker or the local music list, and checks the class and extras of the screen each
 * tool then opens.
 */
package com.seldano.videoedit.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.seldano.videoedit.R;
import com.seldano.videoedit.TestMedia;
import com.seldano.videoedit.bean.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ToolboxActivityTest {
    /**
     * The path fed to every content picker. Rows that take a video are expected to pass it on as
     * video_path.
     */
    private static final String CLIP = "/c.mp4";
    private ToolboxActivity activity;
    /**
     * The songs handed back from the music list during the latest tap. It is null when the tool
     * never asked for music.
     */
    private ArrayList<Song> given;

    /** Taps the tool's row, answers the picker or the music list as a user would, returns the screen opened. */
    private Intent tap(int position) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.container).performClick();
        // Peeks rather than takes, so a picker intent stays queued for TestMedia.pick to answer.
        Intent asked = shadowOf(activity).peekNextStartedActivity();
        if (Intent.ACTION_GET_CONTENT.equals(asked.getAction())) {
            TestMedia.pick(activity, CLIP);
        } else if (asked.getComponent().getClassName().equals(LocalMusicActivity.class.getName())) {
            IntentForResult music = shadowOf(activity).getNextStartedActivityForResult();
            // The music list's MAX_NUMBER extra caps how many songs are returned. With 2 both
            // songs go back; with 1 only song "a" does.
            given = new ArrayList<>(Arrays.asList(new Song("a", "/a.mp3"), new Song("b", "/b.mp3"))
                    .subList(0, music.intent.getIntExtra(LocalMusicActivity.MAX_NUMBER, 0)));
            shadowOf(activity).receiveResult(music.intent, Activity.RESULT_OK, new Intent().putExtra("song", given));
        }
        // After the answer, the next queued intent is taken as the screen the tool opened.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startAsksForMediaPermissionsNotGranted() {
        activity = Robolectric.buildActivity(ToolboxActivity.class).setup().get();
        // With nothing granted, both audio and video read permissions are requested in that order.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // A second launch after granting audio must request only the video permission.
        activity = Robolectric.buildActivity(ToolboxActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_VIDEO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void eachToolGetsItsInputAndOpensItsScreen() {
        activity = Robolectric.buildActivity(ToolboxActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The grid is laid out tall enough that every position has a view holder to tap.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 10000);

        // Position 2 cuts audio. It asks the music list for at most one song and hands that one
        // song on as a parcelable.
        Intent cut = tap(2);
        assertEquals(VideoEditActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals("mine_type_audio", cut.getStringExtra("mine_type"));
        assertEquals(given.get(0), cut.getParcelableExtra("song"));
        assertEquals(1, given.size());

        // position: screen, mine_type, tools_type, from_type, video_path, songs given
        String[] tools = {"0 VideoEditActivity mine_type_video 0 0 /c.mp4 0", "6 ProcessActivity null 1007 0 null 2",
                "1 VideoEditActivity mine_type_gif 0 0 /c.mp4 0", "3 ProcessActivity null 1004 0 /c.mp4 0",
                "4 ProcessActivity null 1005 0 /c.mp4 0", "5 ProcessActivity null 1006 0 /c.mp4 0",
                "7 ProcessActivity null 1008 0 null 2", "8 ProcessActivity null 1009 0 null 1",
                "9 MergeActivity null 0 0 null 0", "10 MubuSettingActivity null 0 0 /c.mp4 0",
                "11 AddAudioSettingActivity null 0 0 null 0", "12 RemoveWaterMarkerActivity null 0 1 /c.mp4 0",
                "13 RemoveWaterMarkerActivity null 0 2 /c.mp4 0", "14 VideoOverlayActivity null 0 0 null 0",
                "15 VideoPingjieTypeSelectActivity null 0 0 null 0", "16 AdviceActivity null 0 0 null 0",
                "17 RegisterActivity null 0 0 null 0"};
        for (String expected : tools) {
            int position = Integer.parseInt(expected.split(" ")[0]);
            // Cleared before each tap, so tools that never open the music list report 0 songs.
            given = null;
            Intent i = tap(position);
            // A screen opened with no extras gets an empty bundle. getString then yields null and
            // getInt yields 0, which is why the table holds "null" and "0".
            Bundle x = i.getExtras() == null ? new Bundle() : i.getExtras();
            // The class name is cut to its simple name. The song count is reported only when the
            // "song" extra equals the list handed back. For example, "8 ProcessActivity null 1009
            // 0 null 1" means a single song passed on.
            assertEquals(expected, position + " " + i.getComponent().getClassName().replaceAll(".*\\.", "")
                    + " " + x.getString("mine_type") + " " + x.getInt("tools_type") + " " + x.getInt("from_type")
                    + " " + x.getString("video_path") + " " + (given != null && given.equals(x.get("song")) ? given.size() : 0));
        }
    }
}
