/*
 * Receives the login reply, with Gson matching each field by its exact name.
 */
package com.telbera.mapus_puasa.network;

public class LoginResponse {

        public String token;
        public int user_id;
        public String full_name;
        public int role_id;
        public String role_name;
    }
