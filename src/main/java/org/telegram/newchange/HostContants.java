/*
 * Resolves and rewrites the app's server hosts. The NS, DC and share URLs are cached in static
 * fields and loaded lazily from SPUtils by init, with built-in defaults. The setters write both
 * the cache and storage. Host checks compare against SUPPORT_HOST, and the rewrite helpers run
 * each IGNORE_HOST pattern through replaceAll, putting the invite-link host into .html URLs.
 */
package org.telegram.newchange;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;

import org.telegram.messenger.AccountInstance;
import org.telegram.newchange.utils.SPUtils;

public class HostContants {

    /**
     * Entries act as regular expressions for String.replaceAll; with none declared, the rewrite
     * loops leave their input unchanged.
     */
    private static final String[] IGNORE_HOST = new String[]{};
    private static final String[] SUPPORT_HOST = new String[]{"messenger.example"};

    public static String NS_URL;
    public static String DC_URL;
    public static String SHARE_URL;

    /**
     * Returns the invite link's host, or the default host when the link is empty or has no host.
     */
    private static String getInviteLink() {
        String inviteLink = AccountInstance.getInstance().getContactsController().inviteLink;
        String replaceHost = "messenger.example";
        if (!TextUtils.isEmpty(inviteLink)) {
            String host = Uri.parse(inviteLink).getHost();
            if (!TextUtils.isEmpty(host)) {
                for (String ignore : IGNORE_HOST) {
                    host = host.replaceAll(ignore, replaceHost);
                }
            } else {
                host = replaceHost;
            }
            return host;
        } else {
            return replaceHost;
        }
    }

    /**
     * Exact match against SUPPORT_HOST, so a subdomain does not count; isAppUrl below matches
     * substrings instead.
     */
    public static boolean isAppHost(String url) {
        if (url == null) return false;
        return Arrays.asList(SUPPORT_HOST).contains(url);
    }

    public static boolean isAppUrl(String url) {
        if (url == null) return false;
        for (String key : SUPPORT_HOST) {
            if (url.contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the lowercased host is exactly a supported host and the rewritten URL text
     * contains ".html".
     */
    public static boolean isAppFAQorPRI(Uri uri) {
        if (uri == null) {
            return false;
        } else {
            String url = uri.toString();
            url = replaceHost(url);
            String host = uri.getHost();
            host = (host == null ? "" : host.toLowerCase());

            return isAppHost(host) && url.contains(".html");
        }
    }

    public static String replaceHost(String url) {
        // Empty text, and text containing the no-reply mail address, pass through untouched.
        return TextUtils.isEmpty(url) || url.contains("noreply@messenger.example") ? url : ignoreHost(url);
    }

    private static String ignoreHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (String ignore : IGNORE_HOST) {
                if (url.contains(".html")) {
                    url = url.replaceAll(ignore, getInviteLink());
                } else {
                    url = url.replaceAll(ignore, "messenger.example");
                }
            }
        }
        return url;
    }

    public static String replaceString(String text) {
        return replaceHost(text);
    }

    /**
     * Loads all three values from storage when the cache is empty; getDCUrl and
     * getShareUrlOnlyHost do the same.
     */
    public static String getNSUrl() {
        if (TextUtils.isEmpty(NS_URL)) {
            init();
        }
        return NS_URL;
    }

    public static String getDCUrl() {
        if (TextUtils.isEmpty(DC_URL)) {
            init();
        }
        return DC_URL;
    }

    /**
     * Reads storage directly with an empty default, so unlike getNSUrl it returns empty until a
     * value has been saved.
     */
    public static String getNSUrl2() {
        return SPUtils.getDatasString("pop_ns_url", "");
    }

    public static String getDCUrl2() {
        return SPUtils.getDatasString("pop_dc_url", "");
    }

    public static String getShareUrl() {
        return "https://" + getShareUrlOnlyHost();
    }

    public static String getShareUrlOnlyHost() {
        if (TextUtils.isEmpty(SHARE_URL)) {
            init();
        }
        // The rewritten host is written back, so the cache keeps the rewritten form.
        SHARE_URL = ignoreHost(SHARE_URL);
        return SHARE_URL;
    }

    /**
     * Overwrites all three cached values from storage; the defaults apply only to keys never
     * saved.
     */
    public static void init() {
        NS_URL = SPUtils.getDatasString("pop_ns_url", "ns.messenger.example");
        DC_URL = SPUtils.getDatasString("pop_dc_url", "dc.messenger.example");
        SHARE_URL = SPUtils.getDatasString("pop_share_url", "messenger.example");
    }

    /**
     * Updates the cache and storage together, so a later init reads the same value.
     */
    public static void setNsUrl(String nsUrl) {
        NS_URL = nsUrl;
        SPUtils.setDatas("pop_ns_url", nsUrl);
    }

    public static void setDcUrl(String dcUrl) {
        DC_URL = dcUrl;
        SPUtils.setDatas("pop_dc_url", dcUrl);
    }
}
