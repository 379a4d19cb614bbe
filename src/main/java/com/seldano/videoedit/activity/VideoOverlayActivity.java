/*
 * Lets the user pick a background video and a foreground video, choose one of four corner
 * positions and an audio option, then runs FFmpeg commands that place the foreground as a
 * picture-in-picture over the background. Picks come back through onActivityResult into bgPath and
 * forPath. The process button checks that both are set and calls executeFFmepg. That method builds
 * the command list and a matching inputPathList, then hands the commands to an FFmpegAsync. The
 * task's callback shows a progress dialog and turns raw progress into a percentage using the
 * durations in inputPathList. On success it deletes the temp files and opens SaveSuccessActivity
 * with the output path.
 */
package com.seldano.videoedit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.seldano.videoedit.R;
import com.seldano.videoedit.dialog.ProgressDialog;
import com.seldano.videoedit.ffmpeg.FFmpegAsync;
import com.seldano.videoedit.util.Constants;
import com.seldano.videoedit.util.FFmpegUtil;
import com.seldano.videoedit.util.FileUtil;
import com.seldano.videoedit.util.MyGlideEngine;
import com.seldano.videoedit.util.Utils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoOverlayActivity extends AppCompatActivity {
    private static final String TAG = "VideoOverlayActivity";

    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.select_bg_video)
    ImageView selectBgVideoView;
    @BindView(R.id.bg_video_image_all)
    RelativeLayout bgVideoViewAll;
    @BindView(R.id.bg_video_image)
    ImageView bgVideoView;
    @BindView(R.id.select_forbg_video)
    ImageView selectForBgVideoView;
    @BindView(R.id.for_video_image_all)
    RelativeLayout forVideoViewAll;
    @BindView(R.id.for_video_image)
    ImageView forVideoView;
    @BindView(R.id.select_one)
    ImageView selectOneView;
    @BindView(R.id.select_two)
    ImageView selectTwoView;
    @BindView(R.id.select_three)
    ImageView selectThreeView;
    @BindView(R.id.select_four)
    ImageView selectFourView;
    @BindView(R.id.select_audio_all)
    LinearLayout selectAudioAllView;
    private ProgressDialog progressDialog;

    private String bgPath;
    private String forPath;
    private FFmpegAsync asyncTask;
    private String outPath;
    /**
     * One entry per queued command, in run order. Each entry is either a single input path or
     * several paths joined by the "1pinjie1" separator, and getDur sums their durations to size
     * that command's progress.
     */
    private ArrayList<String> inputPathList = new ArrayList<>();
    /**
     * Fraction of the whole job finished before the current command starts, from 0 up to (count -
     * 1) / count.
     */
    private float addPercentage = 0;
    /**
     * Index into inputPathList of the command now running, set from the negative progress markers.
     */
    private int currentCmdIndex = 0;
    /**
     * Summed duration of the running command's inputs, as returned by getDur; it is the divisor
     * for that command's progress.
     */
    private int currentInputSize = 0;
    /**
     * Intermediate files of the four-command path; they are deleted only in onFFmpegSucceed.
     */
    private ArrayList<String> tempPaths = new ArrayList<>();
    private ArrayList<String> lists = new ArrayList<>();
    /**
     * The four position markers, in the order showSelectView indexes them: 0 top-left, 1
     * top-right, 2 bottom-left and 3 bottom-right, matching the type_* cases in onClick.
     */
    private ArrayList<ImageView> selectLists = new ArrayList<>();
    private boolean isBgAudio = false;//是否是背景音
    private int overlayType = 0;//叠加类型
    int totalSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay);
        ButterKnife.bind(this);
        titleView.setText(R.string.vedio_diejia);
        // This order must stay in step with the indexes passed to showSelectView.
        selectLists.add(selectOneView);
        selectLists.add(selectTwoView);
        selectLists.add(selectThreeView);
        selectLists.add(selectFourView);
        initSelectAudioAll();
    }


    /**
     * Tags each child of the audio option row with its position and gives it a click listener. A
     * click highlights that child and sets isBgAudio to false for index 0 and true for index 1;
     * any further child only moves the highlight.
     */
    private void initSelectAudioAll() {
        int childCount = selectAudioAllView.getChildCount();
        for (int t = 0; t < childCount; t++) {
            selectAudioAllView.getChildAt(t).setTag(t);
            selectAudioAllView.getChildAt(t).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    showSelectItem(index, selectAudioAllView);
                    if (index == 0) {
                        isBgAudio = false;
                    } else if (index == 1) {
                        isBgAudio = true;
                    }
                }
            });
        }
    }

    /**
     * Gives the child at index the round background with white text, and every other child the
     * cancel style with black text. Each child is cast to Button, so a non-Button child throws
     * ClassCastException. An index outside the range leaves all children in the cancel style.
     */
    void showSelectItem(int index, ViewGroup groupView) {
        int childCount = groupView.getChildCount();
        for (int t = 0; t < childCount; t++) {
            if (t == index) {
                groupView.getChildAt(t).setBackgroundResource(R.drawable.round_bg);
                ((Button) groupView.getChildAt(t)).setTextColor(getResources().getColor(R.color.white));
            } else {
                groupView.getChildAt(t).setBackgroundResource(R.drawable.cancel_round_bg);
                ((Button) groupView.getChildAt(t)).setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Opens the Matisse picker limited to videos, allowing up to mMaxImagesSize picks. The chosen
     * paths arrive in onActivityResult under requetCode. Both callers pass 1.
     */
    void toGoPhotoGallery(int mMaxImagesSize, int requetCode) {
        Matisse.from(VideoOverlayActivity.this)
                .choose(MimeType.ofVideo(), false)
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(mMaxImagesSize)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .forResult(requetCode);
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
        // With no data there is nothing to read, so bgPath and forPath keep their values and no
        // toast appears.
        if (data == null) {
            return;
        }

        List<String> mList = Matisse.obtainPathResult(data);
        if (mList == null || mList.size() < 1) {
            Toast.makeText(VideoOverlayActivity.this, R.string.no_video_select,
                    Toast.LENGTH_SHORT).show();
        } else {
            // Constants.BG_VIDEO_SELECT is the background picker and Constants.FOR_VIDEO_SELECT
            // the foreground picker. Only the first picked path is used.
            if (Constants.BG_VIDEO_SELECT == requestCode && resultCode == RESULT_OK) {
                bgPath = mList.get(0);
                //显示封面
                bgVideoViewAll.setVisibility(View.VISIBLE);
                selectBgVideoView.setVisibility(View.INVISIBLE);
                Glide.with(this).load(Uri.fromFile(new File(bgPath))).into(bgVideoView);

            } else if (Constants.FOR_VIDEO_SELECT == requestCode && resultCode == RESULT_OK) {
                forPath = mList.get(0);
                //显示封面
                forVideoViewAll.setVisibility(View.VISIBLE);
                selectForBgVideoView.setVisibility(View.INVISIBLE);
                Glide.with(this).load(Uri.fromFile(new File(forPath))).into(forVideoView);
            }
        }
    }

    /**
     * Builds and starts one run. With isBgAudio set, it queues a single pipVideo command that
     * reads both inputs and writes straight to outPath. Otherwise it queues four commands that
     * pass through three temp files. The sizes from Utils.getVedioWH go to pipVideo as w1, h1 for
     * the background and w2, h2 for the foreground. bgPath and forPath must already be set, which
     * onClick checks.
     */
    void executeFFmepg() {
        // The output and the temp files below are named by the current millisecond.
        outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
        // inputPathList is reset so that its entries line up with this run's commands from index
        // 0.
        inputPathList.clear();
        // A new task and callback are made for each run; the callback reads outPath, tempPaths and
        // inputPathList when it fires.
        initFFmpegAsync();
        int[] size1 = Utils.getVedioWH(bgPath);
        int w1 = size1[0];
        int h1 = size1[1];

        int[] size2 = Utils.getVedioWH(forPath);
        int w2 = size2[0];
        int h2 = size2[1];
        if (isBgAudio) {
            String[] pipCmd = FFmpegUtil.pipVideo(bgPath, forPath, overlayType, outPath, w1, h1, w2, h2);
            // Both inputs feed the one command, so its progress is measured against their summed
            // duration.
            inputPathList.add(bgPath + "1pinjie1" + forPath);
            asyncTask.execute(pipCmd);
        } else {
            //提取背景视频
            String mp4Path = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
            // Recorded so that onFFmpegSucceed can delete it.
            tempPaths.add(mp4Path);
            String[] extractVideoCmd = FFmpegUtil.extractVideo(bgPath, mp4Path);
            inputPathList.add(bgPath);
            //提取前景音频
            String aacPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".aac", FileUtil.getDraftPath());
            tempPaths.add(aacPath);
            String[] extractAudioCmd = FFmpegUtil.extractAudio(forPath, aacPath);
            inputPathList.add(forPath);

            //画中画里不会有音频
            String pipMp4Path = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
            tempPaths.add(pipMp4Path);
            String[] pipCmd = FFmpegUtil.pipVideo(mp4Path, forPath, overlayType, pipMp4Path, w1, h1, w2, h2);
            inputPathList.add(mp4Path + "1pinjie1" + forPath);


            //跟音频合并封装
            String[] muxCmd = FFmpegUtil.mediaMux(pipMp4Path, aacPath, outPath);
            // The four entries are now bgPath, forPath, mp4Path plus forPath, and pipMp4Path plus
            // aacPath: one per command, in the order they are executed below.
            inputPathList.add(pipMp4Path + "1pinjie1" + aacPath);
            // The commands run in this order because each later one reads files written by earlier
            // ones: extractVideoCmd and extractAudioCmd produce mp4Path and aacPath, pipCmd reads
            // mp4Path, and muxCmd reads pipMp4Path and aacPath.
            asyncTask.execute(extractVideoCmd, extractAudioCmd, pipCmd, muxCmd);
        }
    }

    /**
     * Creates asyncTask and wires its callback, which drives the dialog and the hand-off to
     * SaveSuccessActivity.
     */
    private void initFFmpegAsync() {
        asyncTask = new FFmpegAsync();
        asyncTask.setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
                // The dialog exists only from this point on, so the other callbacks rely on
                // onFFmpegStart having run first.
                progressDialog = new ProgressDialog(VideoOverlayActivity.this);
                progressDialog.showDialog();
                progressDialog.setTitle(getResources().getString(R.string.overlay_ing));
                Log.d(TAG, "onFFmpegStart");
            }

            @Override
            public void onFFmpegSucceed(String commands) {
                Log.d(TAG, "onFFmpegSucceed = " + commands);
                // Temp files are removed only here, once the task reports success, because later
                // commands read them while the run is in progress.
                for (String temp : tempPaths) {
                    FileUtil.deleteFile(temp);
                }
                tempPaths.clear();
                progressDialog.hideDialog();
                // The finished file is passed to SaveSuccessActivity under the extra key
                // "video_path".
                Intent intent = new Intent(VideoOverlayActivity.this, SaveSuccessActivity.class);
                intent.putExtra("video_path", outPath);
                startActivity(intent);
            }

            @Override
            public void onFFmpegFailed(String commands) {
                Log.d(TAG, "onFFmpegFailed = " + commands);
                // Only the dialog is hidden here; outPath and tempPaths keep their values.
                progressDialog.hideDialog();
            }

            @Override
            public void onFFmpegProgress(Integer progress) {
                Log.d(TAG, "onFFmpegProgress = " + progress);
                // Negative values mark the start of a command: -1 is index 0, -2 is index 1, and
                // so on up to -5 for index 4. Each one sets addPercentage to index /
                // getCmdsCount() and currentInputSize to the summed duration of that command's
                // inputs. Any other value is progress within the current command.
                if (progress == -1) {
                    currentCmdIndex = 0;
                    addPercentage = 0;
                    currentInputSize = getDur(inputPathList.get(currentCmdIndex));
                } else if (progress == -2) {
                    currentCmdIndex = 1;
                    addPercentage = 1f / (asyncTask.getCmdsCount() * 1.0f);
                    currentInputSize = getDur(inputPathList.get(currentCmdIndex));
                } else if (progress == -3) {
                    currentCmdIndex = 2;
                    addPercentage = 2f / (asyncTask.getCmdsCount() * 1.0f);
                    currentInputSize = getDur(inputPathList.get(currentCmdIndex));
                } else if (progress == -4) {
                    currentCmdIndex = 3;
                    addPercentage = 3f / (asyncTask.getCmdsCount() * 1.0f);
                    currentInputSize = getDur(inputPathList.get(currentCmdIndex));
                } else if (progress == -5) {
                    currentCmdIndex = 4;
                    addPercentage = 4f / (asyncTask.getCmdsCount() * 1.0f);
                    currentInputSize = getDur(inputPathList.get(currentCmdIndex));
                } else {
                    // The overall percent is the share done before this command plus this
                    // command's part. With 4 commands, -3 sets addPercentage to 0.5; progress 3000
                    // against currentInputSize 10000 then gives 0.5 + 3000/40000 = 0.575. The int
                    // cast truncates this, so the dialog shows 57%.
                    int percentage = (int) ((addPercentage + (progress / (currentInputSize * asyncTask.getCmdsCount() * 1.0f))) * 100);
                    Log.d(TAG, "updateProgress = " + percentage + " ,progress = " + progress + " " +
                            ",addPercentage = " + (addPercentage) + " ,currentInputSize = " + currentInputSize + " " +
                            ",count = " + asyncTask.getCmdsCount());
                    progressDialog.updateContent(percentage + "%");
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
     * Returns the duration used to scale one command's progress. An entry joined by "1pinjie1" is
     * split and the Utils.getDur of each part is summed; for example, parts of 10000 and 5000 give
     * 15000. A plain path returns its own Utils.getDur.
     */
    private int getDur(String inputPath) {
        Log.d(TAG, "getFileSize = " + inputPath);
        int totalSize = 0;
        if (inputPath.contains("1pinjie1")) {
            String[] split = inputPath.split("1pinjie1");
            for (int j = 0; j < split.length; j++) {
                totalSize += Utils.getDur(split[j]);
            }
        } else {
            totalSize = Utils.getDur(inputPath);
        }
        return totalSize;
    }


    /**
     * Shows only the marker at index and hides the rest with GONE, so at most one position marker
     * is visible.
     */
    void showSelectView(int index) {
        for (int t = 0; t < selectLists.size(); t++) {
            if (t == index) {
                selectLists.get(t).setVisibility(View.VISIBLE);
            } else {
                selectLists.get(t).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles all bound clicks. Back closes the screen and process starts a run. The two select
     * buttons open the picker with their request codes, and type_one to type_four set the marker
     * and overlayType.
     */
    @OnClick({R.id.back, R.id.process,
            R.id.select_bg_video, R.id.select_forbg_video, R.id.type_one, R.id.type_two, R.id.type_three, R.id.type_four})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.back:
                finish();
                break;
            case R.id.process:
                // Both videos are required before a run; a missing one shows a toast and stops
                // here.
                if (TextUtils.isEmpty(bgPath)) {
                    Toast.makeText(this, R.string.please_select_bgpath, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                if (TextUtils.isEmpty(forPath)) {
                    Toast.makeText(this, R.string.please_select_for_path, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                executeFFmepg();
                break;

            case R.id.select_bg_video:
                toGoPhotoGallery(1, Constants.BG_VIDEO_SELECT);
                break;
            case R.id.select_forbg_video:
                toGoPhotoGallery(1, Constants.FOR_VIDEO_SELECT);
                break;
            case R.id.type_one:
                showSelectView(0);
                // The Constants.DIR_* overlayType values are handed to FFmpegUtil.pipVideo
                // unchanged. Until a type is tapped, it stays 0.
                overlayType = Constants.DIR_TOP_LEFT;
                break;
            case R.id.type_two:
                showSelectView(1);
                overlayType = Constants.DIR_TOP_RIGHT;
                break;
            case R.id.type_three:
                overlayType = Constants.DIR_BOTTOM_LEFT;
                showSelectView(2);
                break;
            case R.id.type_four:
                overlayType = Constants.DIR_BOTTOM_RIGHT;
                showSelectView(3);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Session reporting to the Umeng analytics agent is paired: onResume here and onPause
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
