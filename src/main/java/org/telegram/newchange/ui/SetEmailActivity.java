/*
 * Collects an email address, checks its shape locally, asks the server to send a code to it and,
 * on success, replaces itself with VaildEmailCodeActivity, passing the address under "email". The
 * "edit" argument only switches the explanatory text between first-time and update wording. Static
 * helpers let other screens raise a one-time prompt to add an email, or an update prompt that
 * opens this screen in edit mode. Two further static helpers send the two email requests, send
 * code and check code, through HttpUtils.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.findmate.mu.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.ui.views.EditTextView;
import org.telegram.newchange.utils.SPUtils;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

public class SetEmailActivity extends BaseFragment {

    EditTextView et_email;
    TextView tv_title;
    /**
     * Kept as a field because it is reassigned while trimming, and the success callback must read
     * the final trimmed value.
     */
    private String email;
    /**
     * Read only in the Bundle constructor; the no-argument constructor leaves it false, which
     * gives the first-time wording.
     */
    private boolean edit;

    public SetEmailActivity() {
    }

    public SetEmailActivity(Bundle args) {
        super(args);
        if (args != null)
            edit = args.getBoolean("edit");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_email;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {

                // Id -1 is the back button and id 1 is the done item added below.
                if (id == -1) {
                    finishFragment();
                } else if (id == 1) {
                    onPressDone();
                }
            }
        });

        actionBar.createMenu()
                .addItemWithWidth(1, R.drawable.ic_done, AndroidUtilities.dp(56), LocaleController.getString("Done", R.string.Done));
        setBarTitle(LocaleController.getString("YourEmail", R.string.YourEmail));
        et_email = contentView.findViewById(R.id.et_email);
        tv_title = contentView.findViewById(R.id.tv_title);
        et_email.getET().setHint(LocaleController.getString("YourEmail", R.string.YourEmail));
        if (edit) {
            tv_title.setText(LocaleController.getString("setEmailUpdatenew", R.string.setEmailUpdatenew));
        } else {
            tv_title.setText(LocaleController.getString("PassportEmailInfo", R.string.PassportEmailInfo));
        }
        // Both the next and done keyboard actions submit, so the form can be sent from the
        // keyboard; any other action returns false and gets default handling.
        et_email.getET().setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_NEXT || i == EditorInfo.IME_ACTION_DONE) {
                onPressDone();
                return true;
            }
            return false;
        });

        // The keyboard is opened 300 ms later through a Handler on the current thread's looper,
        // not at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AndroidUtilities.showKeyboard(et_email.getET());
            }
        }, 300);
    }

    private void onPressDone() {
        email = et_email.getET().getText().toString();
        email = email.trim();

        // Input that fails the local check vibrates, shakes and clears the field, and no request
        // is sent.
        if (!isValidEmail(email)) {
            onFieldError(et_email.getET(), true);
            return;
        }
        // On a server failure the typed address stays in place (clear is false) so it can be
        // corrected; on success this screen is replaced, so back does not return to it.
        emailSendCode(classGuid, email, new HttpUtils.OnHttpResultListener() {
            @Override
            public void onSuccess(int index, Object obj, int resultCode) {
                Bundle bundle = new Bundle();
                bundle.putString("email", email);
                presentFragment(new VaildEmailCodeActivity(bundle), true);

            }

            @Override
            public void onFailure(int index, String obj, int resultCode) {
                onFieldError(et_email.getET(), false);
            }
        });
    }

    private boolean isValidEmail(String email) {
        if (email == null || email.length() < 3) {
            return false;
        }
        int dot = email.lastIndexOf('.');
        int dog = email.lastIndexOf('@');
        return dog >= 0 && dot >= dog;
    }

    /**
     * Does nothing if the fragment has no parent activity; otherwise it vibrates for 200 ms and
     * shakes the field, clearing the text only when asked.
     */
    private void onFieldError(EditText field, boolean clear) {
        if (getParentActivity() == null) {
            return;
        }
        Vibrator vibrator =  (Vibrator) getParentActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
        if (clear) {
            field.setText("");
        }
        AndroidUtilities.shakeView(field, 2, 0);
    }

    public static boolean showSetEmailDialog(BaseFragment baseFragment) {
        TLRPC.User user = baseFragment.getMessagesController().getUser(baseFragment.getUserConfig().getClientUserId());
        // The flag key includes the user id, so each account on the device gets this prompt at
        // most once.
        if (SPUtils.getDatasBoolean("has_showed_email_" + user.id)) {
            return false;
        }
        if (UserObject.hasEmail(user)) {
            return false;
        }
        // The flag is written before the dialog appears, so pressing Cancel still counts as shown.
        // The method returns true only on the call that actually shows the dialog.
        SPUtils.setDatas("has_showed_email_" + user.id, true);
        AlertDialog.Builder builder = new AlertDialog.Builder(baseFragment.getParentActivity());
        builder.setTitle(LocaleController.getString("setEmailForYou", R.string.setEmailForYou));
        builder.setMessage(LocaleController.getString("setEmailForYouInfo", R.string.setEmailForYouInfo));
        builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int w) {
                dialog.dismiss();
                baseFragment.presentFragment(new UserInfoActivity());

            }
        });
        builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
        AlertDialog dialog = builder.create();
        dialog.show();

        return true;
    }

    /**
     * Unlike showSetEmailDialog, no flag is checked, so every call shows the prompt.
     */
    public static void updateEmailDialog(BaseFragment baseFragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(baseFragment.getParentActivity());
        builder.setTitle(LocaleController.getString("setEmailUpdate", R.string.setEmailUpdate));
        builder.setMessage(LocaleController.getString("setEmailUpdateInfo", R.string.setEmailUpdateInfo));
        builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int w) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                // edit true selects the update wording in initView.
                bundle.putBoolean("edit", true);
                baseFragment.presentFragment(new SetEmailActivity(bundle));
            }
        });
        builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    //发送邮箱验证码
    public static void emailSendCode(int classGuid, String email, HttpUtils.OnHttpResultListener listener) {
        // Sends request code 3002 with the body {"email": email}; the reply is read as a String
        // and tied to classGuid.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("email", email);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3002, jsonObject), String.class, classGuid, listener);
    }

    /**
     * Same shape as emailSendCode, but with request code 3003 and an added "code" field.
     */
    public static void emailVaildCode(int classGuid, String email, String code, HttpUtils.OnHttpResultListener listener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("email", email);
        jsonObject.put("code", code);
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3003, jsonObject), String.class, classGuid, listener);
    }

    @Override
    public boolean whiteBG() {
        return true;
    }
}
