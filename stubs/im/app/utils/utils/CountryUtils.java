package im.app.utils.utils;

import android.content.Context;

import org.telegram.ui.CountrySelectActivity;

import java.util.ArrayList;
import java.util.List;

/** Small working replacement for the in-house utility library; only the members this project calls. */
public class CountryUtils {
    private static final String[][] DATA = {
            {"United States", "1", "US"},
            {"Russia", "7", "RU"},
            {"United Kingdom", "44", "GB"},
            {"Germany", "49", "DE"},
            {"China", "86", "CN"},
            {"India", "91", "IN"},
    };
    private static final List<CountrySelectActivity.Country> countries = new ArrayList<>();

    public static void read(Context context) {
        countries.clear();
        for (String[] d : DATA) {
            CountrySelectActivity.Country c = new CountrySelectActivity.Country();
            c.name = d[0];
            c.code = d[1];
            c.shortname = d[2];
            countries.add(c);
        }
    }

    public static CountrySelectActivity.Country getCountryByShortName(String shortname) {
        for (CountrySelectActivity.Country c : countries) {
            if (c.shortname.equalsIgnoreCase(shortname)) {
                return c;
            }
        }
        return null;
    }
}
