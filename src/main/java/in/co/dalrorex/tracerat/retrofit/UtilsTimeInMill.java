package in.co.dalrorex.tracerat.retrofit;

public class UtilsTimeInMill {

    /**
     * The current time in milliseconds, sent with every request as uts=.
     */
    public static long timeInMillSec() {
        return System.currentTimeMillis();
    }
}
