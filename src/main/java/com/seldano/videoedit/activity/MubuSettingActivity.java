/*
 * Shows one video looping over a coloured background canvas whose size and colour the user
 * adjusts, then pads the video into that canvas with FFmpeg. The path comes in through the
 * video_path extra; the canvas starts at the video's own size and two seekbars add pixels to its
 * width and height. On next, an unchanged size just closes the screen; otherwise a single pad
 * command centres the video on the canvas with the picked colour and writes a new MP4 to the draft
 * folder. On success SaveSuccessActivity opens with the output path.
 */
package com.seldano.videoedit.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldano.videoedit.R;
import com.seldano.videoedit.dialog.ProgressDialog;
import com.seldano.videoedit.ffmpeg.FFmpegAsyncArray;
import com.seldano.videoedit.util.FFmpegUtil;
import com.seldano.videoedit.util.FileUtil;
import com.seldano.videoedit.util.Utils;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

public class MubuSettingActivity extends AppCompatActivity implements ColorPickerDialogListener {
    private static final String TAG = "MubuSettingActivity";

    @BindView(R.id.video_view)
    VideoView videoView;

    @BindView(R.id.video_all)
    View videoAllView;

    @BindView(R.id.seekbar_width)
    SeekBar widthSeekBar;

    @BindView(R.id.seekbar_height)
    SeekBar heightSeekBar;

    @BindView(R.id.mubu_bg)
    View mubuBgView;

    @BindView(R.id.seekbar_height_all)
    View heightSeekBarAll;

    @BindView(R.id.seekbar_width_all)
    View widthSeekBarAll;


    @BindView(R.id.width)
    TextView widthView;

    @BindView(R.id.height)
    TextView heightView;

    private String path;

    private String outPath;

    private FFmpegAsyncArray asyncTask;
    private ProgressDialog progressDialog;

    private ArrayList<String> tempPaths = new ArrayList<>();
    /**
     * Holds the one input of the pad command, read by the progress callback for its duration.
     */
    private ArrayList<String> inputPathList = new ArrayList<>();

    /**
     * Progress state for the running command; with a single command the finished share stays 0.
     */
    private float addPercentage = 0.0f;
    private int currentCmdIndex = 0;
    private int currentInputSize = 0;

    /**
     * Video size from Utils.getVedioWH: the base the seekbars add to and that the centring offsets
     * are measured from.
     */
    int videoWidth;
    int videoHeight;

