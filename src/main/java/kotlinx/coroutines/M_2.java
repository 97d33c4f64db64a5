package kotlinx.coroutines;

/**
 * The shrunk name of Dispatchers that the app's code reads: a is Dispatchers.Default, b is
 * Dispatchers.IO.
 */
public final class M_2 {
    public static final CoroutineDispatcher a = Dispatchers.getDefault();
    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private M_2() {
    }
}
