/*
 * Keeps the chosen layout in typeIndex and the sound choice in isClearAudio between taps, then
 * checks the returned video count against that layout. It builds a single FFmpegUtil.pingjieVideo
 * command and runs it on FFmpegAsyncArray. outPath and currentInputSize are set just before the
 * run and are read by its callbacks, which drive a ProgressDialog. On success the output path goes
 * to SaveSuccessActivity and this screen closes; on failure the screen stays open with the same
 * choices.
 */
package com.seldano.videoedit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldano.videoedit.R;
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
import java.util.List;

/**
 * Splices several videos into one picture: the user picks a layout, keeps or clears the sound,
 * then picks exactly as many videos as the layout has cells.
 */
public class VideoPingjieTypeSelectActivity extends AppCompatActivity {
    private static final String TAG = "VideoPingjieTypeSelect";
    /**
     * The layouts of type_one..type_six, how many videos each takes and their names.
     */
    private static final int[] TYPES = {Constants.TYPE_1_V_1, Constants.TYPE_1_H_1, Constants.TYPE_1_H_1_H_1,
            Constants.TYPE_1_V_1_V_1, Constants.TYPE_2_V_1, Constants.TYPE_2_V_2};
    /**
     * COUNTS feeds both the picker limit and the exact-count check on return, and its indexes
     * match TYPES and NAMES.
     */
    private static final int[] COUNTS = {2, 2, 3, 3, 3, 4};
    private static final int[] NAMES = {R.string.type_1_v_1, R.string.type_1_h_1, R.string.type_1_h_1_h_1,
            R.string.type_1_v_1_v_1, R.string.type_2_v_1, R.string.type_2_v_2};

    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.style_title)
    TextView styleTitleView;
    @BindView(R.id.select_one)
    ImageView selectOneView;
    @BindView(R.id.select_two)
    ImageView selectTwoView;
    @BindView(R.id.select_three)
    ImageView selectThreeView;
    @BindView(R.id.select_four)
    ImageView selectFourView;
    @BindView(R.id.select_five)
    ImageView selectFiveView;
    @BindView(R.id.select_six)
    ImageView selectSixView;
    @BindView(R.id.clear_audio_all)
    LinearLayout clearAudioAllView;

    /**
     * The six layout markers in type_one..type_six order, so index t matches TYPES[t].
     */
    private ImageView[] selectViews;
    /**
     * Index into TYPES, COUNTS and NAMES. It is set only by chooseType and always lies between 0
     * and 5.
     */
    private int typeIndex;
    /**
     * Set by the sound buttons: the child at index 1 turns it on and any other child turns it off.
     */
    private boolean isClearAudio = false;
    private String outPath;
    private int currentInputSize = 0;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_pingjie);
        ButterKnife.bind(this);
        titleView.setText(R.string.vedio_pingjie);
        selectViews = new ImageView[]{selectOneView, selectTwoView, selectThreeView, selectFourView, selectFiveView, selectSixView};
        for (int t = 0; t < clearAudioAllView.getChildCount(); t++) {
            // The loop counter is copied into a final local, so each listener keeps its own child
            // position.
            final int index = t;
            clearAudioAllView.getChildAt(t).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSelectItem(index);
                    isClearAudio = index == 1;
                }
            });
        }
        // Starts on the first layout, so typeIndex and the title are valid before any pick.
        chooseType(0);
    }

    private void chooseType(int index) {
        typeIndex = index;
        for (int t = 0; t < selectViews.length; t++) {
            // Shows only the chosen layout's marker and hides the other five.
            selectViews[t].setVisibility(t == index ? View.VISIBLE : View.GONE);
        }
        styleTitleView.setText(NAMES[index]);
    }

    /**
     * Marks the chosen sound button, like the overlay screen's choices.
     */
    private void showSelectItem(int index) {
        for (int t = 0; t < clearAudioAllView.getChildCount(); t++) {
            // Each child of the sound row must be a Button, or this cast throws.
            Button button = (Button) clearAudioAllView.getChildAt(t);
            button.setBackgroundResource(t == index ? R.drawable.round_bg : R.drawable.cancel_round_bg);
            button.setTextColor(getResources().getColor(t == index ? R.color.white : R.color.black));
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.type_one:
                chooseType(0);
                break;
            case R.id.type_two:
                chooseType(1);
                break;
            case R.id.type_three:
                chooseType(2);
                break;
            case R.id.type_four:
                chooseType(3);
                break;
            case R.id.type_five:
                chooseType(4);
                break;
            case R.id.type_six:
                chooseType(5);
                break;
            case R.id.bottom_two:
                // Toggles the sound choice row between shown and gone.
                clearAudioAllView.setVisibility(clearAudioAllView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.process:
                // maxSelectable caps the picker at the layout's count but still allows fewer, so
                // the count is checked again on return.
                Matisse.from(this)
                        .choose(MimeType.ofVideo(), false)
                        .showSingleMediaType(true)
                        .countable(true)
                        .maxSelectable(COUNTS[typeIndex])
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .thumbnailScale(0.85f)
                        .imageEngine(new MyGlideEngine())
                        .forResult(Constants.VIEDO_PINGJIE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != Constants.VIEDO_PINGJIE || resultCode != RESULT_OK) {
            return;
        }
        List<String> paths = Matisse.obtainPathResult(data);
        // Any other count only shows a toast. For example, picking two videos for a three-cell
        // layout runs nothing and keeps the screen open.
        if (paths == null || paths.size() != COUNTS[typeIndex]) {
            Toast.makeText(this, getString(R.string.please_select_count, COUNTS[typeIndex]), Toast.LENGTH_SHORT).show();
            return;
        }
        executeFFmepg(paths);
    }

    /**
     * One command: every video scaled to the first one's size, stacked in the chosen layout.
     */
    void executeFFmepg(List<String> paths) {
        int[] cell = Utils.getVedioWH(paths.get(0));
        // Named by the current time in milliseconds, so each run writes a new file in the draft
        // folder.
        outPath = FileUtil.getFFmpegPath(System.currentTimeMillis() + ".mp4", FileUtil.getDraftPath());
        ArrayList<String[]> cmds = new ArrayList<>();
        cmds.add(FFmpegUtil.pingjieVideo(paths, TYPES[typeIndex], cell[0], cell[1], isClearAudio, outPath));
        // Progress is measured against the first video's duration only. The percentage is right
        // only if this value is in the same unit as the progress values, milliseconds.
        currentInputSize = Utils.getDur(paths.get(0));
        FFmpegAsyncArray asyncTask = new FFmpegAsyncArray();
        asyncTask.setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
                // The dialog is created here, so the other callbacks depend on the start being
                // reported first.
                progressDialog = new ProgressDialog(VideoPingjieTypeSelectActivity.this);
                progressDialog.showDialog();
                progressDialog.setTitle(getString(R.string.pingjie_ing));
            }

            @Override
            public void onFFmpegSucceed(String data) {
                Log.d(TAG, "onFFmpegSucceed = " + data);
                progressDialog.hideDialog();
                Intent intent = new Intent(VideoPingjieTypeSelectActivity.this, SaveSuccessActivity.class);
                // No mine_type extra is sent, so SaveSuccessActivity records this output with
                // format 0.
                intent.putExtra("video_path", outPath);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFFmpegFailed(String data) {
                Log.d(TAG, "onFFmpegFailed = " + data);
                // The screen stays open with the same layout and sound choice, so the user can
                // pick again.
                progressDialog.hideDialog();
                Toast.makeText(VideoPingjieTypeSelectActivity.this, R.string.process_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFFmpegProgress(Integer progress) {
                // Negative values only mark the start of the single command.
                if (progress >= 0) {
                    // For example, 15000 ms reached in a 30000 ms input shows 50%, and Math.min
                    // caps any overrun at 100%. A duration of 0 gives Infinity, shown as 100%, or
                    // NaN for progress 0, which the cast turns into 0.
                    progressDialog.updateContent((int) Math.min(100, progress * 100f / currentInputSize) + "%");
                }
            }

            @Override
            public void onFFmpegCancel() {
                // Cancel only hides the dialog; no output screen opens.
                progressDialog.hideDialog();
            }
        });
        // The command list holds one entry; FFmpegAsyncArray takes a list of commands even for a
        // single run.
        asyncTask.execute(cmds);
    }
}
