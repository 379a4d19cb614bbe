package com.seldano.videoedit.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * FFmpeg command lines, without the program name, for FFmpeg.execute. Each one overwrites its
 * output, whose extension names the format.
 */
public class FFmpegUtil {

    public static String[] videoToGif(String srcFile, String startTime, String duration, String targetFile) {
        return new String[]{"-y", "-ss", startTime, "-t", duration, "-i", srcFile, "-vf", "fps=10", targetFile};
    }

    /**
     * Re-encodes the video into the output's format.
     */
    public static String[] coverVideo(String srcFile, String targetFile) {
        return new String[]{"-y", "-i", srcFile, targetFile};
    }

    public static String[] cutVideo(String srcFile, String startTime, String duration, String targetFile) {
        return new String[]{"-y", "-ss", startTime, "-t", duration, "-i", srcFile, targetFile};
    }

    public static String[] cutAudio(String srcFile, String startTime, String duration, String targetFile) {
        return new String[]{"-y", "-ss", startTime, "-t", duration, "-i", srcFile, "-vn", targetFile};
    }

    /**
     * The picture alone, without the sound track.
     */
    public static String[] extractVideo(String srcFile, String targetFile) {
        return new String[]{"-y", "-i", srcFile, "-an", "-c:v", "copy", targetFile};
    }

    /**
     * The sound alone, encoded as the output's extension says.
     */
    public static String[] extractAudio(String srcFile, String targetFile) {
        return new String[]{"-y", "-i", srcFile, "-vn", targetFile};
    }

    public static String[] compressionVideo(String srcFile, String targetFile) {
        return new String[]{"-y", "-i", srcFile, "-c:v", "libx264", "-crf", "30", "-preset", "veryfast",
                "-c:a", "aac", "-b:a", "64k", targetFile};
    }

    /**
     * The second song after the first.
     */
    public static String[] concatAudio(String srcFile1, String srcFile2, String targetFile) {
        return new String[]{"-y", "-i", srcFile1, "-i", srcFile2, "-filter_complex",
                "[0:a][1:a]concat=n=2:v=0:a=1", "-vn", targetFile};
    }

    /**
     * Both songs at once, as long as the longer one.
     */
    public static String[] mixAudio(String srcFile1, String srcFile2, String targetFile) {
        return new String[]{"-y", "-i", srcFile1, "-i", srcFile2, "-filter_complex",
                "amix=inputs=2:duration=longest", "-vn", targetFile};
    }

    public static String[] changeAudioSpeed(String srcFile, float speed, String targetFile) {
        return new String[]{"-y", "-i", srcFile, "-vn", "-filter:a", "atempo=" + speed, targetFile};
    }

    /**
     * An MPEG-TS copy of an H.264 video, which mergeVideo can join.
     */
    public static String[] convertToTs(String srcFile, String targetFile) {
        return new String[]{"-y", "-i", srcFile, "-c", "copy", "-bsf:v", "h264_mp4toannexb", "-f", "mpegts", targetFile};
    }

    /**
     * Joins the .ts files one after another.
     */
    public static String[] mergeVideo(List<String> tsFiles, String targetFile) {
        return new String[]{"-y", "-i", "concat:" + TextUtils.join("|", tsFiles), "-c", "copy",
                "-bsf:a", "aac_adtstoasc", targetFile};
    }

    /**
     * Puts the video at (x, y) on a width x height canvas of the colour.
     */
    public static String[] padVideo(int width, int height, int x, int y, String color, String srcFile, String targetFile) {
        return new String[]{"-y", "-i", srcFile, "-vf", "pad=" + width + ":" + height + ":" + x + ":" + y + ":" + color, targetFile};
    }

    /**
     * The picture of the first input with the sound of the second.
     */
    public static String[] mediaMux(String videoFile, String audioFile, String targetFile) {
        return new String[]{"-y", "-i", videoFile, "-i", audioFile, "-map", "0:v", "-map", "1:a",
                "-c:v", "copy", "-c:a", "aac", "-shortest", targetFile};
    }

