/*
 * Returns true only for an error whose text is non-empty and accepted by VipApi.isNeedVip,
 * otherwise false.
 */
package org.telegram.newchange.messanger;

import org.telegram.newchange.ui.vip.VipApi;
import org.telegram.tgnet.TLRPC;

public class ErrorMsgCanShow {

    public static boolean cannotShow(TLRPC.TL_error tl_error) {
        if (tl_error!=null&&tl_error.text.length()>0){
            if (VipApi.isNeedVip(tl_error.text)){
               return true;
            }
        }
        return false;
    }
}
