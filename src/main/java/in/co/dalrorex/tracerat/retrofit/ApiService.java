/*
 * Retrofit interface for the tracking server: every method is a GET whose full request URL is
 * passed in through @Url, usually built by JsonRequest, and the reply is parsed into the named
 * model class. Each call comes back as an RxJava Observable, so nothing is sent until that
 * Observable is subscribed to.
 */
package in.co.dalrorex.tracerat.retrofit;

import in.co.dalrorex.tracerat.model.LoginPojo;
import in.co.dalrorex.tracerat.model.LogoutPojo;
import in.co.dalrorex.tracerat.model.currentStatusPojo;
import in.co.dalrorex.tracerat.model.eventNotificationPojo;
import in.co.dalrorex.tracerat.model.notificationPojo;
import in.co.dalrorex.tracerat.model.settingPojo;
import in.co.dalrorex.tracerat.model.utilisationPojo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Observable<LoginPojo> getLogin(@Url String url);

    @GET
    Observable<LogoutPojo> getLogout(@Url String url);

    @GET
    Observable<currentStatusPojo> getCurrentStatus(@Url String url);

    @GET
    Observable<notificationPojo> getNotification(@Url String url);

    @GET
    Observable<utilisationPojo> getUtilisationStatus(@Url String url);

    @GET
    Observable<settingPojo> getsetting(@Url String url);

    @GET
    Observable<eventNotificationPojo> getEventNotification(@Url String url);

}
