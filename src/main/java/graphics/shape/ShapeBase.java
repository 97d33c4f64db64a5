package graphics.shape;

import draw.BaseDrawer;

/**
 * Final BaseDrawer that only forwards its two constructor arguments, adding nothing.
 */
public final class ShapeBase extends BaseDrawer
{
    public ShapeBase(final Object first, final Object second) {
        super(first, second);
    }
}
