/*
 * Marker type implemented by PrivacyPolicyPresenter; it declares no methods.
 */
package com.syrefen.privacy.ui;

public interface PrivacyPolicyContract {

}
