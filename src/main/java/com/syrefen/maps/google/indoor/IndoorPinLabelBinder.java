/*
 * A function applied to a TextView that shows a map item's name and marks it when its id equals
 * the model's current item.
 */
package com.syrefen.maps.google.indoor;

import android.widget.TextView;

import indoormaps.IndoorMap;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class IndoorPinLabelBinder implements Function1 {
    public final IndoorMap pin;
    public final IndoorMapItems model;

    public IndoorPinLabelBinder(IndoorMap mapItem, IndoorMapItems indoorMapItems) {
        this.pin = mapItem;
        this.model = indoorMapItems;
    }

    @Override
    public final Object invoke(Object obj) {
        TextView textView = (TextView) obj;
        textView.setText(this.pin.getName());
        // mark the item that matches the current selection
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, this.pin.getId() == this.model.getCurrentItem().getId() ? 2131231503 : 0, 0);
        return Unit.INSTANCE;
    }
}
