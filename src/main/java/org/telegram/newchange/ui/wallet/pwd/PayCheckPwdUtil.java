/*
 * Gates wallet payment actions on whether the account has a wallet password. Both entry points ask
 * WalletPresenter to refresh the password state, then read two flags left on the fragment's
 * MessagesController: hasPwdReqed, meaning the state has been fetched, and hasPwd. check only
 * prompts the user to set a password when none exists. check2 also opens the password-entry dialog
 * when a password exists and hands the typed password to the caller.
 */
package org.telegram.newchange.ui.wallet.pwd;

import org.telegram.newchange.ui.dialog.LoadingDialogUtils;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.ui.wallet.WalletPresenter;
import org.telegram.newchange.ui.wallet.pwd.sms.GetCodeActivity;
import org.telegram.ui.ActionBar.BaseFragment;

public class PayCheckPwdUtil {
    public static void check(BaseFragment baseFragment){
        WalletPresenter.toCheckPwd(baseFragment, new WalletPresenter.OnCheckPwdListener() {
            @Override
            public void onFinish() {
                // The callback can arrive after the user has left the screen, so nothing is shown
                // on a finished or finishing fragment.
                if(!baseFragment.isFinished() && !baseFragment.isFinishing()) {
                    if (baseFragment.getMessagesController().hasPwdReqed && !baseFragment.getMessagesController().hasPwd) {
                        WalletApi.showSetPwdDialog(baseFragment.getBaseFragment());
                    }
                }
            }
        });
    }

    public static void check2(BaseFragment baseFragment, OnOkListener onOkListener){
        // When the state was already fetched, the cached flags decide at once and no request or
        // loading dialog is made; otherwise the request runs first and the same decision is taken
        // in its callback.
        if(!baseFragment.getMessagesController().hasPwdReqed){
            LoadingDialogUtils.show(baseFragment.getParentActivity());
            WalletPresenter.toCheckPwd(baseFragment, new WalletPresenter.OnCheckPwdListener() {
                @Override
                public void onFinish() {
                    if(!baseFragment.isFinished() && !baseFragment.isFinishing()) {
                        LoadingDialogUtils.dismissDialog_ios();
                        // Neither branch runs if the request ended without setting hasPwdReqed, so
                        // the user only sees the loading dialog close.
                        if (baseFragment.getMessagesController().hasPwdReqed && !baseFragment.getMessagesController().hasPwd) {
                            WalletApi.showSetPwdDialog(baseFragment);
                        }else if(baseFragment.getMessagesController().hasPwdReqed && baseFragment.getMessagesController().hasPwd){
                            toWithDraw(baseFragment,onOkListener);
                        }
                    }
                }
            });
        }else if(baseFragment.getMessagesController().hasPwd){
            toWithDraw(baseFragment,onOkListener);
        }else{
            WalletApi.showSetPwdDialog(baseFragment);
        }
    }
    public static void toWithDraw(BaseFragment baseFragment, OnOkListener onOkListener){
        // The entered password goes only to onOkListener, and a null listener means it is dropped;
        // the forget link presents GetCodeActivity on top of this fragment.
        PayDialogUtil.withdraw(baseFragment.getContext(), new PayDialogUtil.OnActionListener() {
            @Override
            public void onClick(String pwd) {
                if(onOkListener!=null)
                    onOkListener.ok(pwd);
            }
            @Override
            public void onClickForget() {
                baseFragment.presentFragment(new GetCodeActivity(1));
            }
        });
    }

    public interface OnOkListener{
        void ok(String pwd);
    }
}
