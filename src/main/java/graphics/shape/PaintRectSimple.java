package graphics.shape;

import android.graphics.Paint;

import options.DrawOptions;

/**
 * Final PaintRect built only from Paint and DrawOptions, so rect always starts as a RectF.
 */
public final class PaintRectSimple extends PaintRect
{
    public PaintRectSimple(final Paint paint, final DrawOptions options) {
        super(paint, options);
    }
}
