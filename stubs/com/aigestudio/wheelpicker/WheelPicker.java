// Stand-in for the wheel view of the WheelPicker library (com.aigestudio.wheelpicker, not served by
// any registry here): only the members the app's time wheels call; it holds an adapter's rows and
// a selected position and draws the selected row's text; its listener hears a fling of the wheel.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WheelPicker extends View {

    /** The rows a wheel shows. */
    public interface BaseAdapter {
        int getItemCount();

        Object getItem(int position);

        String getItemText(int position);
    }

    /** Hears the row the wheel comes to rest on. */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseAdapter adapter;
    private OnItemSelectedListener listener;
    private int position;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        position = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the row at [position] without telling the listener, as the library does. */
    public void setSelectedItemPosition(int position) {
        this.position = position;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            canvas.drawText(adapter.getItemText(position), getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
