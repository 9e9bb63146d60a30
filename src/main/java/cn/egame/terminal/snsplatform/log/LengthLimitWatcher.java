/*
 * TextWatcher that keeps an EditText within maxLength as measured by
 * TextLengthUtil.getDisplayLength. onTextChanged records the newest text. afterTextChanged checks
 * that text and, if it is too long, shows the messageResId toast. It then cuts the text at the
 * selection or at the limit and writes the result back into the EditText.
 */
package cn.egame.terminal.snsplatform.log;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.api.TextLengthUtil;

/**
 * 配合TextLengthUtil限制文本框字数
 * @see TextLengthUtil
 *
 */
public final class LengthLimitWatcher implements TextWatcher {

    private EditText editText;
    private Context context;
    private int selectionStart, selectionEnd, messageResId, maxLength;
    /**
     * The CharSequence passed to the most recent onTextChanged, read by afterTextChanged.
     */
    private CharSequence lastText;

    /**
     *
     * @param messageResId 当文本框的文本长度大于maxLength时，请求给出的提示文字
     */
    public LengthLimitWatcher(final Context context, final int maxLength, final EditText editText, final int messageResId) {
        this.context = context;
        this.maxLength = maxLength;
        this.editText = editText;
        this.messageResId = messageResId;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        try {

            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();

            //对超出长度的文本进行截取
            if (TextLengthUtil.getDisplayLength(lastText.toString()) > maxLength) {
                Toast.makeText(context, context.getString(messageResId), Toast.LENGTH_SHORT).show();
                // When a range is selected and does not start at 0, the deletion runs from one
                // character before the selection through its end. The cursor then goes back to the
                // old selection start.
                if (selectionStart > 0 && selectionEnd > selectionStart) {
                    s.delete(selectionStart - 1, selectionEnd);
                    final int tempSelection = selectionStart;
                    // setText fires this watcher again. The nested pass changes nothing once the
                    // text is within maxLength.
                    editText.setText(s);
                    editText.setSelection(tempSelection);
                } else {
                    // Otherwise the text is cut at the index where TextLengthUtil reaches maxLength.
                    s.delete(TextLengthUtil.truncateToDisplayLength(lastText.toString(), maxLength), lastText.length());
                    // Written back only if the cut text now fits, with the cursor moved to the
                    // end.
                    if (TextLengthUtil.getDisplayLength(s.toString()) <= maxLength) {
                        editText.setText(s);
                        editText.setSelection(editText.length());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the text is recorded here, and afterTextChanged does all the work.
        lastText = s;
    }
}
