/*
 * Dialog button handler that dismisses the dialog it is clicked on, whichever button index
 * arrives; the HomeMeActivity reference it holds is not read here.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;

final class HomeMeCancelListener implements DialogInterface.OnClickListener
{

    HomeMeCancelListener(HomeMeActivity homeMeActivity)
    {
        super();
        homeActivity = homeMeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final HomeMeActivity homeActivity;
}
