/*
 * Gathers device figures for reports: RAM sizes from ActivityManager, CPU hardware name, core
 * count and cpu0's maximum frequency, sizes of the data partition, and screen size in pixels. Most
 * values are returned as decimal strings of byte counts.
 */
package com.zennolio.gamesdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 内存、CPU、存储与屏幕信息（大小以字节计）
 */
public class MobileInfoUtil {

    /**
     * ActivityManager is queried afresh on each call, so total and available RAM come from
     * separate snapshots.
     */
    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static String getRamTotalMemory(Context context) {
        return String.valueOf(memoryInfo(context).totalMem);
    }

    public static String getRamAvailableMemory(Context context) {
        return String.valueOf(memoryInfo(context).availMem);
    }

    public static String getCpuHardWare() {
        return Build.HARDWARE;
    }

    /**
     * @return CPU 最高频率（kHz），读不到时为 ""
     */
    public static String getCpuMaxFreq() {
        // Only the first line of the sysfs file is read; try-with-resources closes the reader, and
        // any failure, such as the file missing or unreadable, gives "".
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getRomTotalMemory() {
        // Measures the partition at Environment.getDataDirectory(), not external storage; a new
        // StatFs is made on each call.
        return String.valueOf(new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes());
    }

    public static String getRomAvailableMemory() {
        return String.valueOf(new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes());
    }

    /**
     * @return 宽x高（像素）
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example a width of 1080 and a height of 2340 gives "1080x2340".
        return dm.widthPixels + "x" + dm.heightPixels;
    }
}
