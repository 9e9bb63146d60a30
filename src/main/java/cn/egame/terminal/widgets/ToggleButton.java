/*
 * Shows an on/off switch made of the left and right Buttons from R.layout.toggle_button. The
 * choice lives in the static selectedState, which every instance shares and which outlives any
 * single view. The two-argument constructor reads it to pick the starting look; the one-argument
 * constructor leaves the inflated look as it is. A press anywhere on the layout picks a side by
 * comparing the touch x with the left button's measured width, then updates both the look and
 * selectedState.
 */
package cn.egame.terminal.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.activitys.SDKGamePrivacySettingActivity;
import cn.egame.terminal.snsplatform.log.Logger;

/**
 * 类ToggleButton说明：开关按钮
 */
public class ToggleButton extends LinearLayout {

    /** 左按钮 */
    private Button leftButton;

    /** 右按钮 */
    private Button rightButton;
    /**
     * Kept for reading colour resources in selectLeft and selectRight.
     */
    private Context context;
    /** 61: 左按钮（开）选中, 62: 右按钮（关）选中 */
    public static int selectedState = SDKGamePrivacySettingActivity.defaultValue;

    public ToggleButton(Context context) {
        super(context);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.toggle_button, this);

        leftButton = (Button) view.findViewById(R.id.left_button);
        rightButton = (Button) view.findViewById(R.id.right_button);

        // A measure spec of 0 means unspecified with size 0, so the children report their natural
        // width before any layout pass. leftButtonWidth relies on this.
        measure(0, 0);

        leftButtonWidth = leftButton.getMeasuredWidth();
        Logger.logDebug("ToogleButton", leftButtonWidth+"");
    }

    /** 左按钮的宽度 */
    private int leftButtonWidth;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.toggle_button, this);

        leftButton = (Button) view.findViewById(R.id.left_button);
        rightButton = (Button) view.findViewById(R.id.right_button);

        measure(0, 0);

        leftButtonWidth = leftButton.getMeasuredWidth();
        // Any value other than 61 selects the right side, including 62 and any other starting
        // default.
        if (selectedState == 61) {
            selectLeft();
        } else {
            selectRight();
        }
        Logger.logDebug("ToogleButton", leftButtonWidth+"");

    }

    private void selectLeft() {
        leftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.egame_selector_small_left_on));
        leftButton.setTextColor(context.getResources().getColor(R.color.egame_text_white));

        rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.egame_selector_small_right_off));
        rightButton.setTextColor(context.getResources().getColor(R.color.egame_text_gray3));
    }

    private void selectRight() {

        leftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.egame_selector_small_left_off));
        leftButton.setTextColor(context.getResources().getColor(R.color.egame_text_gray3));

        rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.egame_selector_small_right_on));
        rightButton.setTextColor(context.getResources().getColor(R.color.egame_text_white));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Only ACTION_DOWN changes the state, so a drag across to the other half does not switch
        // it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            Logger.logDebug("ToogleButton", "x = " + x + ", y =" + y);
            // x is relative to this layout. With leftButtonWidth 120, a press at x = 80 chooses
            // left (61), and a press at x = 120 chooses right (62).
            if (x < leftButtonWidth) {
                Logger.logDebug("ToogleButton", "开");
                selectLeft();
                selectedState = 61;
            } else {
                Logger.logDebug("ToogleButton", "关");
                selectRight();
                selectedState = 62;
            }
        }
        // Returning true consumes every event, so this layout keeps getting the rest of the
        // gesture.
        return true;
    }
}
