package com.syrefen.privacy.ui;

/**
 * What the privacy policy presenter shows on its view.
 */
public interface PrivacyPolicyListener {

    void setPage(PrivacyPolicyPage page);

    void setPages(java.util.List<PrivacyPolicyPage> pages);

    void setAcceptText(CharSequence text);

    void setButtonEnabled(boolean enabled);
}
