/*
 * Shows ApiUrls.baseUrl in a toast when three fingers drag down the view. startY holds the Y where
 * the third finger touched down, or -1 when no drag is armed. The listener always returns false,
 * so the view still gets every event.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.MotionEvent;
import android.view.View;

import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.log.ToastUtils;
import cn.egame.terminal.util.LogUtil;

final class AboutSoftwareTouchListener implements View.OnTouchListener {

    final SDKGameAboutSoftWareActivity activity;
    
    /**
     * Y where the gesture started, or -1 for none. It is set when the third pointer goes down, and
     * cleared when that pointer lifts or after the toast fires.
     */
    float startY;
    
    AboutSoftwareTouchListener(SDKGameAboutSoftWareActivity activity) {
        this.activity = activity;
        startY = -1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A three-finger downward swipe shows ApiUrls.baseUrl
        if (event.getPointerCount() == 3) {
            LogUtil.logDebug("TAG", "Event=" + event.getAction());
            switch (event.getAction()) {
                case MotionEvent.ACTION_POINTER_3_DOWN:
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_3_UP:
                    startY = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startY != -1) {
                        // Fires once the drag passes 100 pixels downward: from a start of 200, a
                        // move to 301 gives 101 and shows the toast. Resetting startY keeps later
                        // moves in the same gesture from toasting again.
                        if (event.getY() - startY > 100) {
                            ToastUtils.showToast(ApiUrls.baseUrl);
                            startY = -1;

                        }
                    }
                    break;
            }
        }
        return false;
    }

}
