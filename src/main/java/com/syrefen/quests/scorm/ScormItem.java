package com.syrefen.quests.scorm;

import kotlin.jvm.functions.Function0;

public final class ScormItem {
    public final String title;
    public final String text;
    /**
     * buttonText and action are final and always null; only the two strings vary.
     */
    public final CharSequence buttonText = null;
    public final Function0 action = null;

    public ScormItem(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
