/*
 * Shows a dialog that asks the user to accept the user agreement and the privacy policy before
 * use. onCreate inflates the layout and turns the two bracketed titles in the message into colored
 * links; each link opens CommonWebPage with its own title extra. Agreeing stores "agreement_flag"
 * as true, starts MainActivity and finishes the host activity, while declining only finishes the
 * host activity. The constructor casts its context to Activity, so the dialog must be created with
 * an Activity.
 */
package com.dravara.feilang.ui.splash.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravara.common.AccountManager;
import com.dravara.feilang.R;
import com.dravara.feilang.ui.main.MainActivity;
import com.dravara.feilang.web.CommonWebPage;
import com.way.x.reader.utils.ResUtils;

public class PrivacyDialog extends Dialog {
    /**
     * Host activity that either button finishes; the constructor's cast throws ClassCastException
     * for a context that is not an Activity.
     */
    private Activity mActivity;

    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        mActivity = (Activity) context;
    }

    private void initTxtSpan(TextView textView) {
        ClickableSpan userAgreementClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Only the EXTRA_TITLE value tells this launch apart from the privacy-policy link
                // below.
                Intent intent = new Intent(getContext(), CommonWebPage.class);
                intent.putExtra(Intent.EXTRA_TITLE, ResUtils.getString(R.string.book_sign_title));
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Because super is not called, the default link styling is replaced: the span
                // draws in this color and this span sets no underline.
                ds.setColor(Color.parseColor("#FF8700"));
            }
        };
        ClickableSpan privacyPolicyClickSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), CommonWebPage.class);
                intent.putExtra(Intent.EXTRA_TITLE, ResUtils.getString(R.string.book_privacy_title));
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FF8700"));
            }
        };
        String txt = "欢迎使用飞浪免费小说！您需要阅读并同意《用户协议》和《隐私政策》，方可使用飞浪提供的阅读服务。";
        SpannableString sp = new SpannableString(txt);
        // Offsets are UTF-16 indices into txt: 19..25 covers 《用户协议》 and 26..32 covers 《隐私政策》,
        // brackets included. Changing any wording before or inside them means recomputing all four
        // ranges.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8700")), 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(userAgreementClickSpan, 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8700")), 26, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(privacyPolicyClickSpan, 26, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links are
        // drawn but do not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background that the movement method draws while a link
        // is pressed.
        textView.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_yszc_dialog);
        initTxtSpan(findViewById(R.id.txt_contact));
        findViewById(R.id.btn_agree).setOnClickListener(v -> {
            // Acceptance is stored before MainActivity starts and the host activity finishes.
            AccountManager.getInstance().putBoolean("agreement_flag", true);
            getContext().startActivity(new Intent(getContext(), MainActivity.class));
            mActivity.finish();
        });
        findViewById(R.id.btn_disagree).setOnClickListener(v -> mActivity.finish());
        // Outside taps do not close the dialog. The back key is not disabled here, so the dialog
        // can still be cancelled that way.
        setCanceledOnTouchOutside(false);
    }
}
