/*
 * Lets the user pick one video and one audio track, then runs two media commands in sequence that
 * produce a new file in the draft folder, and opens SaveSuccessActivity with that file. Picked
 * videos arrive through onActivityResult into lists, which the grid adapter shows. The audio pick
 * sets audioPath and the song title. executeFFmepg fills inputPathList in command order and hands
 * the commands to an FFmpegAsyncArray task. That task's callbacks drive the progress dialog,
 * delete intermediate files and clear the shared lists when the job ends.
 */
package com.seldano.videoedit.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldano.videoedit.R;
import com.seldano.videoedit.adapter.ImageToVideoAdapter;
import com.seldano.videoedit.dialog.ProgressDialog;
import com.seldano.videoedit.ffmpeg.FFmpegAsyncArray;
import com.seldano.videoedit.util.Constants;
import com.seldano.videoedit.util.FFmpegUtil;
import com.seldano.videoedit.util.FileUtil;
import com.seldano.videoedit.util.MyGlideEngine;
import com.seldano.videoedit.util.Utils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;

public class AddAudioSettingActivity extends AppCompatActivity {

    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.song_title)
    TextView songTitleView;
    @BindView(R.id.ads)
    FrameLayout mExpressContainer;

    /**
     * Holds the input file of each command, in command order. Entry i is the file whose duration
     * scales progress while command i+1 runs.
     */
    private ArrayList<String> inputPathList = new ArrayList<>();
    /**
     * Holds intermediate outputs that are deleted once a job succeeds or fails. It is cleared only
     * in those two callbacks, not when a new job starts.
     */
    private ArrayList<String> tempPaths = new ArrayList<>();
    private ImageToVideoAdapter adapter;
    /**
     * Holds the picked video paths. The grid adapter uses the same list, so notifyDataSetChanged
     * must follow each change.
     */
    private ArrayList<String> lists = new ArrayList<>();
    private FFmpegAsyncArray asyncTask;
    private ProgressDialog progressDialog;
    /**
     * 视频转场方式
     */
    private int transitionType = 0;

    /**
     * 是否开启音乐抽取模式
     */
    private boolean isRemovingAudio = true;
    private static final String TAG = "ImageToVideo";
    private String path;
    /**
     * Holds the file-system path of the chosen audio. While it is null or empty, the process
     * button only shows a toast.
     */
    private String audioPath;
    /**
     * Holds the final output file, which is handed to SaveSuccessActivity on success.
     */
    private String outPath;
    /**
     * 合成进度
     */
    private float addPercentage = 0; //百分比

    /**
     * 正在进行的命令任务ID
     */
    private int currentCmdIndex = 0;

    /**
     * 当前处理视频的时长
     */
    private int currentInputSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_audio);
        ButterKnife.bind(this);
        titleView.setText(R.string.add_music);
        initRecyleView();

    }

    /**
     * Shows the picked videos four to a row. The adapter gets the same lists instance, so the
     * appends in onActivityResult reach it.
     */
    private void initRecyleView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new ImageToVideoAdapter(this, lists);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 去图库选择
     *
     * @param maxNum  最大选择个数
     * @param REQUEST_CODE 请求码
     */
    public void toGoPhotoGallery(int maxNum, int REQUEST_CODE) {
        // Video-only picker; its result comes back through onActivityResult under the caller's
        // request code, and only Constants.IMAGE_TO_VIDEO is handled there.
        Matisse.from(this)
                .choose(MimeType.ofVideo(), false)
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(maxNum)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .forResult(REQUEST_CODE);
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no Intent is ignored for both request codes.
        if (data == null) {
            return;
        }
        //选择视频的结果
        if (Constants.IMAGE_TO_VIDEO == requestCode && resultCode == RESULT_OK) {
            ArrayList<String> pathList = (ArrayList<String>) Matisse.obtainPathResult(data);
            // An empty selection leaves lists unchanged and only shows a toast.
            if (pathList == null || pathList.size() < 1) {
                Toast.makeText(this, R.string.no_video_select, Toast.LENGTH_SHORT).show();
                return;
            }
            // Appends rather than replaces, so a second pick grows the list, and processing
            // accepts exactly one entry.
            lists.addAll(pathList);
            adapter.notifyDataSetChanged();
        } else if (Constants.MUSIC_SELECT == requestCode && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri audioUri = data.getData();
                // The path feeds the second command, while the display name is only shown on
                // screen.
                audioPath = getUriPath(audioUri);
                String displayName = getUriInfo(audioUri);
                songTitleView.setText(displayName);
            }
        }
    }

    /**
     * Returns the DISPLAY_NAME value of the first row, or an empty string when the query gives no
     * cursor or no rows. The cursor is closed in finally in every case.
     */
    public String getUriInfo(Uri fileUri) {
        String displayName = "";
        Cursor returnCursor =
                getContentResolver().query(fileUri, null, null, null, null, null);
        try {

            /*
     * Get the column indexes of the data in the Cursor,
     * move to the first row in the Cursor, get the data,
     * and display it.
     */
            if (returnCursor != null && returnCursor.moveToFirst()) {
                int nameColumnIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                displayName = returnCursor.getString(nameColumnIndex);
                Log.i(TAG, "Display Name: " + displayName);
            }
        } finally {
            if (returnCursor != null) {
                returnCursor.close();
            }
        }

        return displayName;
    }

    /**
     * Falls back to uri.getPath() when the query returns no row or no file-path column.
     */
    public String getUriPath(Uri uri) {
        String  path = null;
        Cursor returnCursor =
                getContentResolver().query(uri, null, null, null, null, null);
        try {

            /*
     * Get the column indexes of the data in the Cursor,
     * move to the first row in the Cursor, get the data,
     * and display it.
     */
            if (returnCursor != null && returnCursor.moveToFirst()) {
                int nameColumnIndex = returnCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                // A missing DATA column gives index -1, so the Uri's own path is used instead. A
                // null cursor also takes the fallback in the else branch.
                path = nameColumnIndex >= 0 ? returnCursor.getString(nameColumnIndex) : uri.getPath();
                Log.i(TAG, "Display Name: " + path);
            }else {
                path = uri.getPath(); // 取出文件路径
            }
        } finally {
            if (returnCursor != null) {
                returnCursor.close();
            }
        }

        return path;
    }

    @OnClick({R.id.process, R.id.back, R.id.add_music})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.process:
                // Exactly one video is required, so zero picks and two or more picks show the same
                // toast.
                if (lists.size()!=1) {
                    Toast.makeText(this, R.string.please_select_video, Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(audioPath)){
                    Toast.makeText(this, R.string.please_select_audio, Toast.LENGTH_SHORT).show();
                }else {
                    executeFFmepg();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.add_music:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);//动作：内容获取
                intent.setType("audio/*");//选择音频

                // Constants.MUSIC_SELECT is the audio branch in onActivityResult.
                startActivityForResult(intent, Constants.MUSIC_SELECT);
                break;
        }

    }
    /**
     * Builds two commands that run in order. The first reads the picked video and writes tempPath,
     * and the second combines tempPath with audioPath into outPath. Each command's input goes into
     * inputPathList at the same index, which onFFmpegProgress relies on. tempPath also goes into
     * tempPaths so it can be deleted afterwards.
     */
    void executeFFmepg() {
        path = lists.get(0);
        inputPathList.clear();
        // Creates a fresh task and callback set for each run, replacing any earlier task held in
        // asyncTask.
        initFFmpegAsync();
        ArrayList<String[]> cmdDatas = new ArrayList<>();
        outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());

        String tempPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
        String[] cmdLine = FFmpegUtil.extractVideo(path, tempPath);
        inputPathList.add(path);//输入
        tempPaths.add(tempPath);//输出
        cmdDatas.add(cmdLine);

        String[] cmdLineMix = FFmpegUtil.mediaMux(tempPath, audioPath, outPath);
        inputPathList.add(tempPath);
        cmdDatas.add(cmdLineMix);

        asyncTask.execute(cmdDatas);
    }
    private void initFFmpegAsync() {
        asyncTask = new FFmpegAsyncArray();
        asyncTask.setCallback(new FFmpegExecuteCallback() {

            @Override
            public void onFFmpegStart() {
                // The dialog is created here, so the success, failure, progress and cancel
                // callbacks all rely on start being reported first.
                progressDialog = new ProgressDialog(AddAudioSettingActivity.this);
                progressDialog.showDialog();
                progressDialog.setTitle(getResources().getString(R.string.add_audio));
            }

            @Override
            public void onFFmpegSucceed(String data) {
                Log.d(TAG, "onFFmpegSucceed = " + data);
                // Removing outPath first keeps the finished file out of the deletion loop.
                tempPaths.remove(outPath);

                for (String tempPath :
                        tempPaths) {
                    //删除生成的临时文件
                    FileUtil.deleteFile(tempPath);
                }
                inputPathList.clear();
                tempPaths.clear();

                progressDialog.hideDialog();

                Intent intent = new Intent(AddAudioSettingActivity.this, SaveSuccessActivity.class);
                intent.putExtra("video_path", outPath);
                startActivity(intent);
                // Closing this screen leaves SaveSuccessActivity on top of the stack.
                finish();

            }

            @Override
            public void onFFmpegFailed(String data) {
                Log.d(TAG, "onFFmpegFailed = " + data);
                // On failure the temporary files are deleted and the screen stays open. lists and
                // audioPath are kept, so the user can press process again.
                tempPaths.remove(outPath);

                for (String tempPath :
                        tempPaths) {
                    //删除生成的临时文件
                    FileUtil.deleteFile(tempPath);
                }
                inputPathList.clear();
                tempPaths.clear();

                progressDialog.hideDialog();

            }

            /**
             * 更新进度  progress<0 时表示开始执行第 |progress| 条命令
             */
            @Override
            public void onFFmpegProgress(Integer progress) {
                int pro = 0;
                Log.d(TAG, "onFFmpegProgress = " + progress);
                if (progress < 0) {

                    // Example with two commands: progress -2 gives currentCmdIndex 1,
                    // addPercentage 0.5, and the duration of tempPath, which is the second
                    // command's input.
                    currentCmdIndex = Math.abs(progress) - 1;

                    addPercentage = (Math.abs(progress) - 1) / (asyncTask.getCmdsCount() * 1.f);
                    String path = inputPathList.get(currentCmdIndex);
                    currentInputSize = Utils.getDur(path);

                } else if (progress == 0) {
                    // Zero progress reports only the finished commands, for example 50% at the
                    // start of the second of two.
                    pro = progress;

                    int updateProgress = (int) ((addPercentage + (pro / (currentInputSize * asyncTask.getCmdsCount() * 1.f))) * 100);
                    if (updateProgress >= 100) {
                        updateProgress = 100;
                    }
                    Log.d(TAG, "updateProgress = " + updateProgress+" ,progress = "+progress+" ,addPercentage = "+addPercentage+" ,currentInputSize = "+currentInputSize+" ,count = "+asyncTask.getCmdsCount());

                    progressDialog.updateContent(String.valueOf(updateProgress) + "%");
                } else {
                    pro = progress;
                    // Continuing the example, with a duration of 10000 and a progress of 5000 the
                    // result is (0.5 + 5000 / 20000) * 100 = 75. Values past 100 are capped. A
                    // zero duration makes the float division infinite, and the cap turns that into
                    // 100.
                    int updateProgress = (int) ((addPercentage + (pro / (currentInputSize * asyncTask.getCmdsCount() * 1.f))) * 100);
                    if (updateProgress >= 100) {
                        updateProgress = 100;
                    }
                    Log.d(TAG, "updateProgress = " + updateProgress +" ,progress = "+progress+" ,addPercentage = "+addPercentage+" ,currentInputSize = "+currentInputSize+" ,count = "+asyncTask.getCmdsCount());

                    progressDialog.updateContent(String.valueOf(updateProgress) + "%");
                }
            }

            @Override
            public void onFFmpegCancel() {
                // Only hides the dialog. tempPaths and inputPathList keep their entries.
                Log.d(TAG, "onFFmpegCancel");
                progressDialog.hideDialog();
            }
        });
    }
}
