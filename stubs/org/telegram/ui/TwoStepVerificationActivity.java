package org.telegram.ui;

import org.telegram.tgnet.TLRPC;

/** Host stand-in: the cloud password screen; only the check of the password's algorithm. */
public class TwoStepVerificationActivity {
    public static boolean canHandleCurrentPassword(TLRPC.TL_account_password password, boolean login) {
        return password.current_algo == null || password.current_algo instanceof TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow;
    }
}
