package in.co.dalrorex.tracerat.service;

import in.co.dalrorex.tracerat.activity.mapFR;

public class UtilsRefreshMap extends UtilsRefreshService {

    @Override
    protected void refresh() {
        if (mapFR.instanceOfCS != null) {
            mapFR.instanceOfCS.startTimer();
        }
    }
}
