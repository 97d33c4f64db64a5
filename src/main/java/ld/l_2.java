package ld;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/** The shrunk name of kotlinx.coroutines' MainDispatcherLoader: a is Dispatchers.Main. */
public final class l_2 {
    public static final MainCoroutineDispatcher a = Dispatchers.getMain();

    private l_2() {
    }
}
