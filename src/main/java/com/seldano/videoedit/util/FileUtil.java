package com.seldano.videoedit.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.seldano.videoedit.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * Every path handed out in this run; names built from the same millisecond get a suffix.
     */
    private static final Set<String> sGivenPaths = new HashSet<>();

    /**
     * Path of name inside dir, making dir when missing. A name already given out in this run gets
     * "_1", "_2" ... before its extension, so an output never shares its name with a temp file.
     */
    public static synchronized String getFFmpegPath(String name, String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String base = getFileNameNoEx(name);
        File file = new File(folder, name);
        for (int i = 1; !sGivenPaths.add(file.getPath()); i++) {
            file = new File(folder, base + "_" + i + name.substring(base.length()));
        }
        return file.getPath();
    }

    /**
     * The app's folder for finished works and temp files.
     */
    public static String getDraftPath() {
        return App.getApplication().getExternalFilesDir("draft").getPath();
    }

    public static void deleteFile(String path) {
        if (path != null && new File(path).delete()) {
            Log.d(TAG, "deleted " + path);
        }
    }

    /**
     * The file name without its last extension: "a.b.mp3" gives "a.b".
     */
    public static String getFileNameNoEx(String filename) {
        int dot = filename.lastIndexOf('.');
        return dot > 0 ? filename.substring(0, dot) : filename;
    }

    public static String getImagePath() {
        return getFFmpegPath(System.currentTimeMillis() + ".png", getDraftPath());
    }

    public static void saveBitmap(String path, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap " + path, e);
        }
    }
}
