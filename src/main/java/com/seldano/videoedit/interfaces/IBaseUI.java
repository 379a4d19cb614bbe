/*
 * Contract for screens that set up their views and load their data.
 */
package com.seldano.videoedit.interfaces;

public interface IBaseUI {
    void initUI();
    void loadData();
}
