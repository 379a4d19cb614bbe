/*
 * Two seek bars hold the range's start and end, both in milliseconds from 0 up to the file's
 * duration as Utils.getDur measures it, and initVideoByURI must run before the bars mean anything.
 * Dragging a bar tells the listener a trim began, and releasing it seeks the preview to the start.
 * Finish hands the listener both values, while Cancel only reports the cancel. onVideoPause,
 * setRestoreState and onDestroy control the preview from outside.
 */
package com.seldano.videoedit.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.seldano.videoedit.R;
import com.seldano.videoedit.interfaces.IVideoTrimmerView;
import com.seldano.videoedit.interfaces.VideoTrimListener;
import com.seldano.videoedit.util.Utils;

/**
 * Lets the user pick the start and the end of a range, in milliseconds, within a video or an
 * audio file; a video is previewed from the start of the range.
 */
public class VideoTrimmerView extends LinearLayout implements IVideoTrimmerView {
    private final VideoView mVideoView;
    private final SeekBar mStartSeekBar;
    private final SeekBar mEndSeekBar;
    private final TextView mStartTimeView;
    private final TextView mEndTimeView;
    private VideoTrimListener mOnTrimVideoListener;
    /**
     * Stays false until initVideoByURI runs, and while it is false the preview is never seeked or
     * restarted.
     */
    private boolean mIsVideo;
    /**
     * The next time the window turns visible uses this flag up, and clears it there so it fires
     * only once.
     */
    private boolean mRestoreState;

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_video_trimmer, this);
        mVideoView = findViewById(R.id.video_view);
        mStartSeekBar = findViewById(R.id.start_seekbar);
        mEndSeekBar = findViewById(R.id.end_seekbar);
        mStartTimeView = findViewById(R.id.start_time);
        mEndTimeView = findViewById(R.id.end_time);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The start never passes the end, nor the end the start.
                if (seekBar == mStartSeekBar && progress > mEndSeekBar.getProgress()) {
                    // Setting the clamped value calls onProgressChanged again with an in-range
                    // value, which then takes the else branch and refreshes the labels. For
                    // example, a start dragged to 9000 with the end at 7000 is set back to 7000.
                    seekBar.setProgress(mEndSeekBar.getProgress());
                } else if (seekBar == mEndSeekBar && progress < mStartSeekBar.getProgress()) {
                    seekBar.setProgress(mStartSeekBar.getProgress());
                } else {
                    showRange();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mOnTrimVideoListener != null) {
                    mOnTrimVideoListener.onStartTrim();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once, when either bar is released, and always to the start, so releasing
                // the end bar also shows the range's start. An audio file has no preview to seek.
                if (mIsVideo) {
                    mVideoView.seekTo(mStartSeekBar.getProgress());
                }
            }
        };
        mStartSeekBar.setOnSeekBarChangeListener(listener);
        mEndSeekBar.setOnSeekBarChangeListener(listener);
        findViewById(R.id.finish).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTrimVideoListener != null) {
                    // Both values are milliseconds, and the start is never greater than the end.
                    // They can be equal, which gives an empty range.
                    mOnTrimVideoListener.onFinishTrim(mStartSeekBar.getProgress(), mEndSeekBar.getProgress());
                }
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTrimVideoListener != null) {
                    mOnTrimVideoListener.onCancel();
                }
            }
        });
    }

    public void setOnTrimVideoListener(VideoTrimListener onTrimVideoListener) {
        mOnTrimVideoListener = onTrimVideoListener;
    }

    /**
     * Sets the range to the whole file; a video is shown, an audio file hides the preview.
     */
    public void initVideoByURI(Uri uri, boolean isVideo) {
        mIsVideo = isVideo;
        // getDur runs FFmpeg on the Uri's path, so only a file Uri works here. An unreadable file
        // gives 0, which leaves both bars at 0 and the range empty.
        int duration = Utils.getDur(uri.getPath());
        mStartSeekBar.setMax(duration);
        mEndSeekBar.setMax(duration);
        mStartSeekBar.setProgress(0);
        mEndSeekBar.setProgress(duration);
        showRange();
        if (isVideo) {
            mVideoView.setVideoURI(uri);
            mVideoView.start();
        } else {
            mVideoView.setVisibility(GONE);
        }
    }

    private void showRange() {
        // Shows each millisecond progress as HH:MM:SS.mmm through convertSecondsToTime, so 61500
        // shows as 00:01:01.500.
        mStartTimeView.setText(getContext().getString(R.string.trim_start, Utils.convertSecondsToTime(mStartSeekBar.getProgress())));
        mEndTimeView.setText(getContext().getString(R.string.trim_end, Utils.convertSecondsToTime(mEndSeekBar.getProgress())));
    }

    public void onVideoPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    /**
     * When set, the preview starts again from the range's start once the view is shown again.
     */
    public void setRestoreState(boolean restoreState) {
        mRestoreState = restoreState;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Audio files skip this step because their preview is hidden.
        if (visibility == VISIBLE && mRestoreState && mIsVideo) {
            mRestoreState = false;
            // Playback restarts from the range's start, not from where it was paused.
            mVideoView.seekTo(mStartSeekBar.getProgress());
            mVideoView.start();
        }
    }

    @Override
    public void onDestroy() {
        // Stops playback and releases the player.
        mVideoView.stopPlayback();
    }
}
