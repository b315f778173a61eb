/*
 * Formats and checks US phone numbers, checks e-mail syntax with the platform pattern, and
 * URL-encodes strings. formatPhoneWithPrefix first tries normalizeUsPhone and falls back to raw
 * digits from stripNonDigits. isValidPhone accepts exactly what normalizeUsPhone accepts.
 */
package com.valnevex.zaka.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.net.URLEncoder;
import java.util.Locale;

public class PhoneUtils {

	public static String formatPhone(String phone) {
		return formatPhoneWithPrefix(phone, true);
	}
	
	/**
	 * E.g. "415-555-1234" normalizes to "14155551234", loses the leading 1 and becomes "(415)
	 * 555-1234", then "+1 (415) 555-1234". Input that fails to normalize keeps its raw digits,
	 * e.g. "12345" gives "(123) 45". Three or fewer digits stay unformatted, null or empty input
	 * returns null, and input with no digits returns "" with no prefix.
	 */
	public static String formatPhoneWithPrefix(String phone, boolean prefix) {
        String ret = null;
        if (!TextUtils.isEmpty(phone)) {
            ret = normalizeUsPhone(phone);
            if (TextUtils.isEmpty(ret)) {
                ret = stripNonDigits(phone);
            } else if (ret.startsWith("1")) {
                ret = ret.substring(1);
            }

            if (ret.length() >= 7) {
                ret = String.format(Locale.getDefault(), "(%s) %s-%s", ret.substring(0, 3), ret.substring(3, 6), ret.substring(6));
            } else if (ret.length() > 3) {
                ret = String.format(Locale.getDefault(), "(%s) %s", ret.substring(0, 3), ret.substring(3));
            }

		if (prefix && !TextUtils.isEmpty(ret)) {
                ret = "+1 " + ret;
		}
	}
	return ret;
}

	public static boolean isValidEmail(CharSequence target) {
		return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
	}

	/**
	 * Adds a leading 1 to anything not starting with 1, and to any 10-digit string, then accepts
	 * only 11 digits. E.g. "(415) 555-1234" gives "14155551234", while "5551234" gives "15551234"
	 * (8 digits) and so null.
	 */
	public static String normalizeUsPhone(String phone) {
        String ret = stripNonDigits(phone);
        if (TextUtils.isEmpty(ret)) {
            ret = null;
        } else {
            if (!ret.startsWith("1") || (ret.length() == 10)) {
                ret = "1" + ret;
            }
            if (ret.length() != 11) {
                ret = null;
            }
        }
        return ret;
    }

    public static String stripNonDigits(String s) {
        return TextUtils.isEmpty(s) ? "" : s.replaceAll("[^0-9]", "");
    }

    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(normalizeUsPhone(phone));
	}

    /**
     * Null or empty input, or any exception from the encoder, yields "".
     */
    public static String urlEncode(String url) {
        String ret = "";
		try {
            if (!TextUtils.isEmpty(url)) {
                ret = URLEncoder.encode(url, "UTF-8");
            }
        } catch (Exception e) {}
        return ret;
	}
}
