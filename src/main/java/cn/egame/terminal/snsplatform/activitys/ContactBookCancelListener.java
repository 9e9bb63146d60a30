/*
 * Dialog button handler for the contact book upload screen that only dismisses the dialog it was
 * clicked in; the stored activity is not used by onClick.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;

final class ContactBookCancelListener
  implements DialogInterface.OnClickListener
{
  final SDKGameContactBookUploadActivity contactBookActivity;

  ContactBookCancelListener(SDKGameContactBookUploadActivity activity)
  {
    this.contactBookActivity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
