/*
 * Ends the app process with System.exit(0) when the app is built debuggable or when a debugger or
 * tracer is found. checkDebuggableInNotDebugModel is the entry point. It checks the manifest flag
 * first, then starts an endless background poll, and also runs one tracer check on the calling
 * thread. The tracer check reads the TracerPid field of the process status file, and the poll
 * pairs it with Debug.isDebuggerConnected.
 */
package com.velviria.fengshui.lib_base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import com.taobao.accs.common.ThreadPoolExecutorFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

/**
 * 反调试
 */
public class AntiDebugUtils {
    /**
     * Scans /proc/<own pid>/status for the TracerPid line. A line like "TracerPid:\t1234" splits
     * on ':' into two parts, and the second trims to 1234, which is non-zero, so the method
     * returns true. A zero pid, a missing line, or any read or parse exception gives false.
     */
    private static boolean isTracerAttached() {
        String status_path = String.format(Locale.US, "/proc/%d/status", android.os.Process.myPid());
        File file = new File(status_path);
        //读取进程状态文件中的 TracerPid
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    String[] parts = line.split(":");
                    //分割，取出数字，如果pid是0就表示没有被调试，不等于0就表示有附加
                    if (parts.length == 2 && Integer.parseInt(parts[1].trim()) != 0) {
                        return true;
                    }
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 非debug模式下判断调试
     */
    public static void checkDebuggableInNotDebugModel(Context context){
        if (isDebuggable(context)) {
            System.exit(0);
        }
        //监听调试中
        ThreadPoolExecutorFactory.execute(new Runnable() {
            @Override
            public void run() {
                //开异步线程判断 Debug 类的 isDebuggerConnected 是否成立
                //异步线程
                while (true) {
                    try {
                        Thread.sleep(500L);
                        if (Debug.isDebuggerConnected()) {
                            //获取当前是否被附加， 如果被附加，杀死当前应用
                            System.exit(0);
                        }
                        // 获取当前状态，检查是否有线程附加，如果附加杀死应用
                        if (isTracerAttached()) {
                            System.exit(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Runs once on the caller's thread, so a tracer that is already attached ends the process
        // without waiting for the first 500 ms tick.
        if (isTracerAttached()) {
            System.exit(0);
        }
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags. Any exception while reading them
     * leaves the result false.
     */
    public static boolean isDebuggable(Context ctx) {
        boolean debuggable = false;
        try {
            ApplicationInfo      info      = ctx.getApplicationInfo();
            int flags = info.flags;
            debuggable = ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception ignored) {
        }
        return debuggable;
    }
}
