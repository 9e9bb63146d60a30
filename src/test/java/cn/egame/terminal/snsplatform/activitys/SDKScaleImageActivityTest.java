/*
 * Starts the picture viewer with two paths and a start position of 1, as the details page does. It
 * checks that the Gallery adapter wraps each path in a GameEntry whose avatar URL is that path,
 * that the selection starts at position 1, and that tapping a picture closes the screen.
 */
package cn.egame.terminal.snsplatform.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Gallery;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.GameEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKScaleImageActivityTest {

    @Test
    public void showsThePicturesFromTheGivenPositionAndClosesOnTap() {
        // As the details page starts it from its screenshot gallery.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDKScaleImageActivity.class)
                .putExtra("paths", new String[] { "file:///nonexistent/a.png", "file:///nonexistent/b.png" })
                .putExtra("position", 1);
        // The files do not exist; only the adapter's data and the selection are checked, never the
        // decoded images.
        SDKScaleImageActivity scale = Robolectric.buildActivity(SDKScaleImageActivity.class, intent).setup().get();
        Gallery gallery = (Gallery) scale.findViewById(R.id.gallery);
        assertEquals(2, gallery.getAdapter().getCount());
        assertEquals("file:///nonexistent/b.png", ((GameEntry) gallery.getAdapter().getItem(1)).getAvatarUrl());
        assertEquals(1, gallery.getSelectedItemPosition());

        // The click is given a null view, and closing still has to follow.
        gallery.performItemClick(null, 1, 0);
        assertTrue(scale.isFinishing());
    }
}
