package com.syrefen.maps.google.indoor;

import android.widget.TextView;

import domain.MapItem;

import kotlin.jvm.functions.Function1;

import runtime.UnitValue;

public final class IndoorPinLabelBinder implements Function1 {
    public final MapItem pin;
    public final IndoorMapItems model;

    public IndoorPinLabelBinder(MapItem mapItem, IndoorMapItems indoorMapItems) {
        this.pin = mapItem;
        this.model = indoorMapItems;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a TextView, or the cast throws.
        TextView textView = (TextView) obj;
        textView.setText(this.pin.title);
        // mark the item that matches the current selection
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, this.pin.id == this.model.currentItem.id ? 2131231503 : 0, 0);
        return UnitValue.INSTANCE;
    }
}
