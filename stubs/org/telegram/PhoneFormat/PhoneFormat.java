package org.telegram.PhoneFormat;

/** Host stand-in: the phone number formatter; numbers are shown as given. */
public class PhoneFormat {
    private static final PhoneFormat instance = new PhoneFormat();

    public static PhoneFormat getInstance() {
        return instance;
    }

    public String format(String phone) {
        return phone;
    }
}
