/*
 * Robolectric test of the saved-works screen. It copies a generated video and then a generated
 * audio file into the draft folder and launches the screen once for each. On the second launch it
 * checks that the list shows both works with the newer one first. It then checks that tapping a
 * row opens the file through a content URI with the matching MIME type, and that share wraps a
 * send intent in a chooser. Finally it checks that delete removes both the file and its history
 * row, and that the screen finishes once nothing is left.
 */
package com.seldano.videoedit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.seldano.videoedit.App;
import com.seldano.videoedit.R;
import com.seldano.videoedit.TestMedia;
import com.seldano.videoedit.bean.HistoryInfo;
import com.seldano.videoedit.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xutils.x;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveSuccessActivityTest {

    /**
     * Copies a generated media file into the draft directory under the same file name, so the
     * listed paths point into that directory. Files.copy throws if the target already exists.
     */
    private static File work(String made) throws Exception {
        File file = new File(FileUtil.getDraftPath(), new File(made).getName());
        Files.copy(Paths.get(made), file.toPath());
        return file;
    }

    /**
     * Lays the list out so its rows exist as child views, then checks the row count and that row i
     * shows a path containing paths[i].
     */
    private static RecyclerView list(SaveSuccessActivity activity, int rows, File... paths) {
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        // getChildCount only counts attached rows, so the list is laid out in a 10000 px tall box
        // to attach every row at once.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 10000);
        assertEquals(rows, rv.getChildCount());
        for (int i = 0; i < rows; i++) {
            String shown = ((TextView) rv.getChildAt(i).findViewById(R.id.path)).getText().toString();
            assertTrue(shown, shown.contains(paths[i].getPath()));
        }
        return rv;
    }

    @Test
    public void listsWorksNewestFirstOpensSharesAndDeletes() throws Exception {
        File video = work(TestMedia.video("work.mp4", 1, false));
        File song = work(TestMedia.audio("work.mp3", 1));
        // This first screen is thrown away. It matters only because launching it records the video
        // among the saved works.
        Robolectric.buildActivity(SaveSuccessActivity.class, new Intent().putExtra("video_path", video.getPath())).setup();
        SaveSuccessActivity activity = Robolectric.buildActivity(SaveSuccessActivity.class, new Intent()
                .putExtra("video_path", song.getPath()).putExtra("mine_type", "mine_type_audio")).setup().get();
        // The song was saved second, so it is expected in row 0 and the video in row 1.
        RecyclerView rv = list(activity, 2, song, video);
        // This is the URI that both the open and share intents are expected to carry, built with
        // the app's FileProvider authority.
        Uri uri = FileProvider.getUriForFile(activity, "com.seldano.videoedit.fileprovider", song);

        rv.getChildAt(0).findViewById(R.id.main_view).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(uri, open.getData());
        assertEquals("audio/*", open.getType());
        rv.getChildAt(1).findViewById(R.id.main_view).performClick();
        assertEquals("video/*", shadowOf(activity).getNextStartedActivity().getType());

        rv.getChildAt(0).findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Deleting row 0 removes the song. The history table must then hold only the video's row.
        rv.getChildAt(0).findViewById(R.id.delete).performClick();
        assertFalse(song.exists());
        List<HistoryInfo> rows = x.getDb(App.getDBConfig()).selector(HistoryInfo.class).findAll();
        assertEquals(1, rows.size());
        assertEquals(video.getPath(), rows.get(0).getPath());
        // The list is laid out again because it now has one row. Deleting that last work must also
        // finish the screen.
        list(activity, 1, video).getChildAt(0).findViewById(R.id.delete).performClick();
        assertFalse(video.exists());
        assertTrue(activity.isFinishing());
    }
}
