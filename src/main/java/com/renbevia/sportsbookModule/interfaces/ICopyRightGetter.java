package com.renbevia.sportsbookModule.interfaces;

import com.renbevia.sportsbookModule.entities.CMSItem;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Fetches a CMS page by its slug (the copyright page, or any other one).
 */
public interface ICopyRightGetter {
    /**
     * Same query as the rules request, without children and exclude. The slug alone picks the
     * page.
     */
    @GET("json")
    Call<CMSItem> getJson(@Query("base_host") String baseHost, @Query("ssl") String ssl, @Query("lang") String lang,
                          @Query("json") String json, @Query("slug") String slug);
}
