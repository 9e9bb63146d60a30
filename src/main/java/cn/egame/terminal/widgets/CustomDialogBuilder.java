/*
 * Builds a DialogHelper from an inflated layout or a supplied view and wires up to three click
 * handlers registered beforehand. The setFirstButton, setSecondButton and setThirdButton calls
 * must come before create, because create reads the listener fields only at that moment. Each
 * registered listener is wrapped in a FirstClickListener, SecondClickListener or
 * ThirdClickListener that receives this builder and the dialog. The listener fields are
 * package-private, so code in the same package can read them.
 */
package cn.egame.terminal.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.egame.terminal.snsplatform.R;

public final class CustomDialogBuilder {

    private Context context;

    public CustomDialogBuilder(Context context) {
        this.context = context;
    }

    DialogInterface.OnClickListener firstListener;
    private String firstText;

    public final DialogHelper create(int resId, int gravity, View view) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DialogHelper dialog = new DialogHelper(context);
        // 10000 means the passed view is used instead of an inflated layout
        if (resId != 10000) {
            view = inflater.inflate(resId, null);
        }
        switch (gravity) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
            // Gravity values 0 to 4 all take this branch and add the view with wrap-content size.
            // The gravity number itself is not applied to the window here.
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            break;
        case 5:
            // Value 5 makes the window background transparent, so only the view's own drawing
            // shows.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            break;
        default:
            break;
        }

        if (firstListener != null) {
            // A layout without R.id.first makes findViewById return null and this call throw, so a
            // listener may only be set when the view has that id.
            view.findViewById(R.id.first).setOnClickListener(new FirstClickListener(this, dialog));
        }
        if (secondListener != null) {
            view.findViewById(R.id.second).setOnClickListener(new SecondClickListener(this, dialog));
        }
        if (thirdListener != null) {
            view.findViewById(R.id.third).setOnClickListener(new ThirdClickListener(this, dialog));
        }
        // This runs for every gravity value, including those the switch ignores, and sets the view
        // as the dialog content with default parameters.
        dialog.setContentView(view);
        return dialog;
    }

    public final CustomDialogBuilder setFirstButton(String text, DialogInterface.OnClickListener listener) {
        this.firstText = text;
        this.firstListener = listener;
        return this;
    }

    DialogInterface.OnClickListener secondListener;
    private String secondText;

    public final CustomDialogBuilder setSecondButton(String text, DialogInterface.OnClickListener listener) {
        this.secondText = text;
        this.secondListener = listener;
        return this;
    }

    DialogInterface.OnClickListener thirdListener;
    private String thirdText;

    public final CustomDialogBuilder setThirdButton(String text, DialogInterface.OnClickListener listener) {
        this.thirdText = text;
        this.thirdListener = listener;
        return this;
    }

}
