/*
 * Immutable pair of flags with value equality: two instances are equal exactly when refused and
 * hidden both match, and hashCode and toString use the same two fields.
 */
package app.util;

public final class Visibility {

    public final boolean refused;

    public final boolean hidden;

    public Visibility(final boolean refused, final boolean hidden) {
        this.refused = refused;
        this.hidden = hidden;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Visibility)) {
            return false;
        }

        final Visibility visibility = (Visibility) o;

        return refused == visibility.refused
            && hidden == visibility.hidden;
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are Boolean.hashCode's values for true and false, so (true, false) gives
        // 31 * 1231 + 1237 = 39398.
        int result = (refused ? 1231 : 1237);
        result = 31 * result + (hidden ? 1231 : 1237);
        return result;
    }

    @Override
    public String toString() {
        return "Visibility(refused=" + refused + ", hidden=" + hidden + ')';
    }
}
