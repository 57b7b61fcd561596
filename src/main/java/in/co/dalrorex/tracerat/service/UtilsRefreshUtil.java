/*
 * On each one-minute tick of the base service, restarts utilization_FR's timer when instanceOfUtil
 * is set.
 */
package in.co.dalrorex.tracerat.service;

import in.co.dalrorex.tracerat.activity.utilization_FR;

public class UtilsRefreshUtil extends UtilsRefreshService {

    @Override
    protected void refresh() {
        if (utilization_FR.instanceOfUtil != null) {
            utilization_FR.instanceOfUtil.startTimer();
        }
    }
}
