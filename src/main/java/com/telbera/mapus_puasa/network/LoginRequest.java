package com.telbera.mapus_puasa.network;

/**
 * Corps de POST login (ApiService.login).
 */
public class LoginRequest {
}