    /**
     * Background colour passed to FFmpeg; this value holds until onColorSelected replaces it.
     */
    private int color = 0x7FE6E6F2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mubu);
        ButterKnife.bind(this);
        // Needs the video_path extra; initVideo reads the size from it and plays it.
        path = getIntent().getStringExtra("video_path");
        Log.d(TAG, "path = " + path);
        initVideo();
        initSeekbar();
    }



    private void initSeekbar() {
        widthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mubuBgView.getLayoutParams();
                // Progress adds to the video width, so the bar at 100 on a 720-wide video gives a
                // canvas 820 wide, and the label shows that width.
                layoutParams.width = videoWidth + progress;
                mubuBgView.setLayoutParams(layoutParams);
                widthView.setText(String.valueOf(layoutParams.width));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        heightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mubuBgView.getLayoutParams();
                // Same for height: the bar at 50 on a 480-high video gives a canvas 530 high.
                layoutParams.height = videoHeight + progress;
                mubuBgView.setLayoutParams(layoutParams);
                heightView.setText(String.valueOf(layoutParams.height));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    private void initVideo() {
        int[] ints = Utils.getVedioWH(path);
        videoWidth = ints[0];
        videoHeight = ints[1];
        // The canvas starts at the video's size, which the seekbars add to.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mubuBgView.getLayoutParams();
        layoutParams.width = videoWidth;
        layoutParams.height = videoHeight;
        mubuBgView.setLayoutParams(layoutParams);
        Log.d(TAG, "videoHeight:"+videoHeight);
        Log.d(TAG, "videoWidth:"+videoWidth);
        videoView.setVideoPath(path);
        videoView.requestFocus();
        videoView.start();
        // Restarting on completion loops the preview.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
        widthView.setText(String.valueOf(videoWidth));
        heightView.setText(String.valueOf(videoHeight));
    }

    @OnClick({R.id.size, R.id.edit_video_next_tv, R.id.bg_image, R.id.bg_color, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_video_next_tv:
                //先取得原视频长宽
                int[] ints = Utils.getVedioWH(path);
                //得到选择长宽
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mubuBgView.getLayoutParams();
                int height = layoutParams.height;
                int width = layoutParams.width;
                if (height == ints[1] && width == ints[0]) {   //相等则等于没操作
                    finish();
                    break;
                }
                //将值传给ffmpeg
                executeFFmepg();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.bg_image:
                heightSeekBarAll.setVisibility(View.GONE);
                widthSeekBarAll.setVisibility(View.GONE);
                break;
            case R.id.bg_color:
                heightSeekBarAll.setVisibility(View.GONE);
                widthSeekBarAll.setVisibility(View.GONE);
                // Opens the colour picker preset to white; the choice returns through
                // onColorSelected.
                ColorPickerDialog.newBuilder().setColor(getResources().getColor(R.color.white)).show(this);
                break;
            case R.id.size:
                // Shows the width and height bars, which the two background options hide.
                heightSeekBarAll.setVisibility(View.VISIBLE);
                widthSeekBarAll.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onColorSelected(int dialogId, int color) {
        Log.d(TAG, "color:"+color);
        mubuBgView.setBackgroundColor(color);
        // Kept so executeFFmepg can turn it into the colour string for the pad command.
        this.color = color;
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }


    /**
     * Builds a single pad command from the canvas size, the centring offsets and the colour, and
     * runs it.
     */
    void executeFFmepg() {
        inputPathList.clear();
        initFFmpegAsync();
        ArrayList<String[]> cmdsList = new ArrayList<>();
        //比较背景框大小和视频大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mubuBgView.getLayoutParams();
        int height = layoutParams.height;
        int width = layoutParams.width;
        // A size below 1, such as the -1 of MATCH_PARENT, falls back to the video's own size so
        // the pad is never asked for a non-positive canvas.
        if (height<1){
            height = videoHeight;
        }
        if (width<1){
            width = videoWidth;
        }
        // Offsets centre the video: a 1000x800 canvas around a 720x480 video gives x = 140 and y =
        // 160, and integer division rounds an odd difference down.
        int x = (width - videoWidth) / 2;
        int y = (height - videoHeight) / 2;
        Log.d(TAG, "height:"+height+",videoHeight:"+videoHeight);
        Log.d(TAG, "width:"+width+",videoWidth:"+videoWidth);
        Log.d(TAG, "x:"+x);
        Log.d(TAG, "y:"+y);
        outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
        // Utils.colorToString turns the int colour into the text form padVideo takes.
        String color_16 = Utils.colorToString(color);
        Log.d(TAG, "colorString:"+color_16);
        String[] cmd = FFmpegUtil.padVideo(width, height, x , y , color_16, path, outPath);
        // Only the source path is listed, matching the single command, so progress is scaled by
        // its duration.
        inputPathList.add(path);
        cmdsList.add(cmd);
        asyncTask.execute(cmdsList);
    }

    private void initFFmpegAsync() {
        asyncTask = new FFmpegAsyncArray();
        asyncTask.setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
                // The dialog is made on start, so the later callbacks rely on start having run.
                progressDialog = new ProgressDialog(MubuSettingActivity.this);
                progressDialog.showDialog();
                progressDialog.setTitle(getResources().getString(R.string.set_mubuing));
            }

            @Override
            public void onFFmpegSucceed(String message) {
                Log.d(TAG, "onFFmpegSucceed = " + message);
                // outPath is taken out first so the deletion loop cannot delete the result file
                // along with the temporaries.
                tempPaths.remove(outPath);
                Iterator<String> iterator = tempPaths.iterator();
                while (iterator.hasNext()) {
                    String temp = iterator.next();
                    FileUtil.deleteFile(temp);
                }
                inputPathList.clear();
                tempPaths.clear();
                progressDialog.hideDialog();
                Intent intent = new Intent(MubuSettingActivity.this, SaveSuccessActivity.class);
                intent.putExtra("video_path", outPath);
                startActivity(intent);
            }

            @Override
            public void onFFmpegFailed(String message) {
                Log.d(TAG, "onFFmpegFailed = " + message);
                // Failure runs the same cleanup as success but stays on this screen.
                tempPaths.remove(outPath);
                Iterator<String> iterator = tempPaths.iterator();
                while (iterator.hasNext()) {
                    String temp = iterator.next();
                    FileUtil.deleteFile(temp);
                }
                inputPathList.clear();
                tempPaths.clear();
                progressDialog.hideDialog();
            }

            @Override
            public void onFFmpegProgress(Integer progress) {
                Log.d(TAG, "onFFmpegProgress = " + progress);
                // negative values announce the start of command number -progress
                if (progress < 0) {
                    // With one command, -1 gives index 0 and a finished share of 0.
                    currentCmdIndex = Math.abs(progress) - 1;
                    addPercentage = (Math.abs(progress) - 1) / (asyncTask.getCmdsCount() * 1.0f);
                    currentInputSize = Utils.getDur(inputPathList.get(currentCmdIndex));
                } else {
                    // With a duration of 20000 and progress 5000 this gives 5000/(20000*1) = 0.25,
                    // shown as 25%; anything at or past the end shows 100.
                    int updateProgress = (int) ((progress / (currentInputSize * asyncTask.getCmdsCount() * 1.0f) + addPercentage) * 100);
                    if (updateProgress >= 100) {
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


    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen to the analytics agent; the onResume and onPause calls are paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A job still running when the screen goes is stopped, which also hides its dialog.
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.onCancel();
        }
    }
}
