/*
 * Holds two parallel lists, tool names and drawable resource ids, that ToolsRecyclerViewAdapter
 * reads by position. Both start empty, and the setters replace them by reference.
 */
package com.seldano.videoedit.bean;

import java.util.ArrayList;
import java.util.List;

public class CommonAdapterBean {

    private List<String>  mFuncNames;
    /**
     * Each entry is passed to setImageResource, so it must be a drawable resource id.
     */
    private List<Integer> mFuncPics;

    public CommonAdapterBean() {
        mFuncNames = new ArrayList<>();
        mFuncPics = new ArrayList<>();
    }

    public List<String> getFuncNames() {
        return mFuncNames;
    }

    public void setFuncNames(List<String> funcNames) {
        mFuncNames = funcNames;
    }

    public List<Integer> getFuncPics() {
        return mFuncPics;
    }

    public void setFuncPics(List<Integer> funcPics) {
        mFuncPics = funcPics;
    }
}
