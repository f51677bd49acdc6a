/*
 * Collects a deposit amount and currency and hands them to the deposit screen. The currency button
 * opens the supported-currency picker and shows the chosen code as its label, and that label is
 * what gets sent later. The action bar's Next item reads the amount field. It passes a positive
 * amount on as type 2, together with the button's current text, to a new WalletInActivity.
 */
package org.telegram.newchange.ui.wallet.in;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.findmate.mu.R;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.wallet.WalletSupportBean;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

public class WalletIn2Activity extends BaseFragment {
    RoundLinearLayout ll_container;
    EditText et_num;
    RoundTextView tv_switch;
    @Override
    protected void initView(View v) {
        super.initView(v);
        setBarTitle(LocaleController.getString("wallet_paymode_title2",R.string.wallet_paymode_title2));


        ll_container = v.findViewById(R.id.ll_container);
        et_num = v.findViewById(R.id.et_num);
        tv_switch = v.findViewById(R.id.tv_switch);
        // The same amount filter as the withdraw form, so Next never parses a lone ".".
        et_num.setFilters(new InputFilter[]{WalletApi.getDecimalDigitsFilter(6)});


        ll_container.getDelegate().setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        et_num.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        tv_switch.getDelegate().setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        tv_switch.setTextColor(Theme.getColor("wallet_whiteText"));
        et_num.setHintTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));



        // The picker only changes the button's label; no other field holds the selected currency.
        tv_switch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                WalletApi.showSupport(getContext(), new WalletApi.OnItemClickListener() {
                    @Override
                    public void onItemClick(WalletSupportBean.DataDTO data) {
                        tv_switch.setText(data.getCurrency());
                    }
                });

            }
        });


        ActionBarMenu menu = actionBar.createMenu();
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the action bar's back button; 1 is the Next item added at the end of this
                // method.
                if (id == -1) {//返回
                    finishFragment();
                }else if (id ==1){
                    String temp = et_num.getText().toString().trim();
                    // An empty field does nothing and gives no feedback.
                    if (TextUtils.isEmpty(temp))return;
                    double num = Double.parseDouble(temp);
                    // Zero parses fine but is dropped here, so "0" or "0.00" silently keeps the
                    // user on the form.
                    if(num>0){
                        Bundle bundle = new Bundle();
                        // Type 2 makes WalletInActivity start with its address section hidden and
                        // request a payment QR for this amount instead.
                        bundle.putInt("type",2);
                        bundle.putDouble("amount",num);
                        bundle.putString("currency",tv_switch.getText().toString().trim());

                        // Passing true also closes this form, so going back from the deposit
                        // screen skips it.
                        presentFragment(new WalletInActivity(bundle),true);
                    }
                }
            }
        });
        // The id must stay 1 to match the branch in the click handler above.
        menu.addItem(1,LocaleController.getString("Next",R.string.Next));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_in2;
    }

    @Override
    public boolean whiteBG() {
        return true;
    }

}
