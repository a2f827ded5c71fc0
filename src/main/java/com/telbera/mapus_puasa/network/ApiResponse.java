/*
 * Generic envelope that Gson fills from each server reply: a success flag, a message and a payload
 * of type T, exposed through getters only.
 */
package com.telbera.mapus_puasa.network;

import com.google.gson.annotations.SerializedName;

/**
 * Enveloppe commune des réponses du serveur : { "success": …, "message": "…", "data": … }.
 */
public class ApiResponse<T> {

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    public boolean isSuccess() { return success; }

    public String getMessage() { return message; }

    public T getData() { return data; }
}
