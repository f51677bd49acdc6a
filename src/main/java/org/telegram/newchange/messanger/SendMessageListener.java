package org.telegram.newchange.messanger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Told on the UI thread once a message send completes.
 */
public interface SendMessageListener {
    void onResult(TLObject response, TLRPC.TL_error error);
}
