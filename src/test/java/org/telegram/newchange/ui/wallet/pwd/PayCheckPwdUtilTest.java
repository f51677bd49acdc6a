/*
 * Drives PayCheckPwdUtil.check2 against a withdrawal order. With no pay password set, it points to
 * Settings. It then rejects a wrong password and passes the right one to the signed request. After
 * repeated failures it locks, even for the right password, and Forgot? leads to GetCodeActivity.
 */
package org.telegram.newchange.ui.wallet.pwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.findmate.mu.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.messanger.HttpUtils;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.ui.wallet.pwd.sms.GetCodeActivity;
import org.telegram.ui.ActionBar.BaseFragment;

public class PayCheckPwdUtilTest extends AppTest {
    /**
     * Passwords whose signed request succeeded, in order.
     */
    private final List<String> paid = new ArrayList<>();
    /**
     * Order id set by the createOrder callback in the test, before any payment.
     */
    private String order;

    /** Pays as withdraw does: the pay-password dialog, then a signed request (3318) carrying the password. */
    private void pay(String pwd) {
        BaseFragment page = top();
        // check2 calls this with the entered password. On success the password is recorded; on
        // failure the error is shown on the page that started the payment.
        PayCheckPwdUtil.check2(page, p -> WalletApi.sendOrder(p, order, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int guid, String body, int state) {
                paid.add(p);
            }

            @Override
            public void onFailure(int guid, String error, int code) {
                WalletApi.showError(page, error);
            }
        }));
        idle();
        // A null password opens the dialog without typing, for steps that tap its other buttons.
        if (pwd != null) {
            ((EditText) dialog().findViewById(R.id.edit_underline)).setText(pwd);
            tap(dialog(), "Confirm");
        }
    }

    @Test
    public void checksTheEnteredPayPassword() {
        WalletApi.createOrder(20, "USDT", "TRON", "TQrZ9wBzXo3", 0, null, new HttpUtils.OnHttpResultListener<String>() {
            @Override
            public void onSuccess(int guid, String body, int state) {
                order = JSON.parseObject(body).getJSONObject("data").getString("order_id");
            }

            @Override
            public void onFailure(int guid, String error, int code) {
            }
        });
        idle();
        // No password is set yet, so the dialog offers Settings, where 135790 is then set.
        pay(null);
        tap(dialog(), "Settings");
        WalletPwdActivityTest.setPwd(activity, "135790");

        pay("135791");
        assertTrue(texts(dialog()).contains("Wrong payment password"));
        pay("135790");
        // Only the right password got through, and the wrong one added nothing.
        assertEquals(List.of("135790"), paid);
        // Five wrong tries in a row bring the lock. After it, even the right password gets the
        // same message.
        for (int i = 0; i < 5; i++) {
            pay("111111");
        }
        assertTrue(texts(dialog()).contains("Too many wrong attempts. Please try again later."));
        pay("135790");
        assertTrue(texts(dialog()).contains("Too many wrong attempts. Please try again later."));
        pay(null);
        tap(dialog(), "Forgot?");
        assertTrue(top() instanceof GetCodeActivity);
    }
}
