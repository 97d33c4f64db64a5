/*
 * Reformats a phone-number text field in place as the user types, using libphonenumber's
 * as-you-type formatter for one region. onTextChanged records where the user's edit landed.
 * afterTextChanged strips non-digits from that range, prefixes the country code, re-feeds the
 * whole text through formatInput, then writes back the formatted national part and keeps the
 * cursor after the same digit. The selfChange flag marks the watcher's own edits, so the callbacks
 * they trigger return at once.
 */
package com.syrefen.ui.widget;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonemetadata$PhoneMetadata;

/**
 * A TextWatcher that formats phone numbers as the user enters them.
 */
public final class PhoneNumberFormattingWatcher implements TextWatcher {
    public final AsYouTypeFormatter formatter;
    /**
     * The region's calling code, e.g. "US" gives "+1"; an unknown region gives "+0", because the
     * library returns 0 for it.
     */
    public final String countryPrefix;
    public boolean selfChange = false;
    /**
     * Start and length of the text inserted by the last user edit, read by afterTextChanged.
     */
    public int selectionStart;
    public int changeCount;

    public PhoneNumberFormattingWatcher(String countryCode) {
        if (countryCode == null) {
            throw new IllegalArgumentException("countryCode cannot be null");
        }
        formatter = new AsYouTypeFormatter(countryCode);
        countryPrefix = "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryCode);
    }

    /**
     * Resets the formatter and feeds it every non-separator character of the input,
     * remembering the position of the character just before the cursor.
     */
    public final String formatInput(int len, String inputStr) {
        // Index of the character just before the cursor; the last non-separator at or before it
        // becomes the remembered position.
        int cursorIndex = len - 1;
        AsYouTypeFormatter formatter = this.formatter;
        String formatted = "";
        // Clears all formatter state, so the whole input is formatted from scratch instead of
        // being appended to the previous run.
        formatter.currentOutput = "";
        formatter.accruedInput.setLength(0);
        formatter.accruedInputWithoutFormatting.setLength(0);
        formatter.formattingTemplate.setLength(0);
        formatter.lastMatchPosition = 0;
        formatter.currentFormattingPattern = "";
        formatter.prefixBeforeNationalNumber.setLength(0);
        formatter.extractedNationalPrefix = "";
        formatter.nationalNumber.setLength(0);
        formatter.ableToFormat = true;
        formatter.inputHasFormatting = false;
        formatter.positionToRemember = 0;
        formatter.originalPosition = 0;
        formatter.isCompleteNumber = false;
        formatter.isExpectingCountryCallingCode = false;
        formatter.possibleFormats.clear();
        formatter.shouldAddSpaceAfterNationalPrefix = false;
        // A typed calling code can switch the formatter to another region's metadata; this
        // restores the default region's metadata, or the empty metadata if there is none.
        if (!formatter.currentMetadata.equals(formatter.defaultMetadata)) {
            String defaultCountry = formatter.defaultCountry;
            PhoneNumberUtil phoneUtil = formatter.phoneUtil;
            Phonemetadata$PhoneMetadata metadata = phoneUtil.getMetadataForRegion(phoneUtil.getRegionCodeForCountryCode(phoneUtil.getCountryCodeForRegion(defaultCountry)));
            formatter.currentMetadata = metadata == null ? AsYouTypeFormatter.EMPTY_METADATA : metadata;
        }
        int length = inputStr.length();
        char lastNonSeparator = '\0';
        boolean hasCursor = false;
        // Each non-separator is fed one step late, when the next one appears, so it can be flagged
        // if the cursor index was passed after it; in "+1 23" with cursorIndex 2 (the space), '1'
        // is fed with the flag.
        for (int index = 0; index < length; index++) {
            char charAt = inputStr.charAt(index);
            if (PhoneNumberUtils.isNonSeparator(charAt)) {
                if (lastNonSeparator != '\0') {
                    if (hasCursor) {
                        formatted = formatter.inputDigitWithOptionToRememberPosition(lastNonSeparator, true);
                        formatter.currentOutput = formatted;
                    } else {
                        formatted = formatter.inputDigitWithOptionToRememberPosition(lastNonSeparator, false);
                        formatter.currentOutput = formatted;
                    }
                    hasCursor = false;
                }
                lastNonSeparator = charAt;
            }
            if (index == cursorIndex) {
                hasCursor = true;
            }
        }
        if (lastNonSeparator != '\0') {
            if (hasCursor) {
                formatted = formatter.inputDigitWithOptionToRememberPosition(lastNonSeparator, true);
                formatter.currentOutput = formatted;
            } else {
                formatted = formatter.inputDigitWithOptionToRememberPosition(lastNonSeparator, false);
                formatter.currentOutput = formatted;
            }
        }
        return formatted;
    }

    @Override
    public final synchronized void afterTextChanged(Editable s) {
        if (selfChange) {
            return;
        }
        int start = selectionStart;
        // Keeps only the digits the user just inserted, so pasting "(555) 1" leaves "5551"; text
        // outside the edit is untouched.
        String digits = s.subSequence(start, changeCount + start).toString().replaceAll("[^\\d]", "");
        selfChange = true;
        int replaceStart = selectionStart;
        s.replace(replaceStart, changeCount + replaceStart, digits);
        selfChange = false;
        // Gives the formatter an international number, such as "+1 5551234".
        String withPrefix = countryPrefix + " " + s;
        // Prefix length, plus one for the space, plus the selection end; formatInput subtracts
        // one. With "+1" and selection end 3 it passes 6, and cursorIndex 5 is text index 2, the
        // character before the cursor.
        String formatted = formatInput(countryPrefix.length() + Selection.getSelectionEnd(s) + 1, withPrefix);
        String withoutPrefix = formatted.replace(countryPrefix, "").trim();
        AsYouTypeFormatter formatter = this.formatter;
        // Position of the remembered digit inside the formatted output.
        int rememberedPosition;
        // When the formatter has given up, its output is the raw input, so the original position
        // applies directly.
        if (!formatter.ableToFormat) {
            rememberedPosition = formatter.originalPosition;
        } else {
            rememberedPosition = 0;
            int inputIndex = 0;
            // Walks the formatted output and advances through the unformatted input only on
            // matching characters, until positionToRemember digits are passed; the result is the
            // output index just after the remembered digit.
            for (; inputIndex < formatter.positionToRemember && rememberedPosition < formatter.currentOutput.length(); rememberedPosition++) {
                if (formatter.accruedInputWithoutFormatting.charAt(inputIndex) == formatter.currentOutput.charAt(rememberedPosition)) {
                    inputIndex++;
                }
            }
        }
        // Shifts to the national part and drops one more for the space after the prefix, then
        // clamps to 0..length. For "+1 555-1234" with position 4, this gives 1, after the first
        // '5'.
        int cursor = rememberedPosition - countryPrefix.length();
        int selection = Math.max(Math.min(formatted.startsWith(countryPrefix + " ") ? cursor - 1 : cursor, withoutPrefix.length()), 0);
        selfChange = true;
        s.replace(0, s.length(), withoutPrefix);
        // Input filters can change what replace stores, so the cursor moves only when the field
        // holds exactly the formatted text.
        if (withoutPrefix.equals(s.toString())) {
            Selection.setSelection(s, selection);
        }
        selfChange = false;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Skipping its own edits keeps the recorded range as that of the user's last edit.
        if (selfChange) {
            return;
        }
        this.selectionStart = start;
        this.changeCount = count;
    }
}
