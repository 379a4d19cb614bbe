/*
 * Reads every audio entry of shared storage into mSongs and shows it through
 * LocalMusicListAdapter. The right button returns the checked songs, but only when their count
 * equals the requested number. loadSongs fills the list before the adapter is built, and the
 * adapter receives that same list instance, so the check marks it sets are what returnChecked
 * reads. The AudioPlayer is shared with the adapter and is stopped when the screen is destroyed.
 */
package com.seldano.videoedit.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldano.videoedit.R;
import com.seldano.videoedit.adapter.LocalMusicListAdapter;
import com.seldano.videoedit.bean.Song;
import com.seldano.videoedit.util.AudioPlayer;
import com.seldano.videoedit.util.Constants;

import java.util.ArrayList;

/**
 * Lists the device's audio files; the user checks MAX_NUMBER of them, hearing each one checked,
 * and the checked songs go back to the caller under Constants.SONG.
 */
public class LocalMusicActivity extends AppCompatActivity {
    private static final String TAG = "LocalMusicActivity";
    /**
     * Extra that names how many songs must be checked; when it is absent, the count is 1.
     */
    public static final String MAX_NUMBER = "max_number";

    private final ArrayList<Song> mSongs = new ArrayList<>();
    private AudioPlayer mPlayer;
    private int mMaxNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_music);
        ((TextView) findViewById(R.id.title)).setText(R.string.local_music);
        loadSongs();
        mPlayer = new AudioPlayer();
        LocalMusicListAdapter adapter = new LocalMusicListAdapter(this, mSongs, mPlayer);
        mMaxNumber = getIntent().getIntExtra(MAX_NUMBER, 1);
        adapter.setSelectMaxNumber(mMaxNumber);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnChecked();
            }
        });
    }

    private void loadSongs() {
        // The column order here fixes the cursor indexes read below: 0 is the display name and 1
        // the file path.
        String[] projection = {MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA};
        // The query may return null. try-with-resources skips close on a null resource, and the
        // loop condition guards the reads, so the list then stays empty. Rows come sorted by
        // display name.
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Media.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                mSongs.add(new Song(cursor.getString(0), cursor.getString(1)));
            }
        }
        Log.d(TAG, "songs: " + mSongs.size());
    }

    private void returnChecked() {
        ArrayList<Song> checked = new ArrayList<>();
        for (Song song : mSongs) {
            if (song.isCheck()) {
                checked.add(song);
            }
        }
        // Exactly the requested count is needed, not at most that many. With MAX_NUMBER 2 and one
        // song checked, the toast shows and the screen stays open.
        if (checked.size() != mMaxNumber) {
            Toast.makeText(this, getString(R.string.please_select_songs, mMaxNumber), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        // Song must be Parcelable for this list extra; the caller reads it back under the same
        // key.
        data.putParcelableArrayListExtra(Constants.SONG, checked);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the player shared with the adapter when the screen is torn down.
        super.onDestroy();
        mPlayer.stop();
    }
}
