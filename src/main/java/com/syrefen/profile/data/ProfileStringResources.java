package com.syrefen.profile.data;

import androidx.compose.runtime.Composer;

import com.syrefen.downloader.CoroutineUtils;
import com.syrefen.notifications.data.ComposeResources;

import java.util.Arrays;

import kotlin.jvm.functions.Function2;

public abstract class ProfileStringResources {

    /**
     * A null formatArgs throws NullPointerException at the copy; pass an empty array when there
     * are no arguments.
     */
    public static final String getFormattedString(int resId, Object[] formatArgs, Composer composer) {
        return ComposeResources.resources(composer).getString(resId, Arrays.copyOf(formatArgs, formatArgs.length));
    }

    public static final String getString(Composer composer, int resId) {
        return ComposeResources.resources(composer).getString(resId);
    }

    public static kotlin.sequences.j buildSequence(Function2 block) {
        // The coroutine is attached to the iterator before it is returned.
        kotlin.sequences.j iterator = new kotlin.sequences.j();
        iterator.x = CoroutineUtils.createCoroutine(iterator, iterator, block);
        return iterator;
    }

}
