/*
 * Defers reporting an attachment's size. When it is invoked with no arguments, it reads the size
 * from the stored attachment and passes that Long, which may be null, to the stored one-argument
 * callback.
 */
package com.syrefen.tasks.details.components;

import com.syrefen.api.mobile.entities.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AttachmentSizeCallback implements Function0 {
    public final Function1 $onSize;
    public final Task.Attachment $attachment;

    public AttachmentSizeCallback(Function1 function1, Task.Attachment attachment) {
        this.$onSize = function1;
        this.$attachment = attachment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The size is read when invoke runs, not when the object is built, so the getter's value
        // at call time is what gets reported.
        Long size = this.$attachment.getSize();
        this.$onSize.invoke(size);
        return Unit.INSTANCE;
    }
}
