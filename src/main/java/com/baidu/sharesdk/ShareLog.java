/*
 * Formats debug messages, sends them to logcat and hands each one to a background LogWriteTask,
 * but only while logging is enabled. flushLogs appends the lines in pendingLines to one of two
 * files on external storage, under the shared lock. On the first flush it picks the more recently
 * modified file. When the current file reaches 5 MiB, it switches to the other one.
 */
package com.baidu.sharesdk;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class ShareLog
{
  /**
   * Set once by flushLogs after it picks the starting file, so the modification-time check runs
   * only on the first flush.
   */
  private static boolean initialized = false;
  private static final String logDir = Environment.getExternalStorageDirectory().getPath() + "/";

  private static boolean enabled = false;
  private static boolean stackTraceEnabled = false;

  /**
   * Which file, 1 or 2, receives the next flush.
   */
  private static int logFileIndex = 1;

  static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  static Integer lock = Integer.valueOf(0);
  static ArrayList pendingLines = new ArrayList();

  public static void flushLogs() {
    if (!enabled)
      return;
    synchronized (lock) {
      if (!initialized) {
        File logFile1 = new File(logDir + "sslog1.txt");
        File logFile2 = new File(logDir + "sslog2.txt");

        long lastModifyTime1 = 0L;
        long lastModifyTime2 = 0L;
        try {
          if (logFile1.exists())
            lastModifyTime1 = logFile1.lastModified();
        }
        catch (SecurityException e) {
        }
        try {
          if (logFile2.exists()) {
            lastModifyTime2 = logFile2.lastModified();
          }
        }
        catch (SecurityException e) {
        }
        // A missing or unreadable file counts as time 0, so when neither file exists (0 >= 0) or
        // both times tie, file 2 is chosen.
        if (lastModifyTime2 >= lastModifyTime1)
          logFileIndex = 2;
        initialized = true;
      }
      try
      {
        String logStatus = Environment.getExternalStorageState();
        // When storage is not mounted, nothing is written on this call.
        if (logStatus.equals("mounted")) {
          File file;
          if (logFileIndex == 1)
          {
            file = new File(logDir + "sslog1.txt");
            // At 5242880 bytes (5 MiB) or more, the other file is deleted and becomes the target,
            // so disk use stays near two files' worth.
            if (file.length() >= 5242880L) {
              file = new File(logDir + "sslog2.txt");
              file.delete();
              logFileIndex = 2;
            }
          } else {
            file = new File(logDir + "sslog2.txt");
            if (file.length() >= 5242880L) {
              file = new File(logDir + "sslog1.txt");
              file.delete();
              logFileIndex = 1;
            }
          }

          if (!file.exists()) {
            file.createNewFile();
          }
          // Opens in append mode, and getBytes uses the platform default charset.
          FileOutputStream fos = new FileOutputStream(file, true);
          try {
            for (String line : (ArrayList<String>) pendingLines) {
              fos.write(line.getBytes());
            }
          } finally {
            fos.close();
          }
        }
      } catch (Exception e) {
        // Failures are only printed, so flushLogs never throws to its caller.
        e.printStackTrace();
      }
    }
  }

  public static void log(String msg) {
    if (enabled) {
      msg = formatMessage("BaiduSSLog", msg);
      Log.d("BaiduSSLog", msg);
      writeAsync(msg);
    }
  }

  public static void log(String tag, String msg) {
    // A null message is dropped silently, and a null tag falls back to the default tag.
    if (msg != null) {
      if (tag == null)
        tag = "BaiduSSLog";
      if (enabled) {
        msg = formatMessage(tag, msg);
        Log.d(tag, msg);
        writeAsync(msg);
      }
    }
  }

  private static String formatMessage(String tag, String msg) {
    StringBuilder ssBuilder = new StringBuilder();

    if (stackTraceEnabled)
    {
      // Index 2 skips this method and log, naming log's caller, e.g.
      // "boot@onCreate(...)(Main.java:42)". The tag is left out in this branch.
      StackTraceElement ste = new Throwable().getStackTrace()[2];
      ssBuilder.append(msg).append("@").append(ste.getMethodName()).append("(...)(").append(ste.getFileName()).append(":").append(ste.getLineNumber()).append(")");


      int indexClz = ste.getClassName().lastIndexOf(".") + 1;
      if (indexClz > 0)
        ste.getClassName().substring(indexClz);
      else
        ste.getClassName();
    }
    else {
      ssBuilder.append(tag).append("\t").append(msg);
    }
    return ssBuilder.toString();
  }

  private static void writeAsync(String info) {
    // Each message starts its own thread, so the order in which these threads run is not
    // guaranteed.
    new Thread(new LogWriteTask(info)).start();
  }
}
