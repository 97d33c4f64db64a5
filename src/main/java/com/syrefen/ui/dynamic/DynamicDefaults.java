package com.syrefen.ui.dynamic;

import androidx.lifecycle.q_2;

import com.syrefen.tracks.details.components.ViewColorBinder;

public abstract class DynamicDefaults {
    /**
     * One shared instance, created when the class is first loaded.
     */
    public static final TransformerBinding defaultSpec = new TransformerBinding(
            new q_2(10),
            new ViewColorBinder(2)
    );
}
