/*
 * Logging helpers built on static state. Caller-tagged calls such as logInfo and logDebug find the
 * calling class on the stack and pass it as the tag to the matching tagged method. writeToFile
 * appends timestamped entries to logFile when one is set. printLong and printChunked split long
 * strings into pieces for standard output and Logcat.
 */
package com.soltavan.Backome.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger
{
  /**
   * CRLF separates the timestamp, level, tag and text inside each file entry.
   */
  public static final String LINE_SEPARATOR = "\r\n";
  private static final boolean enabled = false;
  public static final boolean fileEnabled = false;
  public static File logFile = null;
  
  public static void logTaggedError(String tag, String message, Throwable t) {
  }
  
  public static void logError(String message, Throwable t) { }
  
  private static void writeToFile(String level, String tag, String text) {
    // With no logFile set, entries are dropped without error.
    if (logFile == null) return;
    String fullText = LINE_SEPARATOR + timestamp() + LINE_SEPARATOR + level + LINE_SEPARATOR + tag + LINE_SEPARATOR + text;
    try {
      // Append mode keeps earlier entries. The file is opened and closed on each call, so nothing
      // stays buffered between entries; an IOException is swallowed and loses only that entry.
      FileWriter fileWriter = new FileWriter(logFile, true);
      BufferedWriter bw = new BufferedWriter(fileWriter);
      bw.write(fullText);
      bw.newLine();
      
      bw.close();
      fileWriter.close();
    } catch (IOException localIOException) {}
  }
  public static void logTaggedWarn(String tag, String message) {
  }
  
  public static void logTaggedThrowable(String tag, String message, Throwable t) {
  }
  
  public static void logThrowable(String message, Throwable exception) {
  }
  
  public static void logObjectInfo(Object message) {
  }
  
  public static void logObjectError(Object message, Throwable exception) {
  }
  
  public static void logInfo(String message) { logTaggedInfo(callerClassName(), message); }
  
  public static void logTaggedInfo(String tag, String message) {
  }

  public static void logTaggedException(String tag, String message, Throwable exception) {
  }
  
  public static void logDebug(String message) { logTaggedDebug(callerClassName(), message); }
  
  public static void logTaggedWarnThrowable(String tag, String message, Throwable t) {
  }
  
  public static void logException(Exception ex)
  {
  }
  
  /**
   * Walks the current thread's stack, passes the Logger frames and takes the first frame after
   * them; if none follows, the name stays Logger's own.
   */
  private static String callerClassName()
  {
    // The first frame after the Logger frames is taken as the caller.
    String fullClassName = Logger.class.getName();
    boolean inLogger = false;
    for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
      boolean isLogger = element.getClassName().equals(Logger.class.getName());
      if (inLogger && !isLogger) {
        fullClassName = element.getClassName();
        break;
      }
      inLogger |= isLogger;
    }
    // Keeps the simple name and cuts at the first $, so
    // com.soltavan.Backome.utils.DelayedTask$SyncTaskRunnable becomes DelayedTask; inner and
    // anonymous classes are tagged with their outer class.
    int i = fullClassName.lastIndexOf(".") + 1;
    String className = fullClassName.substring(i);
    if (className.contains("$")) {
      return className.substring(0, className.indexOf("$"));
    }
    return className;
  }
  
  public static String stackTraceOf(Throwable throwable)
  {
    return Log.getStackTraceString(throwable);
  }
  
  public static void logVerbose(String message)
  {
    logTaggedVerbose(callerClassName(), message);
  }
  
  public static void logTaggedVerbose(String tag, String message) {
  }
  
  public static void logTaggedVerboseThrowable(String tag, String message, Throwable t) {
  }
  
  private static String formatLocation(String message)
  {
    StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
    // Relies on a fixed call depth: frame 5 must be the caller, so adding or removing a wrapper in
    // between shifts the reported location. A negative line number prints as 0, e.g.
    // (MainActivity:0) text.
    StackTraceElement element = stackTraceElements[5];
    String fullClassName = element.getClassName();
    String className = fullClassName.substring(fullClassName.lastIndexOf('.') + 1);
    return "(" + className + ":" + (element.getLineNumber() < 0 ? 0 : element.getLineNumber()) + ")" + " " + message;
  }
  
  @SuppressLint("SimpleDateFormat")
  private static String timestamp() {
    // The pattern has no year, only month-day and 24-hour time. A new formatter is built per call,
    // so no SimpleDateFormat is shared between threads.
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
    return dateFormat.format(new Date());
  }
  
  public static void logObject(Object object) {
  }
  
  public static void printLong(String TAG, String string) {
    int len = 2000;
    int zfcLen = 0;
    // Chunk length is 2001 minus the tag length, e.g. 1998 characters for a three-letter tag.
    // Pieces are printed without line breaks; only the last one ends with a newline.
    zfcLen = 1 + (len - TAG.length());
    System.out.print(TAG + ": ");
    printTagged("------------", "长度：" + string.length());
    
    while (string.length() > zfcLen) {
      System.out.print(string.substring(0, zfcLen));
      int i = string.length();
      printTagged("------------", "次数：" + i);
      string = string.substring(zfcLen);
    }
    System.out.println(string);
  }
  
  public static void printTagged(String TAG, String msg) {
  }
  
  public static void logInfoObject(Object object) {
  }
  
  public static void logDebugObject(Object object) {
  }
  
  public static void logVerboseObject(Object object) {
  }
  
  /**
   * Prints the first size characters, then recurses while more than size remain, else prints the
   * rest: length 10 with size 4 gives 4, 4, 2. size must be positive; with 0 the same string is
   * passed back each time until the stack overflows.
   */
  public static void printChunked(String longString, final int size) {
    if (longString.length() > size) {
      Log.i("TAG", "" + longString.substring(0, size));
      if (longString.length() - size > size) {
        String withoutFirstPart = longString.substring(size, longString.length());
        printChunked(withoutFirstPart, size);
      } else {
        Log.i("TAG", "" + longString.substring(size, longString.length()));
      }
    } else {
      Log.i("TAG", "" + longString);
    }
  }
  
  public static void logExceptionQuiet(Exception ex)
  {
  }
  
  public static void logWarn(String className, String message) {
  }
  
  public static void logWarnThrowable(String className, String message, Throwable t) {
  }
  
  public static void logWarnCaller(String message) {
    logWarnTagged(callerClassName(), message);
  }
  
  public static void logWarnTagged(String tag, String message) {
  }
  public static void logTaggedDebug(String tag, String message) {
  }
}
