/*
 * Maps one row of the xUtils "history" table to an object. The setters fill in a row before it is
 * saved, and the database fills in its key on insert. delete removes this object's row through the
 * database that App.getDBConfig configures.
 */
package com.seldano.videoedit.bean;

import android.util.Log;

import com.seldano.videoedit.App;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * A saved work: its path, when it was saved and its format (0 video, 1 audio, 2 gif).
 */
@Table(name = "history")
public class HistoryInfo {
    /**
     * The database generates this key on insert, and no getter or setter exposes it.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "path")
    private String path;
    @Column(name = "date")
    private String date;
    @Column(name = "format")
    private int format;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    /**
     * Removes this work's row from the database.
     */
    public void delete() {
        try {
            x.getDb(App.getDBConfig()).delete(this);
        } catch (DbException e) {
            // A failed delete is only logged, so the caller gets no sign that the row may still be
            // there.
            Log.e("HistoryInfo", "delete", e);
        }
    }
}
