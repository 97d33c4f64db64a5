package com.syrefen.quests.scorm;

/**
 * Fills a table sized by ScormOperation's constant count with case numbers 1, 2 and 3 at indexes
 * 0, 1 and 2. Each write is guarded, so a NoSuchFieldError leaves that slot at 0.
 */
public abstract class ScormOperationSwitchMap {
    public static final int[] $SwitchMap$com$syrefen$quests$scorm$ScormOperation;

    static {
        int[] operationMap = new int[ScormOperation.values().length];
        try {
            ScormOperation operation = ScormOperation.LAUNCH;
            operationMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ScormOperation operation = ScormOperation.LAUNCH;
            operationMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ScormOperation operation = ScormOperation.LAUNCH;
            operationMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$quests$scorm$ScormOperation = operationMap;
    }
}
