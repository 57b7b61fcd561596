/*
 * Tests two helpers outside any screen: the divider decoration on a bare three-row list, and
 * mainMethod.callRetrofit passing a call's outcome to a retrofitResponse listener. The Retrofit
 * test builds its own client against the stub server and drives three outcomes in turn: a parsed
 * body, an HTTP error status, and a refused connection. Before each call it clears the shared
 * holder, then runs the looper until the listener has written into it.
 */
package in.co.dalrorex.tracerat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import in.co.dalrorex.tracerat.common.SimpleDividerItemDecoration;
import in.co.dalrorex.tracerat.model.eventNotificationPojo;
import in.co.dalrorex.tracerat.retrofit.Constants;
import in.co.dalrorex.tracerat.retrofit.JsonRequest;
import in.co.dalrorex.tracerat.retrofit.mainMethod;
import in.co.dalrorex.tracerat.retrofit.retrofitResponse;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** Helpers that no screen calls yet. */
public class HelpersTest extends FleetTest {

    /**
     * A single GET whose whole path comes from the argument, so one interface can reach a page
     * beside the configured one or an absolute URL on another port.
     */
    interface EventApi {
        @GET
        Call<eventNotificationPojo> get(@Url String url);
    }

    @Test
    public void dividerOffsetsEveryRowButTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(activity)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        rv.addItemDecoration(new SimpleDividerItemDecoration(activity));
        List<Integer> offsets = new ArrayList<>();
        for (View row : rows(rv)) {
            offsets.add(rv.getLayoutManager().getBottomDecorationHeight(row));
        }
        // The expected offset comes from the dimension resource; asserting it is positive keeps
        // the list check from passing with all zeros.
        int height = activity.getResources().getDimensionPixelSize(R.dimen.decoration_height);
        assertTrue(height > 0);
        // With three rows, the first two get the divider height below them and the last gets none.
        assertEquals(List.of(height, height, 0), offsets);
    }

    @Test
    public void callRetrofitHandsTheBodyOrTheFailureToItsListener() throws Exception {
        // Holds whatever the listener received, a body on success or a message on failure; each
        // wait below ends once it is non-null, so it is reset to null before every call.
        AtomicReference<Object> got = new AtomicReference<>();
        retrofitResponse<Object> listener = new retrofitResponse<Object>() {
            @Override
            public void onSuccessResponse(Object body) {
                got.set(body);
            }

            @Override
            public void onfailure(String message) {
                got.set(message);
            }
        };
        EventApi api = new Retrofit.Builder().baseUrl(Constants.URL.substring(0, Constants.URL.lastIndexOf('/') + 1))
                .addConverterFactory(GsonConverterFactory.create()).build().create(EventApi.class);

        // The stub server answers the path built by JsonRequest for "unknown" with s 1 and r 99,
        // which arrive in the listener as a parsed eventNotificationPojo.
        mainMethod.callRetrofit(api.get(new JsonRequest().makeEventNotificationRequest("unknown")), listener);
        waitFor(() -> got.get() != null);
        eventNotificationPojo body = (eventNotificationPojo) got.get();
        assertEquals(1, (int) body.getS());
        assertEquals(99, (int) body.getR());

        // an HTTP error status has no body: a failure
        got.set(null);
        mainMethod.callRetrofit(api.get("missing.php"), listener);
        waitFor(() -> got.get() != null);
        // The failure reaches the listener as text starting with the exception's class and status,
        // so only the prefix is checked.
        assertTrue(got.get().toString(), got.get().toString().startsWith("retrofit2.HttpException: HTTP 404"));

        int closedPort;
        // Binding to port 0 gets a free port from the system; closing the socket at the end of the
        // try leaves a port nothing listens on, so the call below is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        got.set(null);
        // An absolute URL overrides the Retrofit base, sending this one request to the closed
        // port.
        mainMethod.callRetrofit(api.get("http://127.0.0.1:" + closedPort + "/"), listener);
        waitFor(() -> got.get() != null);
        assertTrue(got.get().toString(), got.get().toString().startsWith("java.net.ConnectException"));
    }
}
