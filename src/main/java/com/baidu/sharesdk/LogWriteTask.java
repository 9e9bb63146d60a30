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
    synchronized (SdkLog.lock) {
      SdkLog.pendingLines.add(SdkLog.dateFormat.format(new Date(System.currentTimeMillis())) + "\t" + this.line + "\r\n");

      if (SdkLog.pendingLines.size() >= 30) {
        SdkLog.flushLogs();
        SdkLog.pendingLines.clear();
      }
    }
  }
}
