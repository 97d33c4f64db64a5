/*
 * Builds two tasks bound to this service and a helper pointing back to it at construction, then
 * creates a main-looper handler only when first asked.
 */
package app.measurement;

import android.os.Looper;

public final class HandlerService extends BaseService {
    public final dispatch.DispatchTask refreshTask;
    public looper.LooperHandler handler;
    public final tasks.CallbackTask cleanupTask;
    public boolean enabled = true;
    public final com.google.android.gms.common.api.d_2 apiHelper;

    public HandlerService(ComponentFactory factory) {
        super(factory);
        this.refreshTask = new dispatch.DispatchTask(this, 29);
        this.cleanupTask = new tasks.CallbackTask(this);

        com.google.android.gms.common.api.d_2 helper = new com.google.android.gms.common.api.d_2();
        // The helper gets its back-reference before being published through the final field.
        helper.v = this;
        this.apiHelper = helper;
    }

    /** Lazily creates the handler bound to the main looper. */
    public final void initHandler() {
        this.checkInitialized();

        // The handler stays null until the first call and is reused afterwards.
        if (this.handler == null) {
            this.handler = new looper.LooperHandler(Looper.getMainLooper(), 4);
        }

    }

    @Override
    public final boolean isDetached() {
        return false;
    }


}
