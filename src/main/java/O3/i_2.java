/*
 * Abstract pair of accessors: a() yields a Drawable and b() yields an h_2.
 */
package O3;

import android.graphics.drawable.Drawable;

public abstract class i_2 {
    public abstract Drawable a();

    public abstract h_2 b();
}
