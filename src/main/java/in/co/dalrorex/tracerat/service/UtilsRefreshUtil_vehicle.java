/*
 * On each one-minute tick of the base service, restarts vehicleUtilization's timer when
 * instanceofVehUtil is set; otherwise the tick does nothing.
 */
package in.co.dalrorex.tracerat.service;

import in.co.dalrorex.tracerat.activity.vehicleUtilization;

public class UtilsRefreshUtil_vehicle extends UtilsRefreshService {

    @Override
    protected void refresh() {
        if (vehicleUtilization.instanceofVehUtil != null) {
            vehicleUtilization.instanceofVehUtil.startTimer();
        }
    }
}
