/*
 * Builds a new white rounded background with a thin colored outline on each call. Every dip size
 * is converted with the system display metrics rather than the passed context, which only resolves
 * the stroke color.
 */
package com.syrefen.messaging;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

import compat.ContextServices;

import shape.BubbleDrawable;
import shape.BubbleDrawableState;
import shape.ShapeModelBuilder;

public final class BubbleDrawableFactory {

    public static final BubbleDrawable createBubbleBackground(Context context) {
        BubbleDrawable shapeDrawable = new BubbleDrawable();

        shapeDrawable.setFillColor(ColorStateList.valueOf(Color.WHITE));
        // The result is 8 times the display density, for example 16 px at density 2.0. The corner
        // size is applied by rebuilding the shape model through its builder.
        float cornerSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, Resources.getSystem().getDisplayMetrics());
        ShapeModelBuilder shapeBuilder = shapeDrawable.drawableState.shapeAppearanceModel.toBuilder();
        shapeBuilder.setAllCornerSizes(cornerSize);
        shapeDrawable.setShapeAppearanceModel(shapeBuilder.build());

        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                Resources.getSystem().getDisplayMetrics());
        int strokeColor = ContextServices.getColor(context, 2131099742);

        // The width is written straight into the state, so invalidateSelf is needed to redraw with
        // it.
        shapeDrawable.drawableState.strokeWidth = strokeWidth;
        shapeDrawable.invalidateSelf();

        ColorStateList strokeColors = ColorStateList.valueOf(strokeColor);
        BubbleDrawableState state = shapeDrawable.drawableState;
        // This compares identity, so only a different ColorStateList instance replaces the color
        // and reruns onStateChange with the drawable's current state.
        if (state.strokeColor != strokeColors) {
            state.strokeColor = strokeColors;
            shapeDrawable.onStateChange(shapeDrawable.getState());
        }

        return shapeDrawable;
    }
}
