/*
 * Enables a target view only while every watched EditText holds at least one character. It can
 * optionally set the view's alpha to 0.5 when disabled and 1.0 when enabled. One watcher instance
 * is added to each field, and every edit rechecks the whole set in afterTextChanged.
 * unwatchEditTexts removes the watcher from all fields and drops the list, after which checks do
 * nothing until fields are watched again.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/** 当所有特定输入框内容都不为空时，将目标view的enabled状态更新成true，否则为false */
public class EditTextEnabler implements TextWatcher {

    private final View targetView;
    private final boolean alphaEnabled; //是否同步更新透明度
    /**
     * This list is null before the first watchEditTexts call and after unwatchEditTexts.
     */
    private List<EditText>  editTexts;


    public EditTextEnabler(View targetView) {
        this(targetView,false);
    }

    public EditTextEnabler(View targetView, boolean alphaEnabled) {
        if (null == targetView) {
            throw new IllegalArgumentException("The view is empty");
        }

        this.targetView = targetView;
        this.alphaEnabled = alphaEnabled;
    }

    /** 将该watcher监听到输入框 */
    public void watchEditTexts(EditText... editTextArray) {
        if(editTextArray == null){
            return;
        }
        if (editTexts == null) {
            editTexts = new ArrayList<>(editTextArray.length - 1);
        }
        for(EditText editText : editTextArray){
            editText.addTextChangedListener(this);
            editTexts.add(editText);
        }
        // The check runs right away so the target reflects text already present; the Editable
        // argument is never read.
        afterTextChanged(null);
    }

    /** 将该watcher从输入框上移除监听 */
    public void unwatchEditTexts() {
        if(editTexts == null){
            return;
        }
        for (EditText editText : editTexts) {
            editText.removeTextChangedListener(this);
        }
        editTexts.clear();
        editTexts = null;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(editTexts == null){
            return;
        }
        for (EditText editText : editTexts) {
            // Only a truly empty field disables the target; whitespace counts as content.
            if("".equals(editText.getText().toString())){
                this.setTargetEnabled(false);
                return;
            }
        }

        this.setTargetEnabled(true);
    }

    public void setTargetEnabled(boolean enabled) {
        // Returns early when the state would not change, so alpha is written only on a transition.
        if (enabled == targetView.isEnabled())
            return;

        if (enabled) {
            targetView.setEnabled(true);
            if (alphaEnabled) targetView.setAlpha(1.0f);
        }
        else {
            targetView.setEnabled(false);
            if (alphaEnabled) targetView.setAlpha(0.5f);
        }
    }
}
