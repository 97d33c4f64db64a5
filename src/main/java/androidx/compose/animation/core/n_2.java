package androidx.compose.animation.core;

/**
 * Shrunk name of androidx.compose.animation.core.Animations (internal to animation-core: the
 * animation spec of each dimension of a vectorized spec, get(index)); the classes the shrinker
 * merged it into implement it under this name.
 */
public interface n_2 extends Animations {
}
