/*
 * Turns an uncaught exception into a modal error dialog on the given activity. On the UI thread it
 * builds a title from the innermost cause's message and a body from the full stack trace, logs
 * both through Logger, and shows them in a scrolling view whose Exit button ends the process. When
 * the crash happens on the main thread, the handler then runs the looper itself so the queued
 * dialog can appear and take input.
 */
package com.soltavan.Backome.rtc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltavan.Backome.utils.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

public class FatalErrorHandler implements Thread.UncaughtExceptionHandler {
  private static final String logTag = "AppRTCDemoActivity";
  private final Activity activity;

  public FatalErrorHandler(Activity activity) {
    this.activity = activity;
  }

  private static String stackTraceToString(Throwable exception) {
    StringWriter stringWriter = new StringWriter();
    PrintWriter printWriter = new PrintWriter(stringWriter);
    exception.printStackTrace(printWriter);
    return stringWriter.toString();
  }

  /**
   * Follows getCause until it is null and returns that last exception's message, which may be null
   * and then shows as "null" in the title. An exception with no cause returns its own message.
   */
  private static String rootCauseMessage(Throwable exception) {
    while (exception.getCause() != null) {
        exception = exception.getCause();
    }
    return exception.getMessage();
  }

  @Override
  public void uncaughtException(Thread t, final Throwable exception) {
    // runOnUiThread runs the block at once when already on the UI thread and otherwise queues it,
    // so the views are always built on the UI thread.
    this.activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        String title = "Fatal error: " + rootCauseMessage(exception);
        String msg = stackTraceToString(exception);
        TextView errorView = new TextView(activity);
        errorView.setText(msg);
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
        ScrollView scrollingContainer = new ScrollView(activity);
        scrollingContainer.addView(errorView);
        Logger.logTaggedDebug(logTag, title + "\n\n" + msg);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Status 1 ends the whole process once the user has seen the trace.
            System.exit(1);
          }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title).setView(scrollingContainer).setPositiveButton("Exit", listener).show();
      }
    });
    // On the UI thread the loop has ended, so restart it to let the dialog render and respond.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      Looper.loop();
    }
  }
}
