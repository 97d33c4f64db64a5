package androidx.recyclerview.widget;

/**
 * Shrunk name of RecyclerView.ItemAnimator.ItemAnimatorFinishedListener; a() is
 * onAnimationsFinished.
 */
public interface q0_2 extends RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {

    void a();

    @Override
    default void onAnimationsFinished() {
        a();
    }
}
