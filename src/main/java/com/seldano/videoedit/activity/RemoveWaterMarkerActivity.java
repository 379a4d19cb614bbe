/*
 * Plays the chosen video in a loop with a crop overlay sized to its frame, lets the user pick a
 * crop ratio from a horizontal tool row, then runs one FFmpeg command on the selected rectangle.
 * The intent's video path and from_type extras choose between watermark removal and plain
 * cropping, which changes the titles and the command builder. executeFFmepg must create a fresh
 * task through initFFmpegAsync before building and queuing the command. The task's callbacks drive
 * a progress dialog, and on success open SaveSuccessActivity with the output path and close this
 * screen.
 */
package com.seldano.videoedit.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldano.videoedit.R;
import com.seldano.videoedit.adapter.ToolsRecyclerViewAdapter;
import com.seldano.videoedit.bean.CommonAdapterBean;
import com.seldano.videoedit.dialog.ProgressDialog;
import com.seldano.videoedit.ffmpeg.FFmpegAsyncArray;
import com.seldano.videoedit.util.FFmpegUtil;
import com.seldano.videoedit.util.FileUtil;
import com.seldano.videoedit.util.Utils;
import com.seldano.videoedit.view.CropView;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import java.util.ArrayList;
import java.util.List;

public class RemoveWaterMarkerActivity extends AppCompatActivity {


