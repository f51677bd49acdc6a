package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.findmate.mu.R;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.ui.sendsms.SendSmsActivity;

/** Host stand-in: the new number page of a phone change; Next hands the number to the project's SendSmsActivity. */
public class ChangePhoneActivity extends HostPage {
    public int currentViewNum;

    public ChangePhoneActivity() {
        super(null);
    }

    @Override
    public View createView(Context context) {
        super.createView(context);
        actionBar.setTitle(LocaleController.getString("NewNumber", R.string.NewNumber));
        EditText phone = addField(LocaleController.getString("NewNumber", R.string.NewNumber));
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        addText(LocaleController.getString("Next", R.string.Next),
                v -> SendSmsActivity.doCustom(1, this, currentAccount, phone.getText().toString().replaceAll("\\D", "")));
        return fragmentView;
    }

    /**
     * This stub only records the page number and ignores the animation flag, the parameters and
     * the back flag, where the messenger's page switches its visible step.
     */
    public void setPage(int page, boolean animated, Bundle params, boolean back) {
        currentViewNum = page;
    }
}
