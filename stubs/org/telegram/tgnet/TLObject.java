package org.telegram.tgnet;

import java.io.Serializable;

/**
 * Host stand-in: base of every request, response and update object. Requests are handed in process to
 * the server replacement; each object crossing to or from it is copied by Java serialisation, as the
 * wire would copy it.
 */
public class TLObject implements Serializable {
}
