/*
 * Drives the add-audio screen through its whole flow. Processing is refused first with no video,
 * then with a video but no song. A clip is then picked from the list and a song through a content
 * provider. The job runs in the background, and the output handed to SaveSuccessActivity is probed
 * for a video and an audio stream. A second case checks that the song's name still shows when the
 * provider gives no file-path column.
 */
package com.seldano.videoedit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldano.videoedit.R;
import com.seldano.videoedit.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddAudioSettingActivityTest {
    /**
     * Path that the Songs provider reports for the song. It must be set before the provider is
     * registered; null makes the provider answer with the name column only.
     */
    static String sSong;

    /** A music app's provider: one row with the song's name and file, or only its name when sSong is null. */
    public static class Songs extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Every query gets back a single row, whatever the URI, projection or selection.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            if (sSong == null) {
                MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
                c.addRow(new Object[]{"tone.mp3"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.Audio.Media.DATA});
            c.addRow(new Object[]{"tone.mp3", sSong});
            return c;
        }
        public String getType(Uri u) { return "audio/mpeg"; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void muxesPickedClipWithPickedSong() throws Exception {
        sSong = TestMedia.audio("tone.mp3", 5);
        Robolectric.setupContentProvider(Songs.class, "songs");
        AddAudioSettingActivity activity = Robolectric.buildActivity(AddAudioSettingActivity.class).setup().get();
        // Processing before any video is picked must only show the please-select-video toast.
        activity.findViewById(R.id.process).performClick();
        assertEquals(activity.getString(R.string.please_select_video), ShadowToast.getTextOfLatestToast());

        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        // Measuring and laying out the list creates its view holders; without this, position 0
        // would have no holder to click.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_view).performClick();
        // Tapping the first item starts a picker for result with request code 15. Peeking leaves
        // it queued so TestMedia.pick can answer it.
        assertEquals(15, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        TestMedia.pick(activity, TestMedia.video("silent.mp4", 3, false));
        // Idling between clicks lets the next click through the debouncing that
        // TestMedia.waitUntil describes.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.process).performClick();
        assertEquals(activity.getString(R.string.please_select_audio), ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.add_music).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The music button asks for any audio type.
        assertEquals("audio/*", picker.getType());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://songs/audio/1")));
        // The shown title comes from the provider row's DISPLAY_NAME column.
        assertEquals("tone.mp3", ((TextView) activity.findViewById(R.id.song_title)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        // Clears the pickers started earlier, so the next started activity is the one the finished
        // job opens.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.process).performClick();
        TestMedia.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveSuccessActivity.class.getName(), saved.getComponent().getClassName());
        String out = saved.getStringExtra("video_path");
        String facts = TestMedia.probe(out);
        assertTrue(facts, out.endsWith(".mp4") && facts.contains("codec_type=video") && facts.contains("codec_type=audio"));
        // The output lasts as long as the 3 s clip, not the 5 s song, within 300 ms.
        assertEquals(3000, TestMedia.durationMs(out), 300);
    }

    @Test
    public void songWithoutFilePathColumnStillShowsItsName() {
        // With sSong null, the provider's row has no DATA column, only the display name.
        sSong = null;
        Robolectric.setupContentProvider(Songs.class, "songs");
        AddAudioSettingActivity activity = Robolectric.buildActivity(AddAudioSettingActivity.class).setup().get();
        activity.findViewById(R.id.add_music).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.parse("content://songs/audio/2")));
        assertEquals("tone.mp3", ((TextView) activity.findViewById(R.id.song_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
