/*
 * Base for settings entries, holding a title function and a summary function that may be null, as
 * several subclasses pass.
 */
package com.syrefen.profile.ui.settings;

import kotlin.jvm.functions.Function2;

public abstract class SettingsItem {
    public final Function2 summary;
    public final Function2 title;

    public SettingsItem(Function2 title, Function2 summary) {
        this.title = title;
        this.summary = summary;
    }
}
