package com.syrefen

import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope

/**
 * Empty app attachments factory.
 *
 * @constructor Creates a new factory.
 */
class AttachmentNoneFactory : Function2<Scope, a_2, AttachmentNone> {

    /**
     * Creates an attachment provider.
     * @return Service object.
     */
    override operator fun invoke(scope: Scope, params: a_2): AttachmentNone {
        // Resolves nothing; the scope and params are unused, and each call returns a new instance.
        return AttachmentNone()
    }
}
