/*
 * Runs a reverse SMS check: the server issues a code and one or two target numbers, the user texts
 * that code from their own phone, and then confirms. The static doCustom asks for the code,
 * unpacks the reply from JSON and pushes a SendSmsActivity. initView shows the values, initEvent
 * wires the send, copy and confirm buttons, and confirm sends the check for the chosen action.
 * Action 0 signs in through a LoginActivity, action 1 changes the account's phone and action 2
 * checks a wallet code. For action 0, fragmentPre must be the LoginActivity that called doCustom,
 * because both doCustom and confirm cast it to that type.
 */
package org.telegram.newchange.ui.sendsms;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.findmate.mu.R;

import java.util.ArrayList;

import org.telegram.PhoneFormat.PhoneFormat;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.BuildVars;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.newchange.ApplicationLoaderNew;
import org.telegram.newchange.messanger.ErrorMsgCanShow;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.messanger.MessagesControllerNew;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.ui.dialog.LoadingDialogUtils;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.ui.wallet.pwd.WalletPwdActivity;
import org.telegram.newchange.utils.ClipboardUtils;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.newchange.utils.ToastUtils;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChangePhoneActivity;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.LoginActivity;
import org.telegram.ui.TwoStepVerificationActivity;

/**
 * Keeps the values from a single code request. action selects both the request that confirm sends
 * and the type that fragmentPre is cast to.
 */
public class SendSmsActivity extends BaseFragment {
    /**
     * Text the user must put in the SMS body, and the value confirm sends back to the server.
     */
    private final String code;
    /**
     * Token from the same reply as code; confirm sends it alongside code.
     */
    private final String code_hash;
    /**
     * The user's own number. initView puts '+' in front of it for display, so it is expected
     * without a leading plus.
     */
    private final String phone;
    /**
     * First destination number. tv_send addresses the SMS to it and iv_copy_phone copies it.
     */
    private String send_phone_number;
    /**
     * Second destination number, with its own send and copy buttons. Both buttons send the same
     * code.
     */
    private String send_phone_number2;
    private int action;
    private boolean newAccount;

    /**
     * The screen that opened this one. confirm reports errors through it and, on success, closes
     * it or removes it from the stack.
     */
    BaseFragment fragmentPre;
    private int code_type;

    /**
     * Convenience constructor that passes newAccount as false. doCustom uses it for actions 1 and
     * 2.
     */
    public SendSmsActivity(BaseFragment fragmentPre, int action, int account, String phone, String send_phone_number, String send_phone_number2, String code, String code_hash, int code_type) {
        this(false, fragmentPre, action, account, phone, send_phone_number, send_phone_number2, code, code_hash, code_type);
    }

    public SendSmsActivity(boolean newAccount, BaseFragment fragmentPre, int action, int account, String phone, String send_phone_number, String send_phone_number2, String code, String code_hash, int code_type) {
        this.newAccount = newAccount;
        this.action = action;
        this.send_phone_number = send_phone_number;
        this.send_phone_number2 = send_phone_number2;
        this.code = code;
        this.code_hash = code_hash;
        this.phone = phone;
        this.code_type = code_type;
        // Sets the inherited account index, so the ConnectionsManager, UserConfig and storage
        // calls in confirm use the same account that requested the code.
        this.currentAccount = account;
        this.fragmentPre = fragmentPre;
    }


    private TextView tv_code;
    private TextView tv_phone;
    private TextView tv_send;
    private ImageView iv_copy_phone, iv_copy_code, iv_copy_phone2;
    private TextView tv_phone2;
    private TextView tv_send2;
    private TextView tv_confirm;
    private TextView tv_myphone;

