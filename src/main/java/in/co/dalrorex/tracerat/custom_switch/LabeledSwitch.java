/*
 * Draws a two-label switch. The width is split into two halves, and a dark fill marks the selected
 * half. The measured size comes from the wider label plus padding equal to the text size. A click
 * flips isOn, redraws the view and notifies the listener set through ToggleableView.
 */
package in.co.dalrorex.tracerat.custom_switch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A two-position switch: the left side shows android:textOff (off), the right side
 * android:textOn (on), and the selected side is highlighted. A tap flips it.
 */
public class LabeledSwitch extends ToggleableView {

    // obtainStyledAttributes needs the ids in ascending order: textOn 0x01010124, textOff 0x01010125.
    private static final int[] ATTRS = {android.R.attr.textOn, android.R.attr.textOff};

    private String labelOn;
    private String labelOff;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        labelOn = a.getString(0);
        labelOff = a.getString(1);
        a.recycle();
        // The 14sp size is turned into pixels for this display, and onMeasure reuses it as
        // padding.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        fillPaint.setColor(Color.DKGRAY);
        // Without this, taps would not reach performClick.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pad = (int) textPaint.getTextSize();
        // Each half is as wide as the wider label plus padding. For example, with a text size of
        // 42px and labels 40px and 50px wide, half = 50 + 42 = 92, so the view asks for 184px.
        int half = (int) Math.max(textPaint.measureText(labelOn), textPaint.measureText(labelOff)) + pad;
        int height = (int) (textPaint.getFontSpacing() + pad);
        // resolveSize keeps the requested size unless the parent's measure spec limits it.
        setMeasuredDimension(resolveSize(2 * half, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = getWidth() / 2f;
        // off = left side (textOff), on = right side (textOn)
        float left = isOn ? half : 0;
        canvas.drawRect(left, 0, left + half, getHeight(), fillPaint);
        // ascent is negative and descent positive, so this baseline centres the text vertically.
        // For example, with height 100, ascent -30 and descent 8, y = 50 + 11 = 61.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        // The label on the filled half is drawn white and the other label dark gray.
        textPaint.setColor(isOn ? Color.DKGRAY : Color.WHITE);
        canvas.drawText(labelOff, half / 2f, y, textPaint);
        textPaint.setColor(isOn ? Color.WHITE : Color.DKGRAY);
        canvas.drawText(labelOn, half + half / 2f, y, textPaint);
    }

    @Override
    public boolean performClick() {
        isOn = !isOn;
        invalidate();
        if (onToggledListener != null) {
            onToggledListener.onSwitched(this, isOn);
        }
        // The parent call still runs any OnClickListener and its accessibility handling after the
        // listener is told.
        return super.performClick();
    }
}
