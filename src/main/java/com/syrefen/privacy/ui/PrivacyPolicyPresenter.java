/*
 * Presenter for the privacy policy screen that keeps the key, model and navigator it is given and
 * gets its coroutine scope from AppUtilsKt.createIoScope.
 */
package com.syrefen.privacy.ui;

import com.syrefen.AppUtilsKt;

import flow.o_2;

public final class PrivacyPolicyPresenter implements PrivacyPolicyContract {

    /**
     * Not set by the constructor, so it stays null until a view is assigned.
     */
    public PrivacyPolicyView policyView;
    public final o_2 key;
    public final PrivacyPolicyModel model;
    public final PrivacyPolicyNavigator navigator;
    public final kotlinx.coroutines.CoroutineScope scope;

    public PrivacyPolicyPresenter(o_2 key, PrivacyPolicyModel model, PrivacyPolicyNavigator navigator) {
        this.key = key;
        this.model = model;
        this.navigator = navigator;
        scope = AppUtilsKt.createIoScope();
    }

}
