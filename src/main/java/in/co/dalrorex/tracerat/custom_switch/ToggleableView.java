package in.co.dalrorex.tracerat.custom_switch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view with an on/off state that tells its OnToggledListener when the state is flipped.
 */
public abstract class ToggleableView extends View {

    protected boolean isOn;
    protected OnToggledListener onToggledListener;

    public ToggleableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }
}
