/*
 * Signs a user in with a two-step call chain. After a local check of the fields and the
 * connection, the login request is sent. A good answer stores the token and starts a settings
 * request that uses it. A good settings answer writes the login, status and level data into the
 * database, opens a session and moves to the main screen. The progress bar is shown when the first
 * request starts, and each failure path hides it.
 */
package in.co.dalrorex.tracerat.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.common.ConnectionDetector;
import in.co.dalrorex.tracerat.model.LoginPojo;
import in.co.dalrorex.tracerat.model.settingPojo;
import in.co.dalrorex.tracerat.retrofit.Constants;
import in.co.dalrorex.tracerat.retrofit.JsonRequest;
import in.co.dalrorex.tracerat.retrofit.RetroClient;
import in.co.dalrorex.tracerat.session.UtilsSessionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class login extends AppCompatActivity {

    EditText edtUsername, edtPassword;
    Button btnLogin;
    ProgressBar dialog;
    ConnectionDetector cd;
    DBHelper db;
    JsonRequest jsonRequest;
    /**
     * Holds the login payload between the login answer and the settings answer, which stores it
     * with the settings.
     */
    LoginPojo.P loginP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        try {
            db = new DBHelper(login.this);
            cd = new ConnectionDetector(login.this);
            edtUsername = findViewById(R.id.edtUsername);
            edtPassword = findViewById(R.id.edtPassword);
            dialog = findViewById(R.id.dialog);
            btnLogin = findViewById(R.id.btnLogin);
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkLogin();
                }
            });
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    private void checkLogin() {
        try {
            String username = edtUsername.getText().toString().trim();
            // Only the username is trimmed; spaces in the password are sent as typed.
            String password = edtPassword.getText().toString();
            if (username.length() == 0 || password.length() == 0) {
                Toast.makeText(login.this, "Please enter username and password", Toast.LENGTH_SHORT).show();
            } else if (!cd.isConnectingToInternet()) {
                Toast.makeText(login.this, Constants.NET_NOT_AVAILABLE, Toast.LENGTH_SHORT).show();
            } else {
                // Each attempt sends the device's ANDROID_ID and a new random UUID.
                String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                // jsonRequest is kept in a field because handleResultLogin builds the settings
                // request with it.
                jsonRequest = new JsonRequest();
                dialog.setVisibility(View.VISIBLE);
                RetroClient.getApiService()
                        .getLogin(jsonRequest.makeLoginReq(username, password, deviceId, UUID.randomUUID().toString()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> handleResultLogin(result), error -> handleError(error));
            }
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    private void handleResultLogin(LoginPojo obj) {
        try {
            // Only s == 0 together with r == 1 counts as success. A missing s or r throws while
            // unboxing, and the catch hides the progress bar without showing a message.
            if (obj.getS() == 0 && obj.getR() == 1) {
                loginP = obj.getP();
                // Every screen reads the token from this preference.
                SharedPreferences pref = getSharedPreferences("token", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("tokenserver", loginP.getToken());
                // commit writes synchronously, so the token is stored before the settings request
                // starts.
                editor.commit();

                RetroClient.getApiService()
                        .getsetting(jsonRequest.makeSettingRequest(loginP.getToken()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> handleResultSetting(result), error -> handleError(error));
            } else {
                dialog.setVisibility(View.GONE);
                Toast.makeText(login.this, "Invalid username or password", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            dialog.setVisibility(View.GONE);
            Log.e("TAG", "error=" + e.toString());
        }
    }

    private void handleResultSetting(settingPojo obj) {
        try {
            if (obj.getS() == 0 && obj.getR() == 1) {
                // Uses loginP from the earlier login answer.
                db.addLoginData(loginP, obj.getP().getCmnSetting());
                db.addStatusData(obj.getP().getStsClr());
                db.addLevelData(obj.getP().getUtlPerClr());
                // The session is created only after all three database writes, just before the
                // main screen opens.
                new UtilsSessionManager(login.this).createLoginSession();
                startActivity(new Intent(login.this, NavigationDrawerActivity.class));
                finish();
            } else {
                Toast.makeText(login.this, "Error in fetching API Response. Try again", Toast.LENGTH_LONG).show();
            }
            // Hidden on both branches, after the main screen has been started on success.
            dialog.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    private void handleError(Throwable error) {
        try {
            dialog.setVisibility(View.GONE);
            // The error's toString is appended directly after the fixed text.
            Toast.makeText(login.this, "Error in fetching API Response. Try again" + error, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }
}
