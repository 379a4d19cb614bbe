/*
 * Runs the local-music picker against a fake MediaStore provider with three songs and a limit of
 * two. Confirming with one checked song is refused with a toast. Checking a third song past the
 * limit is refused, and that box stays unchecked. Checking a song starts playback through the
 * activity's AudioPlayer. Confirming with two checked returns them in list order as Song
 * parcelables with RESULT_OK, and destroying the activity drops the player's MediaPlayer.
 */
package com.seldano.videoedit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldano.videoedit.R;
import com.seldano.videoedit.bean.Song;
import com.seldano.videoedit.util.AudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicActivityTest {

    /** The device's audio as MediaStore answers it. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Projection, selection and order are ignored. Every query gets the same three rows, each
         * holding a display name and a path of /m/ followed by that name.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA});
            for (String name : new String[] {"a.mp3", "b.mp3", "c.mp3"}) {
                cursor.addRow(new Object[] {name, "/m/" + name});
            }
            return cursor;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void checksExactlyMaxSongsAndReturnsThem() {
        // Registers the fake under the authority media, the authority of MediaStore content URIs,
        // so the activity's audio query reaches it.
        Robolectric.setupContentProvider(Media.class, "media");
        // Every data source the shadow MediaPlayer opens reports a 3000 ms duration and a 0 ms
        // preparation delay, so playback can start without a real file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // A MAX_NUMBER of 2 is the limit that both refusal toasts name.
        ActivityController<LocalMusicActivity> controller = Robolectric.buildActivity(LocalMusicActivity.class,
                new Intent().putExtra(LocalMusicActivity.MAX_NUMBER, 2)).setup();
        LocalMusicActivity activity = controller.get();
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        rv.measure(0, 0);
        // A 2000 px tall layout fits all three rows, so each child index equals its list position
        // in the checks below.
        rv.layout(0, 0, 1080, 2000);
        assertEquals(3, rv.getChildCount());
        assertEquals("c.mp3", ((TextView) rv.getChildAt(2).findViewById(R.id.song_title)).getText().toString());
        assertEquals("/m/c.mp3", ((TextView) rv.getChildAt(2).findViewById(R.id.song_path)).getText().toString());

        rv.getChildAt(0).findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.right_btn).performClick();
        // One checked song out of the required two: the toast names the count, and the screen
        // stays open.
        assertEquals("请选择2首音频", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Row 1 brings the total to two; row 2 goes past the limit.
        for (int i = 1; i < 3; i++) {
            rv.getChildAt(i).findViewById(R.id.checkbox).performClick();
        }
        assertEquals("最多只能选择2首", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) rv.getChildAt(2).findViewById(R.id.checkbox)).isChecked());
        // mPlayer is private, so it is read by reflection to confirm that checking a song started
        // playback.
        AudioPlayer player = ReflectionHelpers.getField(activity, "mPlayer");
        assertTrue(player.isPlaying());

        activity.findViewById(R.id.right_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<Song> songs = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("song");
        assertEquals("[a.mp3 /m/a.mp3, b.mp3 /m/b.mp3]", songs.stream().map(x -> x.getSong() + " " + x.getPath()).toList().toString());
        controller.destroy();
        // Destroying the activity must release the player, leaving its mediaPlayer field null.
        assertNull(player.mediaPlayer);
    }
}
