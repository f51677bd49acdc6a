/*
 * Shows an about screen with rows for support, FAQ, privacy policy and version. An invite-code row
 * appears once the server returns a code, and a debug row appears when logging is on. When logs
 * are off, a hidden gesture turns them on: tap the title ten times, then tap the page body ten
 * times. Logging is then enabled globally, saved to preferences, and the list is rebuilt. The
 * invite code is requested each time the view is created, and the reply rebuilds the rows.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.findmate.mu.R;

import im.app.utils.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.BuildVars;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.browser.Browser;
import org.telegram.newchange.bean.InviteCodeInfo;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.newchange.ui.dialog.LoadingDialogUtils;
import org.telegram.newchange.utils.ClipboardUtils;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.LaunchActivity;

public class AboutAppActivity extends BaseListViewActivity{

    /**
     * Row tags, matched in doOnItemClickListener; each must be distinct.
     */
    private int askRow = 1;
    private int questionRow = 2;
    private int privateRow = 3;
    private int versionRow = 4;
    private int logEnableRow = 5;
    private int inviteRow = 6;
    private int titleClickCount;
    private int pageClickCount;
    private boolean isLogOpened;
    InviteCodeInfo inviteCodeInfo;


    @Override
    public View createView(Context context) {
        addBack();
        setBarTitle(LocaleController.getString("gy_wink", R.string.gy_wink));
        // Seeded from the global flag. When logs are already on, no gesture listeners are set up
        // and getList shows the debug row right away.
        isLogOpened = BuildVars.LOGS_ENABLED;
        View view = super.createView(context);
        // Counters restart each time the view is built, so an unfinished gesture is not carried
        // over.
        titleClickCount = 0;
        pageClickCount = 0;
        if (!isLogOpened) {
            actionBar.getTitleTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count stops at 10, and only the tenth tap vibrates to signal that the
                    // first stage is done. A vibration error is ignored so the tap still counts.
                    if (titleClickCount < 10) {
                        titleClickCount++;
                        if (titleClickCount == 10) {
                            try {
                                Vibrator v = (Vibrator) getParentActivity().getSystemService(Context.VIBRATOR_SERVICE);
                                if (v != null) {
                                    v.vibrate(200);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Page taps are counted only after the title stage is complete.
                    if (titleClickCount >= 10) {
                        if (pageClickCount < 10) {
                            pageClickCount++;
                            if (titleClickCount >= 10 && pageClickCount >= 10) {
                                try {
                                    Vibrator vibrator = (Vibrator) getParentActivity().getSystemService(Context.VIBRATOR_SERVICE);
                                    if (vibrator != null) {
                                        vibrator.vibrate(200);
                                    }
                                } catch (Exception e) {

                                }
                                // Sets the flag for the whole app and saves it with a synchronous
                                // commit under logsEnabled. changeList then rebuilds the list so
                                // the debug row appears. Because pageClickCount stays at 10, later
                                // taps do nothing.
                                BuildVars.LOGS_ENABLED = true;
                                isLogOpened = true;
                                ApplicationLoader.applicationContext.getSharedPreferences("systemConfig", Context.MODE_PRIVATE).edit().putBoolean("logsEnabled", BuildVars.LOGS_ENABLED).commit();
                                changeList();
                            }
                        }
                    }


                }
            });
        }
        getInviteCode();
        return view;
    }

    @Override
    public List<Item> getList() {
        List<Item> list = new ArrayList<>();
        list.add(Item.getDiver());
        list.add(new Item(2, LocaleController.getString("AskAQuestion", R.string.AskAQuestion), askRow,true));
        list.add(new Item(2, LocaleController.getString("wink_common_problem", R.string.wink_common_problem), questionRow,true));
        list.add(new Item(2, LocaleController.getString("PrivacyPolicy", R.string.PrivacyPolicy), privateRow,false));
        list.add(Item.getDiver());
        list.add(new Item(2, LocaleController.getString("version", R.string.version)+ AppUtils.getVersionName(getParentActivity()), LocaleController.getString("ertetgrty", R.string.ertetgrty), versionRow,false));
        // Shown only after getInviteCode has stored info with a non-empty code.
        if (inviteCodeInfo != null && !TextUtils.isEmpty(inviteCodeInfo.getInvite_code())){
            list.add(Item.getDiver());
            list.add(new Item(2, LocaleController.getString("invite_code_title", R.string.invite_code_title), inviteRow,false));
        }
        if (isLogOpened) {
            list.add(Item.getDiver());
            list.add(new Item(2, LocaleController.getString("SettingsDebug", R.string.SettingsDebug), logEnableRow,false));
        }
        return list;
    }

    @Override
    public void doOnItemClickListener(View view, int position) {
        // Rows are found by tag rather than by position, because dividers and optional rows shift
        // the positions.
        int tag = mBaselist.get(position).tag;
        if (tag == askRow) {
            showDialog(AlertsCreator.createSupportAlert(this));
        } else if (tag == questionRow) {
            Browser.openUrl(getParentActivity(), LocaleController.getString("TelegramFaqUrl", R.string.TelegramFaqUrl), false, false, LocaleController.getString("TelegramFAQ", R.string.TelegramFAQ));
        } else if (tag == privateRow) {
            Browser.openUrl(getParentActivity(), LocaleController.getString("PrivacyPolicyUrl", R.string.PrivacyPolicyUrl), false, false, LocaleController.getString("PrivacyPolicy", R.string.PrivacyPolicy));
        } else if (tag == versionRow) {
            ((LaunchActivity)getParentActivity()).abcioprt(true, true);
        } else if (tag == logEnableRow) {
            TestActivity.toTestActivity(this);
        }else if (tag == inviteRow){
            if (inviteCodeInfo == null){
                return;
            }
            // Three blank-line-separated parts: the code, its total allowed uses, and how many
            // have been used.
            String content = LocaleController.formatString("invite_code_content", R.string.invite_code_content, inviteCodeInfo.getInvite_code()) +"\n\n"
                    +LocaleController.formatString("invite_code_can", R.string.invite_code_can, inviteCodeInfo.getAll_times())+"\n\n"
                    +LocaleController.formatString("invite_code_already", R.string.invite_code_already, inviteCodeInfo.getUse_times());
            new LoadingDialogUtils(getParentActivity())
                    .title(LocaleController.getString("invite_code_title", R.string.invite_code_title))
                    .message(content)
                    .confirmStr(LocaleController.getString("Copy", R.string.Copy))
                    .listener(new LoadingDialogUtils.OnClickListener(){
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            // The code is copied only when the user confirms the dialog.
                            ClipboardUtils.copy(getParentActivity(), inviteCodeInfo.getInvite_code());
                        }
                    })
                    .show();
        }
    }

    private void getInviteCode() {
        HttpUtils.request(new TLRPCNew.TL_NewApiObject(3005), String.class, classGuid, new HttpUtils.OnHttpResultListener<String>() {

            @Override
            public void onSuccess(int tag, String result, int errCode) {
                // The JSON reply becomes inviteCodeInfo before updateRowsIds is called, so getList
                // can see the code. On failure the field stays null and no invite row is shown.
                inviteCodeInfo = JSON.parseObject(result, InviteCodeInfo.class);
                updateRowsIds();
            }

            @Override
            public void onFailure(int tag, String msg, int errCode) {

            }
        });
    }

}
