/*
 * Callback contract used by mainMethod.callRetrofit: either a parsed body or a failure message is
 * delivered.
 */
package in.co.dalrorex.tracerat.retrofit;

public interface retrofitResponse<T> {
    void onSuccessResponse(T body);

    void onfailure(String message);

}
