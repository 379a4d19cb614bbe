/*
 * Lets the user pick up to 12 videos from the gallery into a four-column grid and joins them into
 * one MP4 in the draft folder. Merging builds one command per picked video that rewrites it into a
 * temporary .ts file, then a final command that joins those .ts files, and all of them run on one
 * FFmpegAsyncArray. inputPathList is kept parallel to that command list so the progress callback
 * can scale each command's raw progress by the duration of what it reads. On success the temporary
 * files are deleted and SaveSuccessActivity opens with the merged file's path.
 */
package com.seldano.videoedit.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldano.videoedit.R;
import com.seldano.videoedit.adapter.MergeAdapter;
import com.seldano.videoedit.dialog.ProgressDialog;
import com.seldano.videoedit.ffmpeg.FFmpegAsyncArray;
import com.seldano.videoedit.util.FFmpegUtil;
import com.seldano.videoedit.util.FileUtil;
import com.seldano.videoedit.util.MyGlideEngine;
import com.seldano.videoedit.util.Utils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.Iterator;

public class MergeActivity extends AppCompatActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private static final String TAG = "MainActivity";
    /**
     * Request code passed to the picker and checked in onActivityResult to recognise its reply.
     */
    private static final int Select_Video = 8;

    @BindView(R.id.title)
    TextView titleView;

    /**
     * One entry per command, in command order: a source video for each conversion and, last, the
     * joined temp paths for the merge; getDur turns an entry into the span that command's progress
     * is measured against.
     */
    private ArrayList<String> inputPathList = new ArrayList<>();
    /**
     * Share of the whole job already finished before the current command, from 0 up to below 1.
     */
    private float addPercentage = 0.0f;
    private int currentCmdIndex = 0;
    /**
     * Total duration read for the current command, used as the divisor for its raw progress.
     */
    private int currentInputSize = 0;

    /**
     * Temporary .ts files made for merging, deleted after a merge succeeds.
     */
    private ArrayList<String> tempPaths = new ArrayList<>();
    /**
     * Picked video paths shown in the grid and handed to executeFFmepg; each gallery return
     * appends to it.
     */
    private ArrayList<String> lists = new ArrayList<>();

    private MergeAdapter mergeAdapter;

    private String outPath;

    private FFmpegAsyncArray asyncTask;
    private ProgressDialog progressDialog;

    int totalSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge);
        // Binding has to come before initRecyleView, which uses the recyclerView field that
        // binding fills.
        ButterKnife.bind(this);
        initRecyleView();
        titleView.setText(R.string.vedio_hebing);
    }

    private void initRecyleView() {
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        mergeAdapter = new MergeAdapter(this, lists);
        recyclerView.setAdapter(mergeAdapter);
    }

    /**
     * Opens a video-only gallery picker allowing at most number picks; the chosen paths come back
     * through onActivityResult under requestCode.
     */
    void toGoPhotoGallery(int number, int requestCode) {

        Matisse
                .from(MergeActivity.this)
                .choose(MimeType.ofVideo(), false)
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(number)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .forResult(requestCode);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A job still running when the screen goes is stopped, which also hides its dialog.
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.onCancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful reply from this picker adds paths; a cancelled one changes nothing.
        if (requestCode == Select_Video) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> list = (ArrayList<String>) Matisse.obtainPathResult(data);
                // An empty result only shows a message and leaves the grid as it was.
                if (list == null || list.size() < 1) {
                    Toast.makeText(this, R.string.no_video_select, Toast.LENGTH_SHORT).show();
                } else {
                    // New picks are appended after earlier ones, and the order of lists is the
                    // order the conversion commands are built in.
                    lists.addAll(list);
                    mergeAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Builds the command list for paths and starts it: for two videos a and b it queues
     * convert(a), convert(b) and merge, three commands, with inputPathList holding a, b and the
     * joined .ts names.
     */
    void executeFFmepg(ArrayList<String> paths) {
        // The output name is the current time in milliseconds, so each merge writes a new file.
        outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
        // Cleared so a second merge on this screen does not index entries left from the first.
        inputPathList.clear();
        // A fresh task is made for each run, since an AsyncTask can only be executed once.
        initFFmpegAsync();
        int size = paths.size();
        ArrayList<String[]> cmdsList = new ArrayList<>();
        ArrayList<String> inputList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // the index keeps temp names distinct within the same millisecond
            String tempPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + "_" + i + ".ts", FileUtil.getDraftPath());
            inputList.add(tempPath);
            tempPaths.add(tempPath);
            String[] cmd = FFmpegUtil.convertToTs(paths.get(i), tempPath);
            cmdsList.add(cmd);
            inputPathList.add(paths.get(i));
        }
        String[] cmd = FFmpegUtil.mergeVideo(inputList, outPath);
        // the merge step's input is all temp files joined with a separator, split again in getDur
        StringBuilder stringBuilder = new StringBuilder();
        for (String inputStr : inputList) {
            stringBuilder.append(inputStr);
            stringBuilder.append("1pinjie1");
        }
        inputPathList.add(stringBuilder.toString());
        // The merge is added after every conversion, so it is last in the list and its index
        // matches the last inputPathList entry.
        cmdsList.add(cmd);
        asyncTask.execute(cmdsList);
    }

    /**
     * Makes a new task and wires its callbacks: start shows the dialog, progress turns raw values
     * into an overall percentage, and succeed, fail and cancel hide the dialog.
     */
    private void initFFmpegAsync() {
        asyncTask = new FFmpegAsyncArray();
        asyncTask.setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
                // The dialog is created here, so the other callbacks rely on start having run
                // first.
                progressDialog = new ProgressDialog(MergeActivity.this);
                progressDialog.showDialog();
                progressDialog.setTitle(getResources().getString(R.string.merge_ing));
                Log.d(TAG, "onFFmpegStart");
            }

            @Override
            public void onFFmpegSucceed(String message) {
                Log.d(TAG, "onFFmpegSucceed = " + message);
                // Only the temporary .ts files are deleted; the merged output at outPath is not in
                // tempPaths.
                Iterator<String> iterator = tempPaths.iterator();
                while (iterator.hasNext()) {
                    String temp = iterator.next();
                    FileUtil.deleteFile(temp);
                }
                tempPaths.clear();
                progressDialog.hideDialog();
                // The result screen gets the merged file through the video_path extra.
                Intent intent = new Intent(MergeActivity.this, SaveSuccessActivity.class);
                intent.putExtra("video_path", outPath);
                startActivity(intent);
            }

            @Override
            public void onFFmpegFailed(String message) {
                Log.d(TAG, "onFFmpegFailed = " + message);
                progressDialog.hideDialog();
            }

            @Override
            public void onFFmpegProgress(Integer progress) {
                Log.d(TAG, "onFFmpegProgress = " + progress);
                // A negative value -k marks the start of command k, which is index k-1; each
                // branch sets the finished share and reads the duration that command is scaled by.
                if (progress == -1) {
                    currentCmdIndex = 0;
                    addPercentage = 0;
                    currentInputSize = getDur(inputPathList.get(currentCmdIndex));
                } else if (progress == -2) {
                    currentCmdIndex = 1;
                    // With four commands, -2 gives index 1 and a finished share of 1/4 = 0.25.
                    addPercentage = 1.0f / (asyncTask.getCmdsCount() * 1.0f);
                    currentInputSize = getDur(inputPathList.get(currentCmdIndex));
                } else if (progress == -3) {
                    currentCmdIndex = 2;
                    addPercentage = 2.0f / (asyncTask.getCmdsCount() * 1.0f);
                    currentInputSize = getDur(inputPathList.get(currentCmdIndex));
                } else if (progress == -4) {
                    currentCmdIndex = 3;
                    addPercentage = 3.0f / (asyncTask.getCmdsCount() * 1.0f);
                    currentInputSize = getDur(inputPathList.get(currentCmdIndex));
                } else if (progress == -5) {
                    currentCmdIndex = 4;
                    addPercentage = 4.0f / (asyncTask.getCmdsCount() * 1.0f);
                    currentInputSize = getDur(inputPathList.get(currentCmdIndex));
                } else if (progress <= -6) {
                    // Up to 12 videos make 13 commands, so any later start is handled here too.
                    currentCmdIndex = -progress - 1;
                    // Same rule as the branches above: -7 gives index 6 and a share of 6 over the
                    // command count.
                    addPercentage = currentCmdIndex / (asyncTask.getCmdsCount() * 1.0f);
                    currentInputSize = getDur(inputPathList.get(currentCmdIndex));
                } else {
                    // Overall percent is this command's fraction divided by the command count plus
                    // the finished share: with 4 commands, share 0.25, duration 10000 and progress
                    // 5000, 5000/(10000*4)+0.25 = 0.375, shown as 37%.
                    int updateProgress = (int) ((progress / (currentInputSize * asyncTask.getCmdsCount() * 1.0f) + addPercentage) * 100);
                    // Overshoot, such as progress past the read duration or a zero duration that
                    // makes the quotient infinite, is held at 100.
                    if (updateProgress > 100) {
                        updateProgress = 100;
                    }
                    Log.d(TAG, "updateProgress = " + updateProgress + " ,progress = " + progress + " ,addPercentage = " + addPercentage + " ,currentInputSize = " + currentInputSize + " ,count = " + asyncTask.getCmdsCount());
                    progressDialog.updateContent(String.valueOf(updateProgress) + "%");
                }
            }

            @Override
            public void onFFmpegCancel() {
                Log.d(TAG, "onFFmpegCancel");
                progressDialog.hideDialog();
            }
        });

    }

    /**
     * Returns the duration behind one inputPathList entry: a joined entry is split on the
     * separator and its parts summed, so the merge step spans all its .ts inputs, and split drops
     * the empty piece after the trailing separator.
     */
    private int getDur(String source) {
        Log.d(TAG, "getFileSize = " + source);
        int size = 0;
        if (source.contains("1pinjie1")) {
            String[] sourceS = source.split("1pinjie1");
            for (int i = 0; i < sourceS.length; i++) {
                size += Utils.getDur(sourceS[i]);
            }
        } else {
            size = Utils.getDur(source);
        }
        return size;
    }

    @OnClick({R.id.add, R.id.merge, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                // Picks are capped so the grid holds at most 12 videos; with 5 listed the picker
                // allows 7.
                int number = 12 - lists.size();
                toGoPhotoGallery(number, Select_Video);
                break;
            case R.id.merge:
                // At least one video is needed; a single video is still run through conversion and
                // merge.
                if (lists == null || lists.size() < 1) {
                    Toast.makeText(this, R.string.please_select_video, Toast.LENGTH_SHORT).show();
                    return;
                }
                executeFFmepg(lists);
                break;
        }
    }

}
