package com.syrefen.quests.scorm;

import kotlin.jvm.functions.Function0;

public final class ScormItem {
    public final String launchUrl;
    public final String identifier;
    /**
     * label and onClick are final and always null; only the two strings vary.
     */
    public final CharSequence label = null;
    public final Function0 onClick = null;

    public ScormItem(String launchUrl, String identifier) {
        this.launchUrl = launchUrl;
        this.identifier = identifier;
    }
}
