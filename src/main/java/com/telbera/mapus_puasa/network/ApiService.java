/*
 * Declares the server endpoints, relative to the base URL set in ApiClient. Most calls return the
 * ApiResponse wrapper with a typed or Object payload, and callers unwrap the data themselves.
 * restoreBackup instead returns the raw body, so the file can be read as a stream. Referential and
 * beneficiary reads take their filters as query parameters. Sync and backup uploads send a JSON or
 * raw request body.
 */
package com.telbera.mapus_puasa.network;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /* ================= ALL-IN-ONE SYNC ================= */

    @POST("api/sync/all")
    Call<ApiResponse<Object>> syncAll(
            @Body SyncAllPayload payload
    );

    /* ================= LOGIN ================= */
    @POST("login")
    Call<ApiResponse<LoginResponse>> login(@Body LoginRequest request);

    /* ================= HEALTH ================= */

    @GET("ping")
    Call<ApiResponse<Object>> ping();

    /* ================= REFERENTIELS ================= */

    @GET("api/ref/decode")
    Call<ApiResponse<Object>> decodeRef(@Query("colonne") String colonne,
                                        @Query("code") String code);

    /**
     * Items are typed as Object, so Gson yields maps and lists rather than model objects.
     */
    @GET("api/ref/valeurs")
    Call<ApiResponse<List<Object>>> getRefValeurs(@Query("colonne") String colonne);

    /**
     * Like getRefValeurs, the items arrive untyped; the filter here is a table name rather than a
     * column.
     */
    @GET("api/ref/questions")
    Call<ApiResponse<List<Object>>> getRefQuestions(@Query("table") String table);

    /** Envoie les référentiels (questions + valeurs réponses) au serveur */
    @POST("api/sync/ref")
    Call<ApiResponse<Object>> syncRef(@Body RefPayload body);

    /* ================= BENEFICIAIRES ================= */

    @GET("api/beneficiaires")
    Call<ApiResponse<List<Object>>> getBeneficiaires(@Query("nom") String nom,
                                                     @Query("departement") String departement,
                                                     @Query("sous_prefecture") String sousPrefecture,
                                                     @Query("localite") String localite,
                                                     @Query("page") int page,
                                                     @Query("limit") int limit);

    /**
     * The id fills the {id} segment: 12 gives api/beneficiaires/12.
     */
    @GET("api/beneficiaires/{id}")
    Call<ApiResponse<Object>> getBeneficiaire(@Path("id") int id);

    /* ================= BACKUP SERVEUR ================= */

    @POST("api/backup")
    Call<ApiResponse<BackupResponse>> saveBackup(
            @Query("district") String district,
            @Query("region") String region,
            @Query("departement") String departement,
            @Query("code_enqueteur") int codeEnqueteur,
            @Query("nom_enqueteur") String nomEnqueteur,
            @Body RequestBody dbFile
    );

    /**
     * The body is not converted. The caller reads the bytes and must close the ResponseBody
     * afterwards.
     */
    @GET("api/backup/restore")
    Call<ResponseBody> restoreBackup(
            @Query("district") String district,
            @Query("region") String region,
            @Query("departement") String departement,
            @Query("code_enqueteur") int codeEnqueteur
    );
}
