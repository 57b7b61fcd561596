/*
 * Callback told which toggleable view changed and whether it is now on.
 */
package in.co.dalrorex.tracerat.custom_switch;

public interface OnToggledListener {
    void onSwitched(ToggleableView toggleableView, boolean isOn);
}
