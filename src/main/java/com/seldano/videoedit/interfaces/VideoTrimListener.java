/*
 * Callbacks for the start of a trim, its finish with a time range, and its cancellation.
 */
package com.seldano.videoedit.interfaces;

public interface VideoTrimListener {
    void onStartTrim();
    void onFinishTrim(long startTime, long endTime);
    void onCancel();
}