    /**
     * Blurs the rectangle away; it has to lie inside the picture.
     */
    public static String[] removeWaterMarker(int x, int y, int width, int height, String srcFile, String targetFile) {
        return new String[]{"-y", "-i", srcFile, "-vf",
                "delogo=x=" + x + ":y=" + y + ":w=" + width + ":h=" + height, targetFile};
    }

    public static String[] cropVideo(int x, int y, int width, int height, String srcFile, String targetFile) {
        return new String[]{"-y", "-i", srcFile, "-vf", "crop=" + width + ":" + height + ":" + x + ":" + y, targetFile};
    }

    /**
     * The front video, scaled to a third of the background's width, in the corner that type
     * names (Constants.DIR_*; any other value is the top left), keeping the background's sound.
     */
    public static String[] pipVideo(String bgFile, String forFile, int type, String targetFile,
                                    int bgWidth, int bgHeight, int forWidth, int forHeight) {
        int w = bgWidth / 3 / 2 * 2;
        int h = forHeight * w / forWidth / 2 * 2;
        int x = type == Constants.DIR_TOP_RIGHT || type == Constants.DIR_BOTTOM_RIGHT ? bgWidth - w : 0;
        int y = type == Constants.DIR_BOTTOM_LEFT || type == Constants.DIR_BOTTOM_RIGHT ? bgHeight - h : 0;
        return new String[]{"-y", "-i", bgFile, "-i", forFile, "-filter_complex",
                "[1:v]scale=" + w + ":" + h + "[for];[0:v][for]overlay=" + x + ":" + y + "[v]",
                "-map", "[v]", "-map", "0:a?", targetFile};
    }

    /**
     * Scales every video to one cellWidth x cellHeight cell and stacks them as the Constants
     * TYPE_* layout says; the sound is the first video's unless cleared.
     */
    public static String[] pingjieVideo(List<String> srcFiles, int type, int cellWidth, int cellHeight,
                                        boolean clearAudio, String targetFile) {
        ArrayList<String> cmd = new ArrayList<>();
        cmd.add("-y");
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < srcFiles.size(); i++) {
            cmd.add("-i");
            cmd.add(srcFiles.get(i));
            filter.append("[").append(i).append(":v]scale=").append(cellWidth).append(":").append(cellHeight)
                    .append(",setsar=1[v").append(i).append("];");
        }
        switch (type) {
            case Constants.TYPE_1_H_1:
                filter.append("[v0][v1]hstack=inputs=2[out]");
                break;
            case Constants.TYPE_1_H_1_H_1:
                filter.append("[v0][v1][v2]hstack=inputs=3[out]");
                break;
            case Constants.TYPE_1_V_1_V_1:
                filter.append("[v0][v1][v2]vstack=inputs=3[out]");
                break;
            case Constants.TYPE_2_V_1:
                filter.append("[v0][v1]hstack=inputs=2[top];[v2]pad=").append(cellWidth * 2).append(":")
                        .append(cellHeight).append(":").append(cellWidth / 2).append(":0[bottom];[top][bottom]vstack[out]");
                break;
            case Constants.TYPE_2_V_2:
                filter.append("[v0][v1]hstack=inputs=2[top];[v2][v3]hstack=inputs=2[bottom];[top][bottom]vstack[out]");
                break;
            default:
                filter.append("[v0][v1]vstack=inputs=2[out]");
                break;
        }
        cmd.add("-filter_complex");
        cmd.add(filter.toString());
        cmd.add("-map");
        cmd.add("[out]");
        if (clearAudio) {
            cmd.add("-an");
        } else {
            cmd.add("-map");
            cmd.add("0:a?");
        }
        cmd.add(targetFile);
        return cmd.toArray(new String[0]);
    }
}
