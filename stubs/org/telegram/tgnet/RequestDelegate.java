package org.telegram.tgnet;

/** Host stand-in: the callback of ConnectionsManager.sendRequest. */
public interface RequestDelegate {
    void run(TLObject response, TLRPC.TL_error error);
}
