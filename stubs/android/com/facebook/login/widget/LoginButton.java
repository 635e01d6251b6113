// Stand-in for the Facebook SDK 4.x's LoginButton (a sign-in service, not rebuilt here): a click
// signs in the account that the "facebook.account" system property gives, a JSON object such as
// {"id":"10","name":"Ana Pop","email":"ana@x.ro","birthday":"05/20/1990","gender":"female"}
// (birthday MM/dd/yyyy, gender male/female). It makes that account's token the current one and
// reports onSuccess; with the property unset or empty it reports onCancel, and with one that is no
// JSON object with an "id", onError. The report comes later on the main thread, like the real
// sign-in's. The CallbackManager is not needed, since no activity is opened.
package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LoginButton extends Button {

    private List<String> mReadPermissions = new ArrayList<>();
    private FacebookCallback<LoginResult> mCallback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getText().length() == 0) setText("Conectare cu Facebook");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logIn();
            }
        });
    }

    /** Kept only: the stand-in's sign-in grants whatever the account has. */
    public void setReadPermissions(List<String> permissions) {
        mReadPermissions = new ArrayList<>(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    private void logIn() {
        final FacebookCallback<LoginResult> callback = mCallback;
        String account = System.getProperty("facebook.account");
        Runnable report;
        if (account == null || account.trim().isEmpty()) {
            report = new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onCancel();
                }
            };
        } else {
            String userId;
            try {
                userId = new JSONObject(account).getString("id");
            } catch (JSONException e) {
                userId = null;
            }
            if (userId == null) {
                report = new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onError(new FacebookException("Bad facebook.account setting"));
                    }
                };
            } else {
                final AccessToken token = new AccessToken(UUID.randomUUID().toString(), userId);
                AccessToken.setCurrentAccessToken(token);
                report = new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onSuccess(new LoginResult(token));
                    }
                };
            }
        }
        new Handler(Looper.getMainLooper()).post(report);
    }
}
