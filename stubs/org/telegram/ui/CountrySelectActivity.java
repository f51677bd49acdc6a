/*
 * In this stub needPhoneCode is ignored and the delegate is never called, unlike Telegram's
 * country list.
 */
package org.telegram.ui;

/** Host stand-in: the country picker page. */
public class CountrySelectActivity extends HostPage {

    public static class Country {
        public String name;
        public String code;
        public String shortname;
    }

    public interface CountrySelectActivityDelegate {
        void didSelectCountry(String name, String shortname);
    }

    private CountrySelectActivityDelegate delegate;

    public CountrySelectActivity(boolean needPhoneCode) {
        super(null);
    }

    public void setCountrySelectActivityDelegate(CountrySelectActivityDelegate delegate) {
        this.delegate = delegate;
    }
}
