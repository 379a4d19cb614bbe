/*
 * Same flow as the array-parameter FFmpeg task, but the commands arrive as a list of command
 * arrays. onPreExecute registers the task for statistics, doInBackground runs the commands in
 * order until one fails, and onPostExecute unregisters it and reports the result. Each command
 * start is published as a negative one-based index and each statistics update as its time value,
 * both through onFFmpegProgress.
 */
package com.seldano.videoedit.ffmpeg;

import android.os.AsyncTask;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.mobile.ffmpeg.FFmpeg;
import com.mobile.ffmpeg.Statistics;
import com.mobile.ffmpeg.StatisticsCallback;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import java.util.ArrayList;

public class FFmpegAsyncArray extends AsyncTask<ArrayList<String[]>, Integer, Integer> implements StatisticsCallback {


    private int cmdsCount;
    private FFmpegExecuteCallback mCallback;

    public int getCmdsCount() {
        return cmdsCount;
    }

    public void setCmdsCount(int cmds) {
        this.cmdsCount = cmds;
    }

    public FFmpegAsyncArray setCallback(FFmpegExecuteCallback callback) {
        mCallback = callback;
        return this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mCallback != null)
            mCallback.onFFmpegStart();

        Config.resetStatistics();
        Config.enableStatisticsCallback(this);
    }

    @Override
    protected Integer doInBackground(ArrayList<String[]>... cmds) {
        if (isCancelled()) {
            // cancelled return code
            return 255;
        }
        int rc = 0;
        // Only the first list passed to execute is read. An empty list skips the loop and returns
        // 0, which is reported as success.
        ArrayList<String[]> arrayList = cmds[0];
        cmdsCount = arrayList.size();
        Log.d("FFmpegAsync", "cmds:" + cmdsCount);
        for (int i = 0; i < cmdsCount; i++) {
            // negative value reports which command is starting
            publishProgress(-(i + 1));
            // Example: for a list of two commands where the first returns 0 and the second returns
            // 1, progress gets -1, then -2, and onFFmpegFailed follows.
            rc = FFmpeg.execute(arrayList.get(i));
            // Reset after every command, whatever its result, so the next command starts from
            // fresh statistics.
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
        // Marking the task cancelled first makes onProgressUpdate drop any update that is still
        // queued while FFmpeg stops.
        cancel(true);
        FFmpeg.cancel();
        Config.enableStatisticsCallback(null);
        if (mCallback != null) {
            mCallback.onFFmpegCancel();
        }
    }
}