    @Override
    protected void initView(View view) {
        super.initView(view);
        setBarTitle(LocaleController.getString("send_sms_title", R.string.send_sms_title));

        tv_code = view.findViewById(R.id.tv_code);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_send = view.findViewById(R.id.tv_send);
        iv_copy_phone = view.findViewById(R.id.iv_copy_phone);
        tv_phone2 = view.findViewById(R.id.tv_phone2);
        tv_send2 = view.findViewById(R.id.tv_send2);
        iv_copy_phone2 = view.findViewById(R.id.iv_copy_phone2);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        iv_copy_code = view.findViewById(R.id.iv_copy_code);
        tv_myphone = view.findViewById(R.id.tv_myphone);

        // Formats the user's number with '+' so it reads as an international number.
        tv_myphone.setText(PhoneFormat.getInstance().format("+" + phone));

        tv_code.setText(code);
        tv_phone.setText(send_phone_number);
        tv_phone2.setText(send_phone_number2);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        tv_send.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                try {
                    // An "smsto:" URI with ACTION_SENDTO opens an SMS app addressed to the number,
                    // with the code prefilled through the "sms_body" extra. If no app handles the
                    // intent, startActivity throws and the catch shows the no_sms_app toast.
                    Uri uri = Uri.parse("smsto:" + send_phone_number);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra("sms_body", code);
                    getParentActivity().startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(getContext(), LocaleController.getString("no_sms_app", R.string.no_sms_app));
                }

            }
        });
        tv_send2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                try {
                    // Same as the first button, but addressed to the second number. The body is
                    // still the same code.
                    Uri uri = Uri.parse("smsto:" + send_phone_number2);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra("sms_body", code);
                    getParentActivity().startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(getContext(), LocaleController.getString("no_sms_app", R.string.no_sms_app));
                }
            }
        });
        tv_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The loading dialog opens before the request. For actions 0 to 2, the request
                // callbacks in confirm close it with dismissDialog_ios.
                LoadingDialogUtils.show(getContext());
                confirm();
            }
        });

        iv_copy_code.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Copying lets the user paste the code by hand when the prefilled SMS body is not
                // used.
                ClipboardUtils.copy(getContext(), code);
            }
        });
        iv_copy_phone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ClipboardUtils.copy(getContext(), send_phone_number);
            }
        });
        iv_copy_phone2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ClipboardUtils.copy(getContext(), send_phone_number2);
            }
        });
    }

    /**
     * Sends the confirmation for the current action. The ConnectionsManager callbacks for actions
     * 0 and 1 move to the UI thread through runOnUIThread before they touch views or fragments.
     */
    private void confirm() {
        if (action == 0) {
            // The cast holds only because doCustom passes its LoginActivity parent as fragmentPre
            // when action is 0.
            LoginActivity fragment = ((LoginActivity) fragmentPre);
            TLRPC.TL_auth_signIn req = new TLRPC.TL_auth_signIn();
            // The plain number is used here, not the getPhone JSON that doCustom sends with
            // sendCode.
            req.phone_number = this.phone;
            // the code is sent as a JSON payload together with the locally logged-in user ids
            JSONObject params = new JSONObject();
            params.put("phone_code", code);
            params.put("user_ids", MessagesControllerNew.getLoginIds());
            // phone_code carries a JSON string with the keys phone_code and user_ids, not the bare
            // code. The same string goes into the sign-up and password bundles below.
            req.phone_code = JSON.toJSONString(params);
            req.phone_code_hash = code_hash;

            ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
                // A null result from checkLoginResult is treated as success. Otherwise the
                // returned error drives the branches below.
                TLRPC.TL_error errorR = ApplicationLoaderNew.checkLoginResult(currentAccount, error, response);
                LoadingDialogUtils.dismissDialog_ios();
                if (errorR == null) {

                    // This screen closes first. The 500 ms delay then lets LoginActivity come back
                    // to the top before it changes page or completes the login.
                    finishFragment();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If the account does not exist yet, the flow goes to sign-up page 5.
                            // The bundle holds the number, the hash and the JSON phone_code, so
                            // that step reuses the same payload.
                            if (response instanceof TLRPC.TL_auth_authorizationSignUpRequired) {
                                TLRPC.TL_auth_authorizationSignUpRequired authorization = (TLRPC.TL_auth_authorizationSignUpRequired) response;
                                Bundle bundle = new Bundle();
                                bundle.putString("phoneFormated", phone);
                                bundle.putString("phoneHash", code_hash);
                                bundle.putString("code", req.phone_code);
                                fragment.setPage(5, true, bundle, false);
                            } else {
                                // Any other successful response is handled as a finished
                                // authorization.
                                fragment.onAuthSuccess((TLRPC.TL_auth_authorization) response);
                            }
                        }
                    }, 500);
                } else {
                    // Errors that cannotShow marks are dropped without an alert. The loading
                    // dialog is already closed at this point.
                    if (ErrorMsgCanShow.cannotShow(errorR)) {
                        return;
                    }
                    // Two-step password case: the password settings are fetched first, so that
                    // page 6 gets the values it needs.
                    if (errorR.text.contains("SESSION_PASSWORD_NEEDED")) {
                        TLRPC.TL_account_getPassword req2 = new TLRPC.TL_account_getPassword();
                        ConnectionsManager.getInstance(currentAccount).sendRequest(req2, (response2, error2) -> AndroidUtilities.runOnUIThread(() -> {
                            if (error2 == null) {
                                TLRPC.TL_account_password password = (TLRPC.TL_account_password) response2;
                                // If this password setup cannot be handled, an update alert
                                // appears and the flow stays on this screen.
                                if (!TwoStepVerificationActivity.canHandleCurrentPassword(password, true)) {
                                    AlertsCreator.showUpdateAppAlert(getParentActivity(), LocaleController.getString("UpdateAppAlert", R.string.UpdateAppAlert), true);
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                // The SRP fields and passwordType 1 are added only for this
                                // algorithm. The byte arrays are hex-encoded because the Bundle
                                // stores them as strings.
                                if (password.current_algo instanceof TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow) {
                                    TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow algo = (TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow) password.current_algo;
                                    bundle.putString("current_salt1", Utilities.bytesToHex(algo.salt1));
                                    bundle.putString("current_salt2", Utilities.bytesToHex(algo.salt2));
                                    bundle.putString("current_p", Utilities.bytesToHex(algo.p));
                                    bundle.putInt("current_g", algo.g);
                                    bundle.putString("current_srp_B", Utilities.bytesToHex(password.srp_B));
                                    bundle.putLong("current_srp_id", password.srp_id);
                                    bundle.putInt("passwordType", 1);
                                }
                                // A null hint or null unconfirmed-email pattern becomes an empty
                                // string.
                                bundle.putString("hint", password.hint != null ? password.hint : "");
                                bundle.putString("email_unconfirmed_pattern", password.email_unconfirmed_pattern != null ? password.email_unconfirmed_pattern : "");
                                bundle.putString("phoneFormated", phone);
                                bundle.putString("phoneHash", code_hash);
                                bundle.putString("code", req.phone_code);
                                bundle.putInt("has_recovery", password.has_recovery ? 1 : 0);
                                // As on the sign-up path, this screen closes so the password page shows.
                                finishFragment();
                                fragment.setPage(6, true, bundle, false);
                            } else {
                                fragment.needShowAlert(LocaleController.getString("AppName", R.string.AppName), error2.text);
                            }
                        }), ConnectionsManager.RequestFlagFailOnServerErrors | ConnectionsManager.RequestFlagWithoutLogin);
                    } else if (errorR.text.contains("PHONE_NUMBER_INVALID")) {
                        fragment.needShowAlert(LocaleController.getString("AppName", R.string.AppName), LocaleController.getString("InvalidPhoneNumber", R.string.InvalidPhoneNumber));
                    } else if (errorR.text.contains("PHONE_CODE_EMPTY") || errorR.text.contains("PHONE_CODE_INVALID")) {
                        fragment.needShowAlert(LocaleController.getString("AppName", R.string.AppName), LocaleController.getString("send_sms_tips", R.string.send_sms_tips));
                    } else if (errorR.text.contains("PHONE_CODE_EXPIRED")) {
                        // An expired code sends LoginActivity back to page 0 before the alert, so
                        // the user can request a new code.
                        fragment.setPage(0, true, null, true);
                        fragment.needShowAlert(LocaleController.getString("AppName", R.string.AppName), LocaleController.getString("CodeExpired", R.string.CodeExpired));
                    } else if (errorR.text.startsWith("FLOOD_WAIT")) {
                        fragment.needShowAlert(LocaleController.getString("AppName", R.string.AppName), LocaleController.getString("FloodWait", R.string.FloodWait));
                    } else {
                        // Unmatched errors show the generic message followed by the raw server
                        // text.
                        fragment.needShowAlert(LocaleController.getString("AppName", R.string.AppName), LocaleController.getString("ErrorOccurred", R.string.ErrorOccurred) + "\n" + errorR.text);
                    }
                }
            }), ConnectionsManager.RequestFlagFailOnServerErrors | ConnectionsManager.RequestFlagWithoutLogin);

        } else if (action == 1) {
            // Unlike sign-in, the phone change sends the bare code instead of a JSON payload.
            TLRPC.TL_account_changePhone req = new TLRPC.TL_account_changePhone();
            req.phone_number = phone;
            req.phone_code = code;
            req.phone_code_hash = code_hash;
            ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
                LoadingDialogUtils.dismissDialog_ios();
                if (error == null) {
                    // On success the reply is the updated user. It is saved to UserConfig, written
                    // to storage and put into the in-memory cache, so every view reads the new
                    // number.
                    TLRPC.User user = (TLRPC.User) response;
                    UserConfig.getInstance(currentAccount).setCurrentUser(user);
                    UserConfig.getInstance(currentAccount).saveConfig(true);
                    ArrayList<TLRPC.User> users = new ArrayList<>();
                    users.add(user);
                    MessagesStorage.getInstance(currentAccount).putUsersAndChats(users, null, true, true);
                    MessagesController.getInstance(currentAccount).putUser(user, false);
                    // This screen closes now. After 500 ms the previous screen closes too, and
                    // mainUserInfoChanged tells listeners to refresh the profile.
                    finishFragment();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragmentPre.finishFragment();
                            NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.mainUserInfoChanged);
                        }
                    }, 500);
                } else {
                    if (error.text.contains("PHONE_CODE_EMPTY") || error.text.contains("PHONE_CODE_INVALID")) {
                        // Wrong or empty codes show an alert on fragmentPre, with the same hint
                        // text that the sign-in path uses.
                        needShowAlert(fragmentPre, LocaleController.getString("AppName", R.string.AppName), LocaleController.getString("send_sms_tips", R.string.send_sms_tips));
                    } else if (error.text.contains("PHONE_CODE_EXPIRED")) {
                        ((ChangePhoneActivity) fragmentPre).setPage(0, true, null, true);
                    } else {
                        // Any other error goes to the shared handler together with the request
                        // that failed.
                        AlertsCreator.processError(currentAccount, error, fragmentPre, req);
                    }
                }
            }), ConnectionsManager.RequestFlagFailOnServerErrors);
        } else if (action == 2) {
            // The wallet check goes over HttpUtils with the hash and code, not through
            // ConnectionsManager.
            WalletApi.checkCode(code_hash, code, new HttpUtils.OnHttpResultListener<String>() {
                @Override
                public void onSuccess(int statusCode, String s, int requestId) {
                    LoadingDialogUtils.dismissDialog_ios();
                    // fragmentPre leaves the stack, so going back from the next screen does not
                    // return to it.
                    fragmentPre.removeSelfFromStack();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After the delay, the wallet password screen replaces this one; the
                            // true argument removes this fragment.
                            presentFragment(new WalletPwdActivity(2), true);
                        }
                    }, 500);


                }

                @Override
                public void onFailure(int i, String s, int requestId) {
                    LoadingDialogUtils.dismissDialog_ios();
                    // On failure the message text from the HTTP layer appears as a toast, and the
                    // user stays on this screen.
                    ToastUtils.show(getContext(), s);
                }
            });
        }
    }

    @Override
    public boolean whiteBG() {
        // Returns true for the base fragment's whiteBG hook.
        return true;
    }


    /**
     * Wraps a number as JSON with the keys phone_code_type and phone. For example, getPhone(1,
     * "15550100") gives an object with phone_code_type 1 and phone "15550100". Every code request
     * in doCustom passes state 1.
     */
    public static String getPhone(int state, String phone) {
        JSONObject params = new JSONObject();
        params.put("phone_code_type", state);
        params.put("phone", phone);
        return JSON.toJSONString(params);
    }

    /**
     * Shorthand overload with code_type set to 1.
     */
    public static void doCustom(int action, BaseFragment parent, int currentAccount, String phone) {
        doCustom(action, parent, currentAccount, phone, 1);
    }

    /**
     * Shorthand overload with newAccount set to false.
     */
    public static void doCustom(int action, BaseFragment parent, int currentAccount, String phone, int code_type) {
        doCustom(false, action, parent, currentAccount, phone, code_type);
    }

    /**
     * Requests the code and destination numbers for the given action, then opens a SendSmsActivity
     * on top of parent. A loading dialog is shown on parent's activity, and the reply callbacks
     * close it.
     */
    public static void doCustom(boolean newAccount, int action, BaseFragment parent, int currentAccount, String phone, int code_type) {


        LoadingDialogUtils.show(parent.getParentActivity());
        if (action == 0) {
            // For action 0, parent must be a LoginActivity. It is cast here and reused in the
            // error branches.
            LoginActivity fragment = ((LoginActivity) parent);
            TLRPC.TL_auth_sendCode req = new TLRPC.TL_auth_sendCode();
            req.api_hash = BuildVars.APP_HASH;
            req.api_id = BuildVars.APP_ID;
            // phone_number carries the getPhone JSON, not a plain number.
            req.phone_number = getPhone(1, phone);
            req.settings = new TLRPC.TL_codeSettings();
            // allow_app_hash depends on Play Services being present. The "sms_hash" preference is
            // stored or removed to match it, and commit writes it synchronously.
            req.settings.allow_app_hash = ApplicationLoader.hasPlayServices;

            SharedPreferences preferences = ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Activity.MODE_PRIVATE);
            if (req.settings.allow_app_hash) {
                preferences.edit().putString("sms_hash", BuildVars.SMS_HASH).commit();
            } else {
                preferences.edit().remove("sms_hash").commit();
            }
            ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
                LoadingDialogUtils.dismissDialog_ios();
                if (error == null) {
                    TLRPC.TL_auth_sentCode auth_sentCode = (TLRPC.TL_auth_sentCode) response;
                    // the server packs the SMS details as JSON into phone_code_hash
                    JSONObject jsonObject = JSON.parseObject(auth_sentCode.phone_code_hash);
                    String code_hash = jsonObject.getString("code_hash");
                    String code = jsonObject.getString("code");
                    String sendPhone = jsonObject.getString("send_to_phone");
                    String phone2 = jsonObject.getString("send_to_phone2");
                    // newAccount is passed on only from this sign-in path. The other actions use
                    // the constructor that sets it to false.
                    parent.presentFragment(new SendSmsActivity(newAccount, parent, action, currentAccount, phone, sendPhone, phone2, code, code_hash, code_type));
                } else {
                    // An error with no text closes the dialog and shows nothing else.
                    if (error.text != null) {
                        if (error.text.contains("PHONE_NUMBER_INVALID")) {
                            fragment.needShowInvalidAlert(phone, false);
                        } else if (error.text.contains("PHONE_PASSWORD_FLOOD")) {
                            needShowAlert(parent, LocaleController.getString("AppName", R.string.AppName), LocaleController.getString("FloodWait", R.string.FloodWait));
                        } else if (error.text.contains("PHONE_NUMBER_FLOOD")) {
                            needShowAlert(parent, LocaleController.getString("AppName", R.string.AppName), LocaleController.getString("PhoneNumberFlood", R.string.PhoneNumberFlood));
                        } else if (error.text.contains("PHONE_NUMBER_BANNED")) {
                            fragment.needShowInvalidAlert(phone, true);
                        } else if (error.text.contains("PHONE_CODE_EMPTY") || error.text.contains("PHONE_CODE_INVALID")) {
                            needShowAlert(parent, LocaleController.getString("AppName", R.string.AppName), LocaleController.getString("InvalidCode", R.string.InvalidCode));
                        } else if (error.text.contains("PHONE_CODE_EXPIRED")) {
                            needShowAlert(parent, LocaleController.getString("AppName", R.string.AppName), LocaleController.getString("CodeExpired", R.string.CodeExpired));
                        } else if (error.text.startsWith("FLOOD_WAIT")) {
                            needShowAlert(parent, LocaleController.getString("AppName", R.string.AppName), LocaleController.getString("FloodWait", R.string.FloodWait));
                        } else if (error.code != -1000) {
                            needShowAlert(parent, LocaleController.getString("AppName", R.string.AppName), error.text);
                        }
                    }
                }
            }), ConnectionsManager.RequestFlagFailOnServerErrors | ConnectionsManager.RequestFlagWithoutLogin | ConnectionsManager.RequestFlagTryDifferentDc | ConnectionsManager.RequestFlagEnableUnauthorized);
        } else if (action == 1) {
            TLRPC.TL_account_sendChangePhoneCode req = new TLRPC.TL_account_sendChangePhoneCode();
            // As with sign-in, the number goes in as getPhone JSON, and the reply is unpacked the
            // same way.
            req.phone_number = getPhone(1, phone);
            req.settings = new TLRPC.TL_codeSettings();
            req.settings.allow_app_hash = ApplicationLoader.hasPlayServices;

            SharedPreferences preferences = ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Activity.MODE_PRIVATE);
            if (req.settings.allow_app_hash) {
                preferences.edit().putString("sms_hash", BuildVars.SMS_HASH).commit();
            } else {
                preferences.edit().remove("sms_hash").commit();
            }

            ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
                LoadingDialogUtils.dismissDialog_ios();
                if (error == null) {
                    TLRPC.TL_auth_sentCode auth_sentCode = (TLRPC.TL_auth_sentCode) response;
                    JSONObject jsonObject = JSON.parseObject(auth_sentCode.phone_code_hash);
                    String code_hash = jsonObject.getString("code_hash");
                    String code = jsonObject.getString("code");
                    String sendPhone = jsonObject.getString("send_to_phone");
                    String phone2 = jsonObject.getString("send_to_phone2");
                    parent.presentFragment(new SendSmsActivity(parent, action, currentAccount, phone, sendPhone, phone2, code, code_hash, code_type));
                } else {
                    // Errors are passed to the shared handler along with the request and the
                    // number.
                    AlertsCreator.processError(currentAccount, error, parent, req, phone);
                }
            }), ConnectionsManager.RequestFlagFailOnServerErrors);
        } else if (action == 2) {
            // The HTTP body holds code_type as well as the two fields that getPhone would set.
            JSONObject params = new JSONObject();
            params.put("code_type", code_type);
            params.put("phone_code_type", 1);
            params.put("phone", phone);
            // The parameters are wrapped in a TL_NewApiObject and sent through HttpUtils rather
            // than as a TLRPC request.
            TLRPCNew.TL_NewApiObject newApiObject = new TLRPCNew.TL_NewApiObject(3314, params);
            HttpUtils.OnHttpResultListener<String> stringOnHttpResultListener = new HttpUtils.OnHttpResultListener<String>() {
                @Override
                public void onSuccess(int statusCode, String response, int requestId) {
                    LoadingDialogUtils.dismissDialog_ios();
                    JSONObject jsonObject = JSON.parseObject(response);
                    // The screen opens only when the reply parses and contains a "data" object.
                    // Otherwise the dialog closes and nothing else happens.
                    if (jsonObject != null && jsonObject.getJSONObject("data") != null) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String code_hash = data.getString("code_hash");
                        String code = data.getString("code");
                        String sendPhone = data.getString("send_to_phone");
                        String phone2 = data.getString("send_to_phone2");
                        parent.presentFragment(new SendSmsActivity(parent, action, currentAccount, phone, sendPhone, phone2, code, code_hash, code_type));
                    }
                }

                @Override
                public void onFailure(int statusCode, String error, int requestId) {
                    // Failure only closes the loading dialog and shows no message.
                    LoadingDialogUtils.dismissDialog_ios();
                }
            };
            HttpUtils.request(newApiObject, String.class, stringOnHttpResultListener);
        }

    }

    /**
     * Shows a titled alert with a single OK button on the given fragment. Nothing is shown if the
     * text is null or the fragment has no parent activity.
     */
    private static void needShowAlert(BaseFragment fragment, String title, String text) {
        if (text == null || fragment.getParentActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), null);
        fragment.showDialog(builder.create());
    }


    @Override
    public int getLayoutId() {
        // The layout that supplies the view ids looked up in initView.
        return R.layout.activity_send_sms;
    }
}
