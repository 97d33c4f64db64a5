/*
 * Extends BaseDrawer with a public rect slot; each constructor passes its two arguments straight
 * to the matching BaseDrawer constructor.
 */
package graphics.shape;

import android.graphics.Paint;
import android.graphics.RectF;

import draw.BaseDrawer;

import options.DrawOptions;

public class PaintRect extends BaseDrawer
{
    // RectF criado apenas pelo construtor com Paint
    public Object rect;
    
    public PaintRect(final Paint paint, final DrawOptions options) {
        super(paint, options);
        this.rect = new RectF();
    }
    
    public PaintRect(final Object first, final Object second) {
        super(first, second);
    }
}
