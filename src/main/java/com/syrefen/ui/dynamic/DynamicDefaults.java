package com.syrefen.ui.dynamic;

import com.syrefen.tracks.details.components.ViewColorBinder;

public abstract class DynamicDefaults {
    /**
     * One shared instance, created when the class is first loaded. Its value is never asked for
     * (applyValues skips this spec and keeps the value set in XML), so it has no provider.
     */
    public static final TransformerBinding defaultSpec = new TransformerBinding(
            null,
            new ViewColorBinder(2)
    );
}
