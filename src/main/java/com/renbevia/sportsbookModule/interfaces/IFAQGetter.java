/*
 * Retrofit turns the call into a GET of the json path, sending each argument as the query
 * parameter named beside it; nothing is sent until the Call is executed or enqueued.
 */
package com.renbevia.sportsbookModule.interfaces;

import com.renbevia.sportsbookModule.entities.CMSItem;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Fetches the FAQ page of the CMS.
 */
public interface IFAQGetter {
    @GET("json")
    Call<CMSItem> getFAQJson(@Query("base_host") String baseHost, @Query("ssl") String ssl, @Query("lang") String lang,
                             @Query("json") String json, @Query("slug") String slug);
}
