/*
 * Wraps the account server's five POST endpoints behind one Retrofit interface built from the
 * Retrofit it is given. Each method just forwards its body and returns the raw reply for the
 * caller to parse.
 */
package com.open.module.api;

import com.open.module.api.model.BuyVPNBody;
import com.open.module.api.model.EmptyBody;
import com.open.module.api.model.LoginBody;
import com.open.module.api.model.RegisterBody;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The account server's calls: each posts its body as JSON and answers the server's JSON reply.
 */
public class AccountDataSource {

    private final AccountService service;

    public AccountDataSource(Retrofit retrofit) {
        // Retrofit turns the annotated interface below into a working implementation. Building it
        // once per AccountDataSource lets all five calls share it.
        service = retrofit.create(AccountService.class);
    }

    public Observable<ResponseBody> login(LoginBody body) {
        return service.login(body);
    }

    public Observable<ResponseBody> register(RegisterBody body) {
        return service.register(body);
    }

    public Observable<ResponseBody> inquireVPNInfo(EmptyBody body) {
        return service.inquireVPNInfo(body);
    }

    public Observable<ResponseBody> reportVPNInfo(BuyVPNBody body) {
        return service.reportVPNInfo(body);
    }

    /**
     * Answers a JSON array of servers.
     */
    public Observable<ResponseBody> serverList(EmptyBody body) {
        return service.serverList(body);
    }

    /**
     * Paths are relative to the Retrofit's base URL. Because the methods return Observable, the
     * Retrofit needs an RxJava call adapter, and each request is sent only when the Observable is
     * subscribed.
     */
    interface AccountService {
        @POST("login")
        Observable<ResponseBody> login(@Body LoginBody body);

        @POST("register")
        Observable<ResponseBody> register(@Body RegisterBody body);

        @POST("inquireVPNInfo")
        Observable<ResponseBody> inquireVPNInfo(@Body EmptyBody body);

        @POST("reportVPNInfo")
        Observable<ResponseBody> reportVPNInfo(@Body BuyVPNBody body);

        @POST("serverList")
        Observable<ResponseBody> serverList(@Body EmptyBody body);
    }
}
