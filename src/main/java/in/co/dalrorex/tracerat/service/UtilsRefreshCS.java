/*
 * On each one-minute tick of the base refresh service, restarts currentStatus_Fr's timer when
 * instanceOfCS is set.
 */
package in.co.dalrorex.tracerat.service;

import in.co.dalrorex.tracerat.activity.currentStatus_Fr;

public class UtilsRefreshCS extends UtilsRefreshService {

    @Override
    protected void refresh() {
        if (currentStatus_Fr.instanceOfCS != null) {
            currentStatus_Fr.instanceOfCS.startTimer();
        }
    }
}
