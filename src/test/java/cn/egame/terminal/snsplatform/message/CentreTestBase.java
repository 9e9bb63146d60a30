package cn.egame.terminal.snsplatform.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.activitys.MessageCenterActivity;
import cn.egame.terminal.snsplatform.adapters.MessageCenterAdapter;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens the message centre as the shell does and reaches into its tabs. */
public abstract class CentreTestBase extends MessageTestBase {

    /** The message centre, started with the intent the shell's messages entry builds. */
    protected ActivityController<MessageCenterActivity> openCentre() {
        return Robolectric.buildActivity(MessageCenterActivity.class, new Intent(app, MessageCenterActivity.class)).setup();
    }

    /** Tab i (0 friends, 1 games, 2 system) of the centre. */
    protected static Fragment tab(Activity centre, int tab) {
        ViewPager pager = (ViewPager) centre.findViewById(R.id.pager);
        return ((MessageCenterAdapter) pager.getAdapter()).getItem(tab);
    }

    /** The list of tab i (0 friends, 1 games, 2 system) once that tab has rows. */
    protected static ListView tabList(Activity centre, int tab) throws Exception {
        final Fragment fragment = tab(centre, tab);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View root = fragment.getView();
                return root != null && ((ListView) root.findViewById(R.id.listview)).getAdapter() != null;
            }
        });
        return (ListView) fragment.getView().findViewById(R.id.listview);
    }

    /** Row i of a list, bound by its adapter. */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

}
