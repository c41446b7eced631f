package com.renbevia.sportsbookModule.interfaces;

import com.renbevia.sportsbookModule.entities.CMSItem;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Fetches the rules page of the CMS, with its children and without the excluded pages.
 */
public interface IAccountRulesGetter {
    /**
     * The path is relative to the Retrofit base URL. Every argument becomes a query parameter, and
     * Retrofit leaves out a parameter whose value is null.
     */
    @GET("json")
    Call<CMSItem> getRulesJson(@Query("base_host") String baseHost, @Query("ssl") String ssl, @Query("lang") String lang,
                               @Query("json") String json, @Query("slug") String slug,
                               @Query("children") String children, @Query("exclude") String exclude);
}
