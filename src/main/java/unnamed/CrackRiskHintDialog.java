/*
 * Builds a hint dialog whose body is two string resources joined, with the second part drawn in
 * red, and whose confirm button closes it. createDialogView inflates the layout into the inherited
 * mDialogView, fills the text and wires both click listeners, then returns that view.
 * dismissDialog() forwards to the parent's dismissDialog(false).
 */
package unnamed;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlebex.push.R;
import com.torlebex.qmres.dialog.AbstractCustomDialog;

/**
 * 说明：破解风险提示弹窗
 */
public class CrackRiskHintDialog extends AbstractCustomDialog {


    /**
     * 初始化Dialog
     */
    public CrackRiskHintDialog(Activity context) {
        super(context);
    }

    @Override
    public View createDialogView(Activity activity) {
        mDialogView = LayoutInflater.from(activity).inflate(com.dalsavel.reader.R.layout.dialog_crack_risk_hint_layout, null);
        TextView content = mDialogView.findViewById(R.id.content_tv);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(AppContext.getContext().getString(com.dalsavel.reader.R.string.crack_risk_hint_content));
        // begin is read after the first string is in the builder, so the span covers only the
        // appended second string; e.g. a 10-char first part and a 6-char second part give the red
        // range [10, 16).
        int begin = spannableStringBuilder.length();
        spannableStringBuilder.append(AppContext.getContext().getString(com.dalsavel.reader.R.string.crack_risk_hint_content2));
        int end = spannableStringBuilder.length();
        // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at begin would take the red colour, text
        // inserted at end would not.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppContext.getContext(), com.km.social.R.color.qmskin_text_red_day)),
                begin, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setText(spannableStringBuilder);
        // Setting any click listener makes the root view clickable, so taps on the dialog body are
        // consumed here and do nothing.
        mDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mDialogView.findViewById(com.dalsavel.reader.R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that FastClickUtil reports as too quick are ignored, so a rapid double tap
                // dismisses only once.
                if (FastClickUtil.isFastClick(v)) {
                    return;
                }
                dismissDialog();


            }
        });
        return mDialogView;
    }


    @Override
    public void dismissDialog() {
        dismissDialog(false);
    }
}
