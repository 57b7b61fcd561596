package in.co.dalrorex.tracerat.retrofit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    // Every ApiService call passes an absolute @Url, so the base URL is only the folder of
    // Constants.URL (Retrofit needs one ending in '/').
    private static final String BASE_URL = Constants.URL.substring(0, Constants.URL.lastIndexOf('/') + 1);

    private static ApiService apiService;

    /**
     * The ApiService is built once and shared; Gson parses the answers and the calls return
     * RxJava2 Observables.
     */
    public static ApiService getApiService() {
        if (apiService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }
}
