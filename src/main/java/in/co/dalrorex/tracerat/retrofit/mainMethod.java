/*
 * Runs a Retrofit Call asynchronously and reports the outcome to a retrofitResponse listener. A
 * 2xx reply delivers the parsed body. Any other status, or a network or parse error, delivers a
 * failure message instead.
 */
package in.co.dalrorex.tracerat.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class mainMethod {

    /**
     * Returns at once; the listener is called later from Retrofit's callback, which on Android
     * runs on the main thread by default. The listener is a raw type, so the body's type is not
     * checked against it.
     */
    public static <T> void callRetrofit(Call<T> call, retrofitResponse listener) {
        call.enqueue(new Callback<T>() {

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // For a 2xx reply with no content, such as 204, the body is null, and
                // onSuccessResponse receives null.
                T responseRes = response.body();
                // An HTTP error status has no body: it is a failure, as in the Rx calls.
                if (response.isSuccessful()) {
                    listener.onSuccessResponse(responseRes);
                } else {
                    listener.onfailure(new HttpException(response).toString());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Covers network errors, cancellation and conversion failures; only the
                // throwable's toString text reaches the listener.
                listener.onfailure(t.toString());
            }
        });
    }
}
