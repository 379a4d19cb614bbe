/*
 * Runs one FFmpeg job chosen by the tools_type extra, shows its progress, then opens the save
 * screen. initUI reads the input path or song list and a title string, and then calls
 * executeFFmepg. That method builds the command and an output path in the draft folder and hands
 * the command list to an FFmpegAsyncArray that initFFmpegAsync creates fresh. The task's callbacks
 * share the activity's fields: onFFmpegStart creates the progress dialog that every later callback
 * uses, and progress ticks are scaled against the durations recorded in inputPathList. Success or
 * failure clears that state and finishes the screen.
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

import com.seldano.videoedit.R;
import com.seldano.videoedit.bean.Song;
import com.seldano.videoedit.dialog.ProgressDialog;
import com.seldano.videoedit.ffmpeg.FFmpegAsyncArray;
import com.seldano.videoedit.util.DateTimeUtils;
import com.seldano.videoedit.util.FFmpegUtil;
import com.seldano.videoedit.util.FileUtil;
import com.seldano.videoedit.util.Utils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import java.util.ArrayList;

public class ProcessActivity extends AppCompatActivity {
    private static final String TAG = "ProcessActivity";
    /**
     * Zero when the extra is missing, which matches none of the tool constants below.
     */
    private int toolsType;
    /**
     * Tool codes carried by the TOOLS_TYPE extra. The last three read songs from the song extra,
     * and the rest use video_path.
     */
    public static final int TOOLS_VIDEO_EXTRACT = 1004;
    public static final int TOOLS__AUDIO_EXTRACT = 1005;
    public static final int TOOLS__VIDEO_COMPRESSION = 1006;
    public static final int TOOLS__AUDIO_PINGJIEN = 1007;
    public static final int TOOLS__AUDIO_HUNYING = 1008;
    public static final int TOOLS__AUDIO_BIANSU = 1009;
    public static final String TOOLS_TYPE = "tools_type";
    private ProgressDialog progressDialog;
    /**
     * Set only for the three song-based tools, and null when the extra is absent.
     */
    private ArrayList<Song> songs;
    /**
     * Paths that are deleted after a run ends, except the one equal to outPath.
     */
    private ArrayList<String> tempPaths = new ArrayList<>();
    /**
     * Holds one entry per queued command, in command order, naming the input whose duration scales
     * that command's progress. A merge entry joins two paths with the 1pinjie1 marker.
     */
    private ArrayList<String> inputPathList = new ArrayList<>();
    private FFmpegAsyncArray asyncTask;
    /**
     * Result file of the current run, which is also handed to the save screen.
     */
    private String outPath;
    private String path = "";

    /**
     * Share of the whole job covered by commands already finished, from 0 up to below 1.
     */
    private float addPercentage = 0;
    private int currentCmdIndex = 0;
    /**
     * Duration of the running command's input, used as the divisor for its progress ticks.
     */
    private int currentInputSize = 0;
    /**
     * Title string for the chosen tool, reused as the dialog title when the job starts.
     */
    int resId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process);
        initUI();
    }

    /**
     * Reads the tool type, path and songs before calling executeFFmepg, because they decide which
     * command is built.
     */
    public void initUI(){
        Intent intent = getIntent();
        path = intent.getStringExtra("video_path");
        toolsType = intent.getIntExtra(TOOLS_TYPE, 0);
        Log.d(TAG, "toolsType:" + toolsType);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if(toolsType == TOOLS_VIDEO_EXTRACT){
            resId = R.string.video_extracting;
        }else if(toolsType == TOOLS__AUDIO_EXTRACT){
            resId = R.string.audio_extracting;
        }else if(toolsType == TOOLS__VIDEO_COMPRESSION){
            resId = R.string.video_compression;
        }else if(toolsType == TOOLS__AUDIO_PINGJIEN){
            resId = R.string.audio_pingjieing;
            songs = intent.getParcelableArrayListExtra("song");
        }else if(toolsType == TOOLS__AUDIO_HUNYING){
            resId = R.string.audio_huanyinging;
            songs = intent.getParcelableArrayListExtra("song");
        }else if(toolsType == TOOLS__AUDIO_BIANSU){
            resId = R.string.audio_biansuing;
            songs = intent.getParcelableArrayListExtra("song");
        }
        TextView tv = findViewById(R.id.title);
        tv.setText(resId);
        executeFFmepg();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A job still running when the screen goes is stopped, which also hides its dialog.
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.onCancel();
        }
    }

    /**
     * Builds one command list per run. If the song list is null or holds fewer songs than the tool
     * needs, the list stays empty and the screen closes with the failure toast.
     */
    void executeFFmepg() {
        // Clearing first keeps the command index from the progress ticks lined up with this run's
        // entries only.
        inputPathList.clear();
        // A new task is needed for each run because an AsyncTask can execute only once.
        initFFmpegAsync();
        String[] cmd;
        ArrayList<String[]> cmds = new ArrayList<>();
        if(toolsType == TOOLS_VIDEO_EXTRACT){
            // This tool alone names its output by millis; the others use the current date.
            outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
            cmd = FFmpegUtil.extractVideo(path, outPath);
            inputPathList.add(path);
            cmds.add(cmd);
        }else if(toolsType == TOOLS__AUDIO_EXTRACT){
            outPath = FileUtil.getFFmpegPath(DateTimeUtils.getCurrentDate() + ".mp3", FileUtil.getDraftPath());
            cmd = FFmpegUtil.extractAudio(path, outPath);
            inputPathList.add(path);
            cmds.add(cmd);
        }else if(toolsType == TOOLS__VIDEO_COMPRESSION){
            outPath = FileUtil.getFFmpegPath(DateTimeUtils.getCurrentDate() + ".mp4", FileUtil.getDraftPath());
            cmd = FFmpegUtil.compressionVideo(path, outPath);
            inputPathList.add(path);
            cmds.add(cmd);
        }else if(toolsType == TOOLS__AUDIO_PINGJIEN){
            if(songs != null && songs.size() > 1){
                Song song1 = songs.get(0);
                Song song2 = songs.get(1);
                // The name joins both song names, as returned by getFileNameNoEx, and the date
                // with dashes, e.g. songs a and b give a-b- followed by the date and .mp3.
                outPath = FileUtil.getFFmpegPath(FileUtil.getFileNameNoEx(song1.getSong()) + "-" + FileUtil.getFileNameNoEx(song2.getSong()) + "-" + DateTimeUtils.getCurrentDate() + ".mp3", FileUtil.getDraftPath());
                Log.d(TAG, "outPath = " + outPath);
                cmd = FFmpegUtil.concatAudio(song1.getPath(), song2.getPath(), outPath);
                // Both songs are recorded, so progress for the merge is scaled to their summed
                // duration.
                inputPathList.add(song1.getPath() + "1pinjie1" + song2.getPath());
                cmds.add(cmd);
            }
        }else if(toolsType == TOOLS__AUDIO_HUNYING){
            if(songs != null && songs.size() > 1){
                Song song1 = songs.get(0);
                Song song2 = songs.get(1);
                // Unlike the merge, the song names are used whole here. Only the first song is
                // recorded, so progress follows its duration alone.
                outPath = FileUtil.getFFmpegPath(song1.getSong() + "-" + song2.getSong() + "-" + DateTimeUtils.getCurrentDate() + ".mp3", FileUtil.getDraftPath());
                cmd = FFmpegUtil.mixAudio(song1.getPath(), song2.getPath(), outPath);
                inputPathList.add(song1.getPath());
                cmds.add(cmd);
            }
        }else if(toolsType == TOOLS__AUDIO_BIANSU){
            if(songs != null && songs.size() > 0){
                Song song1 = songs.get(0);
                outPath = FileUtil.getFFmpegPath(FileUtil.getFileNameNoEx(song1.getSong()) + "-" + DateTimeUtils.getCurrentDate() + ".mp3", FileUtil.getDraftPath());
                // The speed factor is fixed at 2.0.
                cmd = FFmpegUtil.changeAudioSpeed(song1.getPath(), 2.0f, outPath);
                inputPathList.add(song1.getPath());
                cmds.add(cmd);
            }
        }
        if (cmds.isEmpty()) {
            Toast.makeText(this, R.string.process_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The list is handed over only after inputPathList holds one entry per command.
        asyncTask.execute(cmds);
    }

    private void initFFmpegAsync() {
        asyncTask = new FFmpegAsyncArray();
        asyncTask.setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
                // The dialog is created here, so the other callbacks rely on start having run
                // first.
                progressDialog = new ProgressDialog(ProcessActivity.this);
                progressDialog.showDialog();
                progressDialog.setTitle(ProcessActivity.this.getResources().getString(resId));
            }

            @Override
            public void onFFmpegSucceed(String message) {
                Log.d(TAG, "onFFmpegSucceed = " + message);
                // Dropping outPath from the list keeps the result out of the deletion loop below.
                tempPaths.remove(outPath);
                for (String path : tempPaths) {
                    FileUtil.deleteFile(path);
                }
                inputPathList.clear();
                tempPaths.clear();
                progressDialog.hideDialog();
                Intent intent = new Intent(ProcessActivity.this, SaveSuccessActivity.class);
                // Results from the audio tools carry the mine_type extra and video results carry
                // none. The result path always goes under video_path.
                if(toolsType == TOOLS__AUDIO_EXTRACT || toolsType == TOOLS__AUDIO_PINGJIEN || toolsType == TOOLS__AUDIO_HUNYING || toolsType == TOOLS__AUDIO_BIANSU){
                    intent.putExtra("mine_type", "mine_type_audio");
                }
                intent.putExtra("video_path", outPath);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFFmpegFailed(String message) {
                Log.d(TAG, "onFFmpegFailed = " + message);
                // Same cleanup as on success, then a toast in place of the save screen.
                tempPaths.remove(outPath);
                for (String path : tempPaths) {
                    FileUtil.deleteFile(path);
                }
                inputPathList.clear();
                tempPaths.clear();
                progressDialog.hideDialog();
                Toast.makeText(ProcessActivity.this, R.string.process_failed, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFFmpegProgress(Integer progress) {
                Log.d(TAG, "onFFmpegProgress = " + progress);
                // A negative value marks the start of command number |progress|
                if (progress < 0) {
                    // With two commands, a tick of -2 gives index 1, addPercentage 0.5 and the
                    // duration of the second input.
                    currentCmdIndex = Math.abs(progress) - 1;
                    addPercentage = (Math.abs(progress) - 1) / (asyncTask.getCmdsCount() * 1.0f);
                    currentInputSize = getDur(inputPathList.get(currentCmdIndex));
                } else {
                    // Overall percent is the finished share plus this command's share of its
                    // input. With one command and an input of 200, a tick of 50 gives (0 + 50/200)
                    // * 100 = 25. Ticks past the duration are held at 100.
                    int pec = (int) ((addPercentage + progress/(currentInputSize*asyncTask.getCmdsCount()*1.0f)) * 100);
                    if (pec >= 100) {
                        pec = 100;
                    }
                    Log.d(TAG, "updateProgress = " + pec + " ,progress = " + progress + " ,addPercentage = " + addPercentage + " ,currentInputSize = " + currentInputSize + " ,count = " + asyncTask.getCmdsCount());
                    progressDialog.updateContent(String.valueOf(pec) + "%");
                }
            }


            @Override
            public void onFFmpegCancel() {
                Log.d(TAG, "onFFmpegCancel");
                // Only the dialog is hidden; the screen is not finished here.
                progressDialog.hideDialog();
            }
        });
    }

    /**
     * Sums Utils.getDur over each part when the entry holds the marker, so a merge of inputs of
     * 120 and 80 yields 200.
     */
    private int getDur(String path) {
        Log.d(TAG, "getFileSize = " + path);
        int second = 0;
        // Joined inputs are separated by a marker; sum the duration of each part
        if(path.contains("1pinjie1")){
            String paths[] = path.split("1pinjie1");
            for(int i = 0; i < paths.length; i+=1){
                second += Utils.getDur(paths[i]);
            }
        }else {
            second = Utils.getDur(path);
        }
        return second;
    }
}
