/*
 * Shows a bottom dialog with a title, message, icon, hint, a clickable link line and cancel and
 * confirm buttons, sending each action to a LinkListener. The setters fill the views; create then
 * hides an empty title, rejects an empty message, and turns the linkUrl string into an underlined
 * clickable span, so setLinkUrl and setMessage must come before create. Button clicks dismiss
 * first when cancelable is set, then call onConfirm or onCancel; a tap on the link calls onLink
 * without dismissing.
 */
package dialogs;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ViewIds;
import com.pritarel.core.R;
import com.pritarel.core.commons.base.BaseActivity;
import com.pritarel.core.commons.base.BaseDialog;
import com.pritarel.core.commons.base.BaseDialogFragment;

import util.ScreenUtils;

public final class LinkDialog
        extends BaseDialogFragment
                        .Builder<LinkDialog>
                        implements View.OnClickListener {

    private final ImageView iconView;
    private final TextView titleView, messageView, linkView, hintView, cancelView, confirmView;
    private final View dividerView;
    private boolean cancelable = true;
    /**
     * Shown as the link line's visible text itself; read only when create passes it to
     * applyLinkSpan.
     */
    private String linkUrl;
    private LinkListener listener;

    public LinkDialog(BaseActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_request_permission_tips);
        setAnimStyle(BaseDialog.AnimStyle.STANDARD);
        setGravity(Gravity.BOTTOM);
        setWidth(ScreenUtils.getScreenWidth(activity));

        titleView = (TextView) findViewById(ViewIds.tvDialogRequestPermissionTips);
        messageView = (TextView) findViewById(ViewIds.tvDialogRequestPermissionTipsMsg);
        iconView = (ImageView) findViewById(ViewIds.ivDialogRequestPermissionTipsPic);
        hintView = (TextView) findViewById(ViewIds.tvDialogRequestPermissionTipsMore);
        linkView = (TextView) findViewById(ViewIds.tvDialogRequestPermissionTipsLink);
        cancelView = (TextView) findViewById(ViewIds.tvDialogRequestPermissionTipsCancel);
        dividerView = findViewById(ViewIds.vDialogRequestPermissionTipsLine);
        confirmView = (TextView) findViewById(ViewIds.tvDialogRequestPermissionTipsConfirm);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    public LinkDialog setMessage(CharSequence text) {
        messageView.setText(text);
        return this;
    }

    public LinkDialog setTitle(CharSequence text) {
        titleView.setText(text);
        return this;
    }

    @Override
    public BaseDialog create() {
        if ("".equals(titleView.getText().toString())) {
            titleView.setVisibility(View.GONE);
        }

        // Throws IllegalArgumentException for an empty message, before the link span or the base
        // dialog is built.
        if (TextUtils.isEmpty(messageView.getText().toString())) {
            throw new IllegalArgumentException("Dialog message not null");
        }

        // Applied here rather than in setLinkUrl, so only the value set last before create is
        // used.
        applyLinkSpan(linkUrl);

        return super.create();
    }

    @Override
    public void onClick(View v) {
        // Dismisses before notifying; one method serves both buttons, which are told apart by
        // reference.
        if (cancelable) dismiss();
        if (listener != null) {
            if (v == confirmView) {
                listener.onConfirm(getDialog());
            } else if (v == cancelView) {
                listener.onCancel(getDialog());
            }
        }
    }

    public LinkDialog setCancelText(CharSequence text) {
        cancelView.setText(text);
        // Null or empty text hides the cancel button and the divider and switches confirm to the
        // single background; other text shows both with the paired background.
        cancelView.setVisibility(text == null || "".equals(text.toString())
                                        ? View.GONE : View.VISIBLE);
        dividerView.setVisibility(text == null || "".equals(text.toString())
                ? View.GONE : View.VISIBLE);
        confirmView.setBackgroundResource(text == null || "".equals(text.toString())
                ? R.drawable.confirm_single
                : R.drawable.confirm_paired);
        return this;
    }

    public LinkDialog setConfirmText(CharSequence text) {
        confirmView.setText(text);
        // Empty text hides the divider and confirm button; later non-empty text does not show them
        // again.
        if ("".equals(text.toString())){
            findViewById(ViewIds.vDialogRequestPermissionTipsLine).setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
        }
        return this;
    }

    public LinkDialog setHintText(CharSequence text){
        hintView.setText(text);
        return this;
    }

    public LinkDialog setIconResource(int res){
        iconView.setImageResource(res);
        return this;
    }

    public LinkDialog setLinkUrl(String url){
        this.linkUrl = url;
        return this;
    }


    /**
     * 给 TextView 设置超链接
     */
    private void applyLinkSpan(String text) {
        // The spans cover the whole string, e.g. 0 to 7 for a seven-character link, so every
        // character is clickable and underlined.
        int length = text.length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onLink(getDialog());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Does not call the superclass, so the link gets this fixed colour and none of the
                // default link styling; the underline comes only from the separate UnderlineSpan.
                ds.setColor(Color.parseColor("#007aff"));
            }
        };

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(clickableSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan; the
        // transparent highlight hides the press background.
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
        linkView.setHighlightColor(Color.TRANSPARENT);
        linkView.setText(spannableString);
    }
    public LinkDialog setListener(LinkListener listener) {
        this.listener = listener;
        return this;
    }

}
