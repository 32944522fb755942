package com.belredex.allysian.presentation.auth.login;

/**
 * The app server's answer when a secret code unlocks no server list: its error text.
 */
public class ServerListErrorResponse {
    public String error;
}
