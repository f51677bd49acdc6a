/*
 * Second step of setting an email address: the user enters the code sent to the email passed in
 * the arguments. Pressing Done, or the keyboard's next or done action, runs onPressDone. That
 * method checks the code length locally and then sends the email and code to the server through
 * SetEmailActivity.emailVaildCode. On success it posts an event asking for the user to be reloaded
 * and closes the screen. On any rejection onFieldError vibrates and shakes the field.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.findmate.mu.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.views.EditTextView;
import org.telegram.newchange.utils.EventBusUtils;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

public class VaildEmailCodeActivity extends BaseFragment {

    private String code;
    private String email;
    EditTextView et_code;
    TextView tv_title;

    public VaildEmailCodeActivity(Bundle args) {
        super(args);
        if (args != null) {
            // The email is only used to fill the explanatory title text and is sent with the code.
            email = args.getString("email");

        }

    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == 1) {
                    onPressDone();
                }
            }
        });

        // Menu item id 1 is the Done button handled by the click listener above.
        actionBar.createMenu().addItemWithWidth(1, R.drawable.ic_done, AndroidUtilities.dp(56), LocaleController.getString("Done", R.string.Done));

        setBarTitle(LocaleController.getString("YourEmailCode", R.string.YourEmailCode));

        // The layout is shared with the email entry screen, so its email field is reused here as
        // the code field.
        et_code = rootView.findViewById(R.id.et_email);
        tv_title = rootView.findViewById(R.id.tv_title);

        et_code.getET().setHint(LocaleController.getString("YourEmailCode", R.string.YourEmailCode));
        tv_title.setText(LocaleController.formatString("PassportEmailVerifyInfo", R.string.PassportEmailVerifyInfo, email));

        et_code.getET().setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_NEXT || i == EditorInfo.IME_ACTION_DONE) {
                onPressDone();
                return true;
            }
            return false;
        });
        // Waits 300ms before raising the keyboard, giving the field time to be attached and
        // focusable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AndroidUtilities.showKeyboard(et_code.getET());
            }
        }, 300);


    }

    private void onPressDone() {
        code = et_code.getET().getText().toString().trim();
        // Codes shorter than four characters after trimming are rejected locally and cleared, e.g.
        // " 12 " becomes "12", length 2, so no request is sent.
        if (!isValidCode(code)) {
            onFieldError(et_code.getET(), true);
            return;
        }

        SetEmailActivity.emailVaildCode(classGuid, email, code, new HttpUtils.OnHttpResultListener() {
            @Override
            public void onSuccess(int serverCode, Object obj, int what) {
                EventBusUtils.post(new CommonEventBean(CommonEventBean.NEED_LOAD_USER));
                finishFragment();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, int what) {
                // A server rejection keeps the typed code so the user can correct it rather than
                // retype it.
                onFieldError(et_code.getET(), false);
            }
        });


    }

    private boolean isValidCode(String code) {
        return code != null && code.length() >= 4;
    }

    private void onFieldError(EditText editText, boolean clear) {
        // Without a parent activity there is no vibrator service, so the whole error feedback is
        // skipped, including the shake.
        if (getParentActivity() == null) {
            return;
        }

        Vibrator v = (Vibrator) getParentActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            v.vibrate(200);
        }
        if (clear) {
            editText.setText("");
        }
        AndroidUtilities.shakeView(editText, 2, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_email;
    }


    @Override
    public boolean whiteBG() {
        return true;
    }


}
