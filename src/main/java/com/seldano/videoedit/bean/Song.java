/*
 * Holds one audio file for a music list and flattens it into a Parcel so it can be put into an
 * Intent or a Bundle. The Parcel constructor reads the fields back in the same order that
 * writeToParcel writes them.
 */
package com.seldano.videoedit.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local audio file: its name, its path and whether it is checked in the music list.
 */
public class Song implements Parcelable {
    private String song;
    private String path;
    private boolean check;

    public Song(String song, String path) {
        this.song = song;
        this.path = path;
    }

    /**
     * Must read in exactly the order writeToParcel writes: the name, the path, then the check flag
     * as one byte. Reordering either side swaps or corrupts the fields.
     */
    protected Song(Parcel in) {
        song = in.readString();
        path = in.readString();
        // Any non-zero byte reads as checked, which matches the 1 or 0 written below.
        check = in.readByte() != 0;
    }

    /**
     * Android's Parcelable machinery looks up this field by name to rebuild single Songs and
     * arrays of them.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(song);
        dest.writeString(path);
        dest.writeByte((byte) (check ? 1 : 0));
    }

    @Override
    public String toString() {
        return "Song{song='" + song + "', path='" + path + "', check=" + check + "}";
    }
}
