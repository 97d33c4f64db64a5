/*
 * Two static helpers: one builds a DefaultLanguageSelector, honouring a defaults mask, and the
 * other tests whether a Uri belongs to the MediaStore provider.
 */
package app.util;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import com.syrefen.language.ui.DefaultLanguageSelector;
import com.syrefen.language.ui.LanguageUiHelper;
import com.mercdev.syrefen.ui.CancelListener;

import kotlin.jvm.functions.Function0;

public abstract class UiHelpers {

    // Default-argument form: bit 2 of the mask drops onSelectionCancelled, bit 4 makes login false.
    public static DefaultLanguageSelector newLanguageScreen(
        final LanguageUiHelper languageUiHelper,
        final Function0 onLocaleChanged,
        final CancelListener onSelectionCancelled,
        final boolean login,
        final int defaultsMask
    ) {
        // Only bits 2 and 4 are read: mask 6 gives a null listener and false, while mask 0 keeps
        // both passed values.
        final CancelListener cancelListener = (defaultsMask & 2) != 0 ? null : onSelectionCancelled;
        final boolean loginScreen = (defaultsMask & 4) != 0 ? false : login;
        return new DefaultLanguageSelector(onLocaleChanged, cancelListener, loginScreen);
    }

    public static boolean isMediaUri(final Uri uri) {
        // A null uri gives false, and scheme and authority must both match exactly, so a file Uri
        // or another provider's content Uri fails.
        return (uri != null)
            && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
            && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }
}
