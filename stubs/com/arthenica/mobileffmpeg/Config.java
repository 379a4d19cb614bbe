/*
 * Stand-in for the native FFmpeg bridge of the mobile FFmpeg library, which no registry serves.
 * It runs the ffmpeg program of the org.bytedeco ffmpeg package as a child process, turns its
 * "time=" progress lines into Statistics for the enabled callback and keeps the command's output.
 */
package com.arthenica.mobileffmpeg;

import com.mobile.ffmpeg.Statistics;
import com.mobile.ffmpeg.StatisticsCallback;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Config {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    private static String ffmpegProgram;
    private static volatile StatisticsCallback statisticsCallback;
    private static final Set<Process> processes = ConcurrentHashMap.newKeySet();
    private static volatile String lastCommandOutput = "";

    private Config() {
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /**
     * Each run reports its own times from zero, so there is nothing to clear between commands.
     */
    public static void resetStatistics() {
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    /**
     * Runs ffmpeg with the given arguments and returns its exit code.
     */
    public static int runFFmpeg(String[] arguments) {
        StringBuilder output = new StringBuilder();
        Process running = null;
        try {
            List<String> command = new ArrayList<>(Arrays.asList(program(), "-nostdin"));
            command.addAll(Arrays.asList(arguments));
            running = new ProcessBuilder(command).redirectErrorStream(true).start();
            processes.add(running);
            Reader reader = new InputStreamReader(running.getInputStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                output.append((char) c);
                if (c == '\r' || c == '\n') {
                    onLine(line.toString());
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            onLine(line.toString());
            return running.waitFor();
        } catch (IOException | InterruptedException e) {
            output.append(e);
            return 1;
        } finally {
            if (running != null) {
                processes.remove(running);
            }
            lastCommandOutput = output.toString();
        }
    }

    /**
     * Stops the running ffmpeg processes.
     */
    public static void cancelFFmpeg() {
        for (Process running : processes) {
            running.destroy();
        }
    }

    private static void onLine(String line) {
        Matcher m = TIME.matcher(line);
        StatisticsCallback callback = statisticsCallback;
        if (m.find() && callback != null) {
            long ms = ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60
                    + Long.parseLong(m.group(3))) * 1000
                    + Math.round(Double.parseDouble("0." + m.group(4)) * 1000);
            callback.apply(new Statistics((int) ms));
        }
    }

    private static synchronized String program() {
        if (ffmpegProgram == null) {
            ffmpegProgram = org.bytedeco.javacpp.Loader.load(org.bytedeco.ffmpeg.ffmpeg.class);
        }
        return ffmpegProgram;
    }
}
