/*
 * Lets the user trim a video or audio file and turns the chosen range into a GIF, an MP4 or an MP3
 * with FFmpeg commands. initUI reads the source path, the kind and a song from the launching
 * intent and loads the path into the trimmer view. When the user confirms a range, the trimmer
 * calls onFinishTrim, which builds one or two command arrays and runs them in an FFmpegAsyncArray
 * task. The task's callback shows a progress dialog, turns each command's progress into an overall
 * percentage and deletes intermediate files. On success it opens SaveSuccessActivity with the
 * output path.
 */
package com.seldano.videoedit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.seldano.videoedit.R;
import com.seldano.videoedit.bean.Song;
import com.seldano.videoedit.databinding.ActivityVideoEditBinding;
import com.seldano.videoedit.dialog.ProgressDialog;
import com.seldano.videoedit.ffmpeg.FFmpegAsyncArray;
import com.seldano.videoedit.interfaces.VideoTrimListener;
import com.seldano.videoedit.util.FFmpegUtil;
import com.seldano.videoedit.util.FileUtil;
import com.seldano.videoedit.util.Utils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class VideoEditActivity extends AppCompatActivity implements VideoTrimListener {
    private static final String TAG = "VideoEditActivity";
    private ActivityVideoEditBinding mBinding;
    /**
     * Source file; for the audio kind it is replaced by the song's own path.
     */
    private String path = "";
    /**
     * Expected to be mine_type_video, mine_type_audio or mine_type_gif. Any other value loads as
     * video, but trimming then builds no command.
     */
    private String mineType;
    private String outPath;//编辑后的视频存放地址
    private ProgressDialog progressDialog;
    private Song song;
    /**
     * Replaced on each trim by initFFmpegAsync; onDestroy cancels it if it is still running.
     */
    private FFmpegAsyncArray asyncTask;
    /**
     * Intermediate files made during a run; they are deleted when the run succeeds or fails,
     * except for outPath.
     */
    private ArrayList<String> tempPaths = new ArrayList<>();
    /**
     * The input file of each queued command, kept in command order, because progress reporting
     * reads the duration of the input at the current command's index.
     */
    private ArrayList<String> inputPathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    public void initUI() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_video_edit);
        Intent intent = getIntent();
        path = intent.getStringExtra("video_path");
        mineType = intent.getStringExtra("mine_type");
        song = intent.getParcelableExtra("song");

        // For the audio kind the song extra is required, since its path is read here without a
        // null check.
        if ("mine_type_audio".equals(mineType)){
            path = song.getPath();
        }

        // A missing or empty path ends the activity before the trimmer view is touched.
        if (TextUtils.isEmpty(path)){
            Toast.makeText(this, R.string.init_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Log.d(TAG, "video path = " + path);

        if (mBinding.trimmerView != null) {
            mBinding.trimmerView.setOnTrimVideoListener(this);
            // The second argument is true for video and for any unknown kind, and false only for
            // audio.
            if ("mine_type_video".equals(mineType)){
                mBinding.trimmerView.initVideoByURI(Uri.parse(path),true);
            }else if ("mine_type_audio".equals(mineType)){
                mBinding.trimmerView.initVideoByURI(Uri.parse(path),false);
            }else{//暂定：普通视频
                mBinding.trimmerView.initVideoByURI(Uri.parse(path),true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.trimmerView.onVideoPause();
        mBinding.trimmerView.setRestoreState(true);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.trimmerView.onDestroy();
        // A job still running when the screen goes is stopped, which also hides its dialog.
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.onCancel();
        }
    }

    @Override
    public void onStartTrim() {
        Log.d(TAG, "onStartTrim");
    }

    @Override
    public void onFinishTrim(long mStartAt, long mEndAt) {
        Log.d(TAG, "mLeftProgressPos:" + mStartAt);
        Log.d(TAG, "mRightProgressPos:" + mEndAt);
        // Length of the chosen range, e.g. a start of 2000 and an end of 9000 give 7000.
        long cutDur = mEndAt-mStartAt;
        executeFFmepg(mStartAt,cutDur);
    }

    @Override
    public void onCancel() {
        mBinding.trimmerView.onDestroy();
        finish();
    }

    void executeFFmepg(long mStartAt,long cutDur) {
        Log.d(TAG, "cutDuration:" + cutDur);

        // A GIF range longer than 15*1000 is refused before any task is created, so nothing runs.
        if ("mine_type_gif".equals(mineType) && cutDur > 15*1000){
            Toast.makeText(this, R.string.gif_dur_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        // Cleared first so that the indexes match only this run's commands.
        inputPathList.clear();
        initFFmpegAsync();

        ArrayList<String[]> commands = new ArrayList<>();
        if ("mine_type_gif".equals(mineType)){//转成gif
            outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".gif", FileUtil.getDraftPath());
            String[] command2 = FFmpegUtil.videoToGif(path, Utils.convertSecondsToTime(mStartAt), Utils.convertSecondsToTime(cutDur), outPath);

            inputPathList.add(path);
            commands.add(command2);

        }else if ("mine_type_video".equals(mineType)){//转mp4、剪切
            // Video takes two passes: the source is first converted into a temporary MP4, and the
            // cut is then taken from that file, so the temporary file is the second command's
            // input.
            String tempPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
            String[] command1 = FFmpegUtil.coverVideo(path, tempPath);
            tempPaths.add(tempPath);

            inputPathList.add(path);
            commands.add(command1);

            outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
            String[] command2 = FFmpegUtil.cutVideo(tempPath, Utils.convertSecondsToTime(mStartAt), Utils.convertSecondsToTime(cutDur), outPath);

            inputPathList.add(tempPath);
            commands.add(command2);

        }else if ("mine_type_audio".equals(mineType)) {//转音频
            //剪切或者转MP3
            String songName ;
            // The last extension is stripped from the song name, e.g. "a.b.flac" becomes "a.b".
            // The cutname string is then put in front and ".mp3" after it. With no name, the
            // thread's CPU time in milliseconds is used instead.
            if (!TextUtils.isEmpty(song.getSong())){
                if (song.getSong().contains(".")){//去掉后缀
                    song.setSong(song.getSong().substring(0,song.getSong().lastIndexOf(".")));
                }
                songName = getResources().getString(R.string.cutname) + song.getSong() + ".mp3";
            }else{
                songName = SystemClock.currentThreadTimeMillis() + ".mp3";
            }
            Log.d(TAG, "song name = " + songName);
            outPath = FileUtil.getFFmpegPath(songName, FileUtil.getDraftPath());
            // The song object is changed in place so that it now names and points at the output
            // file.
            song.setSong(songName);
            song.setPath(outPath);

            String[] command1 = FFmpegUtil.cutAudio(path, Utils.convertSecondsToTime(mStartAt), Utils.convertSecondsToTime(cutDur), outPath);
            inputPathList.add(path);
            commands.add(command1);
        }

        // Runs the commands in list order; for an unknown kind the list is empty.
        asyncTask.execute(commands);
    }

    /**
     * The fraction of the whole job finished before the current command, e.g. 0.5 while the second
     * of two commands runs.
     */
    private float addPercentage = 0;
    private int currentCmdIndex = 0;
    private int currentInputSize = 0;

    private void initFFmpegAsync(){
        asyncTask = new FFmpegAsyncArray();
        asyncTask.setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
                progressDialog = new ProgressDialog(VideoEditActivity.this);
                progressDialog.showDialog();
                if ("mine_type_gif".equals(mineType)){
                    progressDialog.setTitle(getResources().getString(R.string.gifing));
                }else if ("mine_type_video".equals(mineType)){
                    progressDialog.setTitle(getResources().getString(R.string.cuting));
                }else if ("mine_type_audio".equals(mineType)){
                    progressDialog.setTitle(getResources().getString(R.string.audio_cuting));
                }
            }

            @Override
            public void onFFmpegSucceed(String data) {
                Log.d(TAG, "onFFmpegSucceed = " + data);

                //删除临时目录时
                tempPaths.remove(outPath);
                for (String path : tempPaths){
                    FileUtil.deleteFile(path);
                }

                inputPathList.clear();
                tempPaths.clear();
                progressDialog.hideDialog();

                Intent intent = new Intent(VideoEditActivity.this, SaveSuccessActivity.class);
                intent.putExtra("video_path", outPath);
                // The kind is passed on only for the three known values.
                if ("mine_type_gif".equals(mineType)){
                    intent.putExtra("mine_type", "mine_type_gif");
                }else if ("mine_type_video".equals(mineType)){
                    intent.putExtra("mine_type", "mine_type_video");
                }else if ("mine_type_audio".equals(mineType)) {
                    intent.putExtra("mine_type", "mine_type_audio");
                }
                startActivity(intent);

                finish();
            }

            @Override
            public void onFFmpegFailed(String data) {
                Log.d(TAG, "onFFmpegFailed = " + data);

                //删除临时目录时
                tempPaths.remove(outPath);
                for (String path : tempPaths){
                    FileUtil.deleteFile(path);
                }

                inputPathList.clear();
                tempPaths.clear();
                // After a failure the activity stays open; only the temporaries and the input list
                // are cleared.
                progressDialog.hideDialog();
            }

            @Override
            public void onFFmpegProgress(Integer data) {
                Log.d(TAG, "onFFmpegProgress = " + data);

                // a negative value marks the start of command number -data
                if (data<0){
                    // For example, with two commands a value of -2 sets the index to 1 and
                    // addPercentage to 0.5, and reads the duration of that command's input, which
                    // is the temporary MP4.
                    currentCmdIndex = Math.abs(data)-1;
                    addPercentage = (Math.abs(data)-1)/(asyncTask.getCmdsCount()*1.0f);
                    currentInputSize = Utils.getDur(inputPathList.get(currentCmdIndex));
                }else {
                    // The raw progress is scaled by the current input's duration and the number of
                    // commands, then offset by addPercentage. For example, 0.5 + 3000/(6000*2) =
                    // 0.75 gives 75; the result is capped at 100.
                    int updateProgress = (int) ((addPercentage + data/(currentInputSize*asyncTask.getCmdsCount()*1.0f)) * 100);
                    updateProgress = updateProgress>=100?100:updateProgress;
                    Log.d(TAG, "updateProgress = " + updateProgress + " ,progress = " + data + " ,addPercentage = " + addPercentage + " ,currentInputSize = " + currentInputSize + " ,count = " + asyncTask.getCmdsCount());
                    progressDialog.updateContent(String.valueOf(updateProgress) + "%");
                }

            }

            @Override
            public void onFFmpegCancel() {
                Log.d(TAG, "onFFmpegCancel");
                // Only the dialog is hidden here; temporary files are not removed on cancel.
                progressDialog.hideDialog();
            }
        });
    }
}
