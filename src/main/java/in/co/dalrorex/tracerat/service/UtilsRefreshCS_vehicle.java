/*
 * On each one-minute tick of the base service, restarts vehicleCS's timer when instanceOfVehCS is
 * set.
 */
package in.co.dalrorex.tracerat.service;

import in.co.dalrorex.tracerat.activity.vehicleCS;

public class UtilsRefreshCS_vehicle extends UtilsRefreshService {

    @Override
    protected void refresh() {
        if (vehicleCS.instanceOfVehCS != null) {
            vehicleCS.instanceOfVehCS.startTimer();
        }
    }
}
