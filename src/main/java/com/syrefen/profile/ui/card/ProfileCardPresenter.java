/*
 * Presenter for the profile card that keeps the model and details router it is given and gets its
 * coroutine scope from AppUtilsKt.createIoScope at construction.
 */
package com.syrefen.profile.ui.card;

import com.syrefen.AppUtilsKt;
import com.syrefen.attendees.ui.details.DetailsRouterKoin;

public final class ProfileCardPresenter implements ProfileCardContract {

    public final ProfileCardModel model;
    public final DetailsRouterKoin detailsRouter;
    public final kotlinx.coroutines.CoroutineScope scope;

    public ProfileCardPresenter(ProfileCardModel model, DetailsRouterKoin detailsRouter) {
        this.model = model;
        this.detailsRouter = detailsRouter;
        scope = AppUtilsKt.createIoScope();
    }

}
