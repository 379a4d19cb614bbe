/*
 * Fills a one-column list with the names from R.array.tool_names and asks for media read access at
 * start. Each tap is mapped by its position either to a screen started directly or to an input
 * pick made under a request code. Video tools use the Matisse picker for one video, and song tools
 * open LocalMusicActivity for one or two songs. onActivityResult then uses the request code to
 * choose the target screen and tool type. Each picking code therefore has to appear in both
 * onToolClicked and onActivityResult.
 */
package com.seldano.videoedit.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldano.videoedit.R;
import com.seldano.videoedit.adapter.ToolsRecyclerViewAdapter;
import com.seldano.videoedit.bean.CommonAdapterBean;
import com.seldano.videoedit.bean.Song;
import com.seldano.videoedit.util.Constants;
import com.seldano.videoedit.util.MyGlideEngine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start screen: lists every tool; a tap gets the input the tool needs (a video through the
 * picker, songs through LocalMusicActivity) and opens the tool's screen with it.
 */
public class ToolboxActivity extends AppCompatActivity {
    private static final String TAG = "ToolboxActivity";
    private static final int REQUEST_PERMISSIONS = 1;

    /**
     * Filled by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbox);
        // Must come after setContentView and before the bound fields are used below.
        ButterKnife.bind(this);
        titleView.setText(R.string.toolbox);
        CommonAdapterBean bean = new CommonAdapterBean();
        bean.setFuncNames(Arrays.asList(getResources().getStringArray(R.array.tool_names)));
        // Adds one launcher icon per name, so the picture list matches the name list index for
        // index. For five names there are five icons.
        for (int i = 0; i < bean.getFuncNames().size(); i++) {
            bean.getFuncPics().add(R.mipmap.ic_launcher);
        }
        ToolsRecyclerViewAdapter adapter = new ToolsRecyclerViewAdapter();
        adapter.setType(ToolsRecyclerViewAdapter.TYPE_SAVE);
        adapter.setCommonAdapterBean(bean);
        // The listener passes the row position, which onToolClicked maps to a tool.
        adapter.setOnItemClickedListener(new ToolsRecyclerViewAdapter.OnItemClickedListener() {
            @Override
            public void onClicked(View v, int position) {
                onToolClicked(position);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Runs on every creation of the screen. Nothing is shown when all needed permissions are
        // already granted.
        requestMediaPermissions();
    }

    /**
     * Asks for the media read permissions of the manifest that aren't granted yet.
     */
    private void requestMediaPermissions() {
        // From Tiramisu on, storage read access is split by media type, so audio and video are
        // asked for separately. Older systems use the single storage permission.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        Log.d(TAG, "missing permissions " + missing);
        if (!missing.isEmpty()) {
            // Only the missing permissions are requested. The answer arrives later under
            // REQUEST_PERMISSIONS and is not waited for here.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    /**
     * Only the back id finishes the screen; any other view is ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * Positions follow the order of R.array.tool_names.
     */
    void onToolClicked(int position) {
        Log.d(TAG, "tool " + position);
        // Picking tools only start an activity for a result, and their work begins in
        // onActivityResult. Positions 9, 11, 14, 15, 16 and 17 open their screens without input,
        // and any other unlisted position does nothing.
        switch (position) {
            case 0:
                pickVideo(Constants.VIDEO_REQUEST_EDIT);
                break;
            case 1:
                pickVideo(Constants.REQUEST_VIDEO_TO_GIG);
                break;
            case 2:
                // Song counts are 1 for CUT_MUSIC_CODE and REQUEST_AUDIO_BIANSU and 2 for
                // REQUEST_AUDIO_PINGJIE and REQUEST_AUDIO_HUNYING. LocalMusicActivity returns only
                // that exact number.
                pickSongs(1, Constants.CUT_MUSIC_CODE);
                break;
            case 3:
                pickVideo(Constants.REQUEST_VIDEO_EXTRACT);
                break;
            case 4:
                pickVideo(Constants.REQUEST_AUDIO_EXTRACT);
                break;
            case 5:
                pickVideo(Constants.REQUEST_VIDEO_COMPRESSION);
                break;
            case 6:
                pickSongs(2, Constants.REQUEST_AUDIO_PINGJIE);
                break;
            case 7:
                pickSongs(2, Constants.REQUEST_AUDIO_HUNYING);
                break;
            case 8:
                pickSongs(1, Constants.REQUEST_AUDIO_BIANSU);
                break;
            case 9:
                startActivity(new Intent(this, MergeActivity.class));
                break;
            case 10:
                pickVideo(Constants.ADD_MUBU_REQUEST);
                break;
            case 11:
                startActivity(new Intent(this, AddAudioSettingActivity.class));
                break;
            case 12:
                pickVideo(Constants.VIDEO_REQUEST_REMOVE_WATER);
                break;
            case 13:
                pickVideo(Constants.REQUEST_VIDEO_CROP);
                break;
            case 14:
                startActivity(new Intent(this, VideoOverlayActivity.class));
                break;
            case 15:
                startActivity(new Intent(this, VideoPingjieTypeSelectActivity.class));
                break;
            case 16:
                startActivity(new Intent(this, AdviceActivity.class));
                break;
            case 17:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Videos only, one item at most. The request code comes back with the result and decides which
     * tool runs.
     */
    private void pickVideo(int requestCode) {
        Matisse.from(this)
                .choose(MimeType.ofVideo(), false)
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .forResult(requestCode);
    }

    /**
     * MAX_NUMBER makes LocalMusicActivity require exactly this many checked songs before it
     * returns.
     */
    private void pickSongs(int maxNumber, int requestCode) {
        Intent intent = new Intent(this, LocalMusicActivity.class);
        intent.putExtra(LocalMusicActivity.MAX_NUMBER, maxNumber);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are dropped, so every case below has an intent
        // to read.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // getParcelableArrayListExtra gives null when the key is absent, as it is for picker
        // results.
        ArrayList<Song> songs = data.getParcelableArrayListExtra(Constants.SONG);
        List<String> paths = Matisse.obtainPathResult(data);
        // Starts as a ProcessActivity intent that carries both inputs. Cases for ProcessActivity
        // tools only add TOOLS_TYPE, while the other cases switch the class with setClass and keep
        // the extras already set.
        Intent intent = new Intent(this, ProcessActivity.class);
        // Takes the first path only, since each single-video pick allows one item; the extra is
        // null when the list is empty.
        intent.putExtra(Constants.VIDEO_PATH, paths.isEmpty() ? null : paths.get(0));
        intent.putParcelableArrayListExtra(Constants.SONG, songs);
        switch (requestCode) {
            case Constants.VIDEO_REQUEST_EDIT:
                intent.setClass(this, VideoEditActivity.class).putExtra(Constants.MINE_TYPE, Constants.MINE_TYPE_VIDEO);
                break;
            case Constants.REQUEST_VIDEO_TO_GIG:
                intent.setClass(this, VideoEditActivity.class).putExtra(Constants.MINE_TYPE, Constants.MINE_TYPE_GIF);
                break;
            case Constants.CUT_MUSIC_CODE:
                // songs.get(0) exists because LocalMusicActivity returns only once exactly one
                // song, the requested count, is checked.
                intent.setClass(this, VideoEditActivity.class).putExtra(Constants.MINE_TYPE, Constants.MINE_TYPE_AUDIO)
                        .putExtra(Constants.SONG, songs.get(0));
                break;
            case Constants.REQUEST_VIDEO_EXTRACT:
                intent.putExtra(ProcessActivity.TOOLS_TYPE, ProcessActivity.TOOLS_VIDEO_EXTRACT);
                break;
            case Constants.REQUEST_AUDIO_EXTRACT:
                intent.putExtra(ProcessActivity.TOOLS_TYPE, ProcessActivity.TOOLS__AUDIO_EXTRACT);
                break;
            case Constants.REQUEST_VIDEO_COMPRESSION:
                intent.putExtra(ProcessActivity.TOOLS_TYPE, ProcessActivity.TOOLS__VIDEO_COMPRESSION);
                break;
            case Constants.REQUEST_AUDIO_PINGJIE:
                intent.putExtra(ProcessActivity.TOOLS_TYPE, ProcessActivity.TOOLS__AUDIO_PINGJIEN);
                break;
            case Constants.REQUEST_AUDIO_HUNYING:
                intent.putExtra(ProcessActivity.TOOLS_TYPE, ProcessActivity.TOOLS__AUDIO_HUNYING);
                break;
            case Constants.REQUEST_AUDIO_BIANSU:
                intent.putExtra(ProcessActivity.TOOLS_TYPE, ProcessActivity.TOOLS__AUDIO_BIANSU);
                break;
            // Both this case and the two RemoveWaterMarkerActivity cases keep the video path
            // extra. FROM_TYPE tells that screen which of its two modes to use.
            case Constants.ADD_MUBU_REQUEST:
                intent.setClass(this, MubuSettingActivity.class);
                break;
            case Constants.VIDEO_REQUEST_REMOVE_WATER:
                intent.setClass(this, RemoveWaterMarkerActivity.class)
                        .putExtra(RemoveWaterMarkerActivity.FROM_TYPE, RemoveWaterMarkerActivity.WATER_MARKER);
                break;
            case Constants.REQUEST_VIDEO_CROP:
                intent.setClass(this, RemoveWaterMarkerActivity.class)
                        .putExtra(RemoveWaterMarkerActivity.FROM_TYPE, RemoveWaterMarkerActivity.CROP_VIDEO);
                break;
            // An unknown request code returns before startActivity, so nothing opens.
            default:
                return;
        }
        startActivity(intent);
    }
}
