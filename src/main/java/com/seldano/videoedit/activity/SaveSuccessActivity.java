/*
 * Builds a history record for the path passed in, stamps it with the current date, and stores it
 * through xUtils' DbManager. It then reads the whole history table back to fill the list. Saving
 * comes before the query, so the new entry is part of what is shown.
 */
package com.seldano.videoedit.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldano.videoedit.App;
import com.seldano.videoedit.R;
import com.seldano.videoedit.adapter.HistoryAdapter;
import com.seldano.videoedit.bean.HistoryInfo;
import com.seldano.videoedit.util.DateTimeUtils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the finished work given as "video_path" ("mine_type" tells its kind) and lists every
 * saved work, newest first.
 */
public class SaveSuccessActivity extends AppCompatActivity {
    private static final String TAG = "SaveSuccessActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_success);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String mineType = getIntent().getStringExtra("mine_type");
        HistoryInfo info = new HistoryInfo();
        info.setPath(getIntent().getStringExtra("video_path"));
        info.setDate(DateTimeUtils.getCurrentDate());
        // Format code: 1 for audio, 2 for GIF and 0 otherwise. This includes a missing extra,
        // since calling equals on the literal tolerates null.
        info.setFormat("mine_type_audio".equals(mineType) ? 1 : "mine_type_gif".equals(mineType) ? 2 : 0);
        ArrayList<HistoryInfo> infos = new ArrayList<>();
        // A database error is only logged. If save fails, the query never runs and the list shows
        // empty.
        try {
            DbManager db = x.getDb(App.getDBConfig());
            db.save(info);
            List<HistoryInfo> saved = db.selector(HistoryInfo.class).orderBy("id", true).findAll();
            // A null result leaves the list empty instead of failing in addAll.
            if (saved != null) {
                infos.addAll(saved);
            }
        } catch (DbException e) {
            Log.e(TAG, "history", e);
        }
        HistoryAdapter adapter = new HistoryAdapter(this, infos);
        // When the adapter reports a removal, this screen finishes.
        adapter.setRemoveListener(new HistoryAdapter.RemoveListener() {
            @Override
            public void remove() {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
