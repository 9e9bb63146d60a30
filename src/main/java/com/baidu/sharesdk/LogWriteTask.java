/*
 * Appends one timestamped, tab-separated log line ending in CRLF to ShareLog's shared buffer under
 * its lock, then flushes and clears the buffer once it holds 30 lines.
 */
package com.baidu.sharesdk;

import java.util.Date;

final class LogWriteTask
  implements Runnable
{
  final String line;

  LogWriteTask(String line)
  {
    this.line = line;
  }

  @Override
  public final void run() {
    synchronized (ShareLog.lock) {
      ShareLog.pendingLines.add(ShareLog.dateFormat.format(new Date(System.currentTimeMillis())) + "\t" + this.line + "\r\n");

      if (ShareLog.pendingLines.size() >= 30) {
        ShareLog.flushLogs();
        ShareLog.pendingLines.clear();
      }
    }
  }
}