    /**
     * Overlay whose getWaterRect supplies left, top, width and height for the command; its crop
     * mode follows taps on the tool row.
     */
    @BindView(R.id.cropview)
    CropView cropView;
    /**
     * Replaced by initFFmpegAsync on every run, because an AsyncTask instance can be executed only
     * once; onDestroy cancels it if it is still running.
     */
    private FFmpegAsyncArray asyncTask;
    /**
     * Files deleted when a run ends; outPath is removed from the list first so the result file
     * survives.
     */
    private ArrayList<String> tempPaths = new ArrayList<>();
    /**
     * Input files in command order; onFFmpegProgress indexes it by command number to look up each
     * input's duration.
     */
    private ArrayList<String> inputPathList = new ArrayList<>();
    private String outPath;
    /**
     * Fraction of total progress already covered by earlier commands, recomputed each time a
     * command starts.
     */
    private float addPercentage = 0f;
    private int currentCmdIndex = 0;
    /**
     * Duration of the current command's input from Utils.getDur, used as the divisor for raw
     * progress values.
     */
    private int currentInputSize = 0;
    private ProgressDialog progressDialog;
    /**
     * 底部 RecyclerView 适配器
     */
    private ToolsRecyclerViewAdapter mRecyclerViewAdapter;
    @BindView(R.id.mubu_bg)
    View mubuBgView;
    @BindView(R.id.video_all)
    View videoAllView;
    @BindView(R.id.video_view)
    VideoView videoView;
    private String path;

    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.des)
    TextView desView;

    /**
     * 底部图标显示 RecyclerView
     */
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    int videoHeight;
    int videoWidth;
    /**
     * Intent extra key for the mode; any value other than WATER_MARKER or CROP_GIF, CROP_VIDEO
     * included, shows the crop titles and uses the crop command.
     */
    public static final String FROM_TYPE = "from_type";
    public static final int WATER_MARKER = 1;
    public static final int CROP_VIDEO = 2;
    public static final int CROP_GIF = 3;

    private static final String TAG = "RemoveWaterMarker";
    /**
     * Stays WATER_MARKER when the launching intent has no from_type extra.
     */
    private int fromType = WATER_MARKER;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_watermarker);
        ButterKnife.bind(this);
        // initVideo needs path, so the extras are read before it runs.
        path = getIntent().getStringExtra("video_path");
        fromType = getIntent().getIntExtra(FROM_TYPE,WATER_MARKER);
        Log.d("MubuSettingActivity","path = "+path);
        initVideo();
        if(WATER_MARKER == fromType){
            titleView.setText(R.string.remove_water);
            desView.setText(R.string.remove_water_des);
        }else if(CROP_GIF == fromType){
            titleView.setText(R.string.vedio_gif);
            desView.setText(R.string.video_gif_des);
        }else{
            titleView.setText(R.string.video_crop);
            desView.setText(R.string.video_crop_des);
        }
        initRecycleView();
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecycleView() {
        if (mRecyclerView != null) {
            mRecyclerViewAdapter = new ToolsRecyclerViewAdapter();
            mRecyclerViewAdapter.setCommonAdapterBean(handleRvAdapterData());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.setAdapter(mRecyclerViewAdapter);
            mRecyclerViewAdapter.setOnItemClickedListener(new ToolsRecyclerViewAdapter.OnItemClickedListener() {
                @Override
                public void onClicked(View v, int pos) {
                    handleRvItemClicked(v, pos);
                }
            });
        }
    }


    /**
     * 底部 RecyclerView item 点击事件
     *
     * @param view {@link View}
     * @param pos  按钮位置
     */
    protected void handleRvItemClicked(View view, int pos) {
        // Positions follow the label order built in handleRvAdapterData, e.g. the seventh item
        // (pos 6, labelled 9:16) selects RATIO_9_16; any other position leaves the mode unchanged.
        switch (pos) {
            case 0:
                cropView.setCropMode(CropView.CropModeEnum.FREE);
                break;
            case 1:
                cropView.setCropMode(CropView.CropModeEnum.SQUARE);
                break;
            case 2:
                cropView.setCropMode(CropView.CropModeEnum.RATIO_2_3);
                break;
            case 3:
                cropView.setCropMode(CropView.CropModeEnum.RATIO_3_2);
                break;
            case 4:
                cropView.setCropMode(CropView.CropModeEnum.RATIO_3_4);
                break;
            case 5:
                cropView.setCropMode(CropView.CropModeEnum.RATIO_4_3);
                break;
            case 6:
                cropView.setCropMode(CropView.CropModeEnum.RATIO_9_16);
                break;
            case 7:
                cropView.setCropMode(CropView.CropModeEnum.RATIO_16_9);
                break;
            default:
                break;
        }
    }


    /**
     * 处理 RecyclerView 的数据
     */
    private CommonAdapterBean handleRvAdapterData() {
        CommonAdapterBean bean = new CommonAdapterBean();
        // Appends to the lists the bean returns; each of the eight labels gets the same launcher
        // icon, and their order must match the switch in handleRvItemClicked.
        List<Integer> picList = bean.getFuncPics();
        List<String> nameList = bean.getFuncNames();
        String[] names = new String[] {"自由","1:1","2:3","3:2","3:4","4:3","9:16","16:9"};
        for (String name : names) {
            picList.add(R.mipmap.ic_launcher);
            nameList.add(name);
        }
        return bean;
    }

    private void initVideo() {
        // Index 0 is width and index 1 is height, the same layout read in initCropView and
        // executeFFmepg.
        int[] videoWH = Utils.getVedioWH(path);
        videoWidth = videoWH[0];
        videoHeight = videoWH[1];
        Log.d("MubuSettingActivity","videoHeight:"+videoHeight);
        Log.d("MubuSettingActivity","videoWidth:"+videoWidth);
         videoView.setVideoPath(path);
        videoView.requestFocus();
        videoView.start();

        // Restarting on completion makes the preview loop without end.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });

        initCropView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A job still running when the screen goes is stopped, which also hides its dialog.
        if (asyncTask != null && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.onCancel();
        }
    }

    private void initCropView() {
        int[] videoWH = Utils.getVedioWH(path);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cropView.getLayoutParams();
        // The overlay takes the video's raw pixel width and height, the same frame executeFFmepg
        // checks the rectangle against.
        lp.width=videoWH[0];
        lp.height=videoWH[1];
        cropView.setLayoutParams(lp);
        cropView.setImageResource(R.mipmap.icon_ok);
    }

    @OnClick({R.id.edit_video_next_tv,R.id.iv_back})
    public void onClick(View v) {
        // Back closes the screen; next starts processing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.edit_video_next_tv:
                    executeFFmepg();
                break;
        }
    }

    void executeFFmepg(){
        // Clearing first keeps inputPathList in step with the single command added below, so
        // command index 0 finds this video.
        inputPathList.clear();
        initFFmpegAsync();
        ArrayList<String[]> cmds = new ArrayList<>();

        // Array order is left, top, width, height.
        int[] cropInfo = cropView.getWaterRect();
        int mCropLeft = cropInfo[0];
        int mCropTop = cropInfo[1];
        int mCropWidth = cropInfo[2];
        int mCropHeight = cropInfo[3];

        Log.d(TAG,"left:"+mCropLeft+",top:"+mCropTop+",width:"+mCropWidth+",height:"+mCropHeight);

        int[] videoWH = Utils.getVedioWH(path);

        Log.d(TAG,"point.x:"+videoWH[0]);
        Log.d(TAG,"point.y:"+videoWH[1]);
        // The output file name is the current time in milliseconds, placed in the draft folder.
        outPath = FileUtil.getFFmpegPath(System.currentTimeMillis()+".mp4",FileUtil.getDraftPath());
        String[] cmd = null;
        if(WATER_MARKER == fromType){
            // For watermark removal, a zero left or top is moved to 1. A rectangle reaching the
            // right or bottom edge is cut to end one pixel before it, e.g. left 100, width 620 on
            // a 720-wide video becomes width 619. The edge check runs after the bump to 1.
            if(mCropLeft == 0){
                mCropLeft = 1;
            }

            if(mCropTop == 0){
                mCropTop = 1;
            }


            if(( mCropLeft + mCropWidth)  >=videoWH[0]){
                mCropWidth = videoWH[0]-1-mCropLeft;
            }
            if(( mCropTop + mCropHeight )  >= videoWH[1]){
                mCropHeight = videoWH[1]-1-mCropTop;
            }
            cmd = FFmpegUtil.removeWaterMarker(mCropLeft,mCropTop,mCropWidth,mCropHeight,path,outPath);
        }else{
            // The video crop and GIF modes both use the plain crop command with the unadjusted
            // rectangle.
            cmd = FFmpegUtil.cropVideo(mCropLeft,mCropTop,mCropWidth,mCropHeight,path,outPath);
        }
        inputPathList.add(path);


        cmds.add(cmd);
        // Returns at once; results arrive through the callbacks set in initFFmpegAsync.
        asyncTask.execute(cmds);
    }

    private void initFFmpegAsync() {
        asyncTask = new FFmpegAsyncArray();

        asyncTask.setCallback(new FFmpegExecuteCallback() {
            //开启异步任务
            @Override
            public void onFFmpegStart() {
                // The dialog is created only here, so the later callbacks rely on onFFmpegStart
                // having run first.
                progressDialog = new ProgressDialog(RemoveWaterMarkerActivity.this);
                progressDialog.showDialog();
                if(fromType == WATER_MARKER){
                    progressDialog.setTitle(RemoveWaterMarkerActivity.this.getResources().getString(R.string.remove_watering));
                }else{
                    progressDialog.setTitle(RemoveWaterMarkerActivity.this.getResources().getString(R.string.croping));
                }

            }


            @Override
            public void onFFmpegSucceed(String s) {
                Log.d(TAG,"onFFmpegSucceed = "+s);

                // Taking outPath off the list before the loop keeps the result from being deleted
                // with the other temporary files.
                tempPaths.remove(outPath);
                for (String tempPath :
                        tempPaths) {
                    FileUtil.deleteFile(tempPath);
                }

                inputPathList.clear();
                tempPaths.clear();
                progressDialog.hideDialog();
                // Hands the output path to SaveSuccessActivity and closes this screen, so
                // returning does not land back in the editor.
                Intent intent = new Intent(RemoveWaterMarkerActivity.this,SaveSuccessActivity.class);
                intent.putExtra("video_path",outPath);
                startActivity(intent);

                finish();
            }

            @Override
            public void onFFmpegFailed(String s) {
                Log.d(TAG,"onFFmpegFailed = "+s);

                // Same cleanup as on success, but the screen stays open so the user can press next
                // again; outPath itself is not deleted.
                tempPaths.remove(outPath);
                for (String tempPath :
                        tempPaths) {
                    FileUtil.deleteFile(tempPath);
                }

                inputPathList.clear();
                tempPaths.clear();
                progressDialog.hideDialog();
            }

            @Override
            public void onFFmpegProgress(Integer progress) {
                Log.d(TAG,"onFFmpegProgress = "+progress);
                // A negative value marks the start of command number abs(progress), counting from
                // 1; positive values are progress inside the current command. With one command, -1
                // gives index 0 and addPercentage 0.
                if(progress< 0){
                    currentCmdIndex = Math.abs(progress) - 1;

                    int count = asyncTask.getCmdsCount();

                    addPercentage = ((Math.abs(progress) - 1)/(count * 1f));

                    String path = inputPathList.get(currentCmdIndex);
                    currentInputSize = Utils.getDur(path);

                }else{
                    int count = asyncTask.getCmdsCount();
                    // Adds the finished share to this command's share of the whole, e.g. one
                    // command, duration 10000 and progress 2500 give (0 + 2500/10000) * 100 = 25;
                    // anything past the end is held at 100.
                    int updateProgress = (int) ((addPercentage + progress/(currentInputSize*asyncTask.getCmdsCount()*1f))*100);
                    if(updateProgress >=100){
                        updateProgress = 100;
                    }
                    Log.d(TAG,"updateProgress = "+updateProgress+" ,progress = "+progress+" ,addPercentage = "+ addPercentage+" ,currentInputSize = "+ currentInputSize+" ,count = "+count);
                    progressDialog.updateContent(String.valueOf(updateProgress)+"%");
                }

            }

            @Override
            public void onFFmpegCancel() {
                Log.d(TAG,"onFFmpegCancel");
                // Also reached through onDestroy, which cancels a running task.
                progressDialog.hideDialog();
            }
        });
    }

}
