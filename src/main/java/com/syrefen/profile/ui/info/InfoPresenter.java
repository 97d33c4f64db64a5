/*
 * Presenter for the personal info screen that keeps the grouped flag, model and router it is given
 * and creates its own scope with AppUtilsKt.createIoScope at construction.
 */
package com.syrefen.profile.ui.info;

import com.syrefen.AppUtilsKt;
import kotlinx.coroutines.CoroutineScope;

public final class InfoPresenter implements InfoState {
    public final PersonalInfoRouter navigation;
    public final boolean grouped;
    public final PersonalInfoModel owner;
    public final CoroutineScope scope;
    /**
     * Starts null and stays so until assigned from outside.
     */
    public PersonalInfoView selection;

    public InfoPresenter(boolean grouped, PersonalInfoModel personalInfoModel, PersonalInfoRouter personalInfoRouter) {
        this.grouped = grouped;
        this.owner = personalInfoModel;
        this.navigation = personalInfoRouter;
        this.scope = AppUtilsKt.createIoScope();
    }
}
