package com.syrefen.privacy.ui;

/**
 * Declares no members, so an implementer has nothing to provide.
 */
public interface PrivacyPolicyListener {

}
