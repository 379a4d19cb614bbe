/*
 * Runs a batch of FFmpeg command arrays one after another on a background thread and reports to an
 * FFmpegExecuteCallback on the UI thread. onPreExecute fires the start callback and registers the
 * task as the global statistics listener. During the run, statistics updates and per-command start
 * markers both go through publishProgress to onFFmpegProgress. The loop stops at the first nonzero
 * return code, and onPostExecute reports success or failure with the last command output.
 */
package com.seldano.videoedit.ffmpeg;

import android.os.AsyncTask;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.mobile.ffmpeg.FFmpeg;
import com.mobile.ffmpeg.Statistics;
import com.mobile.ffmpeg.StatisticsCallback;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

/**
 * Async Task for Async Execution.
 */
public class FFmpegAsync extends AsyncTask<String[], Integer, Integer> implements StatisticsCallback {


    /**
     * Overwritten with the number of arrays passed once doInBackground runs, so a value set
     * earlier does not survive execution.
     */
    private int cmdsCount;
    private FFmpegExecuteCallback mCallback;

    public int getCmdsCount() {
        return cmdsCount;
    }

    public void setCmdsCount(int cmds) {
        this.cmdsCount = cmds;
    }

    public FFmpegAsync setCallback(FFmpegExecuteCallback callback) {
        mCallback = callback;
        return this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mCallback != null)
        mCallback.onFFmpegStart();

        // Cleared here and again after each command, so counters from one command never show up in
        // the next.
        Config.resetStatistics();
        Config.enableStatisticsCallback(this);
    }

    @Override
    protected Integer doInBackground(String[]... cmds) {
        if (isCancelled()) {
            // cancelled return code
            return 255;
        }
        int rc = 0;
        // With no arrays passed, the loop is skipped and rc stays 0, which onPostExecute reports
        // as success.
        cmdsCount = cmds.length;
        Log.d("FFmpegAsync", "cmds:" + cmdsCount);
        for (int i = 0; i < cmdsCount; i++) {
            // negative value reports which command is starting
            publishProgress(-(i + 1));
            // For three commands, progress gets -1, -2 and -3 in turn; if the second returns 1,
            // the loop breaks, the third never runs and onPostExecute receives 1.
            rc = FFmpeg.execute(cmds[i]);
            Config.resetStatistics();
            if (rc != 0) {
                break;
            }
        }
        return rc;
    }

    @Override
    public void apply(Statistics statistics) {
        if (statistics != null) {
            publishProgress(statistics.getTime());
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // The isCancelled check drops progress that arrives after onCancel has called cancel.
        if (!isCancelled() && mCallback != null) {
            mCallback.onFFmpegProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Integer rc) {
        super.onPostExecute(rc);
        // The run is over, so the global statistics callback lets go of this task.
        Config.enableStatisticsCallback(null);
        if (mCallback == null) {
            return;
        }
        if (rc == 0) {
            mCallback.onFFmpegSucceed(Config.getLastCommandOutput());
        } else {
            mCallback.onFFmpegFailed(Config.getLastCommandOutput());
        }

    }

    @Override
    public void onCancel() {
        cancel(true);
        FFmpeg.cancel();
        Config.enableStatisticsCallback(null);
        if (mCallback != null) {
            mCallback.onFFmpegCancel();
        }
    }

}
