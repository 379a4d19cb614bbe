/*
 * Contract for a trimmer view that needs teardown through onDestroy.
 */
package com.seldano.videoedit.interfaces;

public interface IVideoTrimmerView {
    void onDestroy();
}
