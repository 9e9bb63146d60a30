/*
 * Dismisses the dialog held by its ResponseTask owner when run.
 */
package cn.egame.terminal.snsplatform.task;

final class DismissProgressRunnable
  implements Runnable
{
  final ResponseTask owner;

  DismissProgressRunnable(ResponseTask owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    this.owner.dialog.dismiss();
  }
}
