package org.telegram.tgnet;

/**
 * Host stand-in: base of every request, response and update object. Requests are handed in process to
 * the server replacement, so nothing is serialised.
 */
public class TLObject {
}
