/*
 * Checks phone numbers with libphonenumber and holds two regexes for phone-like text.
 */
package com.syrefen.auth.common;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import kotlin.text.Regex;

public abstract class PhoneNumberValidator {

    /**
     * Matches one or more spaces, parentheses, hyphens, plus signs and digits. For example, "+1
     * (555) 010-0000" matches, but "abc" and an empty string do not.
     */
    public static final Regex PHONE_PATTERN = new Regex("^[ ()\\-+\\d]+$");

    /**
     * Matches any single character other than a digit or plus. Replacing each match in "+1 (555)
     * 010" with nothing leaves "+1555010".
     */
    public static final Regex NON_DIGIT_PATTERN = new Regex("[^\\d+]");

    public static final boolean isValidPhone(CharSequence phoneNumber) {
        if (phoneNumber == null) {
            return false;
        }

        try {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            // With a null default region, only numbers written with a leading + and country code
            // can parse. Others throw NumberParseException and yield false.
            return phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(phoneNumber, null));
        } catch (NumberParseException e) {
            return false;
        }
    }
}
