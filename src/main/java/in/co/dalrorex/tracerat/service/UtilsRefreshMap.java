/*
 * On each one-minute base service tick, restarts mapFR's timer when instanceOfMap is set.
 */
package in.co.dalrorex.tracerat.service;

import in.co.dalrorex.tracerat.activity.mapFR;

public class UtilsRefreshMap extends UtilsRefreshService {

    @Override
    protected void refresh() {
        if (mapFR.instanceOfMap != null) {
            mapFR.instanceOfMap.startTimer();
        }
    }
}
