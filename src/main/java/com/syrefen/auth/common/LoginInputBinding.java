/*
 * Groups a login input's prefix text view, edit field and layout with a PhoneAutofillListener. On
 * API 26 and above, the constructor installs an AutofillHandler built from this binding and 0.
 * observeValues builds an H_2 over the change flows of the input and prefix, with
 * AuthPhoneInputControllerValue1 as its third argument.
 */
package com.syrefen.auth.common;

import android.os.Build;
import android.widget.TextView;

import com.syrefen.auth.common.logininput.PhoneAutofillListener;
import android.telephony.PhoneNumberFormattingTextWatcher;
import com.syrefen.view.AnimationsKt;
import com.syrefen.widget.TextInputEditText;
import com.syrefen.widget.TextInputLayout;

import kotlinx.coroutines.flow.H_2;

public final class LoginInputBinding {
    /**
     * Not final and never set in this class, so it stays null until assigned from outside.
     */
    public PhoneNumberFormattingTextWatcher formattingWatcher;
    public final TextView prefixView;
    public final TextInputEditText inputField;

    public final TextInputLayout inputLayout;

    public final PhoneAutofillListener inputController;

    public LoginInputBinding(TextView textView, TextInputEditText textInputEditText, TextInputLayout textInputLayout, PhoneAutofillListener phoneAutofillListener) {
        this.prefixView = textView;
        this.inputField = textInputEditText;
        this.inputLayout = textInputLayout;
        this.inputController = phoneAutofillListener;

        // View autofill arrived in Android API 26, so older devices get no handler.
        if (Build.VERSION.SDK_INT >= 26) {
            textInputEditText.setOnAutofill(new AutofillHandler(this, 0));
        }
    }

    // Combines the input text with the prefix view text.
    public final H_2<CharSequence, CharSequence, String> observeValues() {
        // A new H_2 and new change flows are created on every call.
        return new H_2(AnimationsKt.textChangesFlow(this.inputField), AnimationsKt.textChangesFlow(this.prefixView), new AuthPhoneInputControllerValue1());
    }

}
