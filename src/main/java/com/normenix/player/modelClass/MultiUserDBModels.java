/*
 * Holds one account record (user name, password, server URL, display name, status, host, port and
 * a token), set through the seven-argument constructor or through setters.
 */
package com.normenix.player.modelClass;

public class MultiUserDBModels {


    /**
     * The no-argument constructor leaves every field null, so each getter returns null until a
     * setter runs.
     */
    public MultiUserDBModels() {
    }


    private String token;

    private String userName;

    private String password;

    private String serverUrl;

    private String displayName;

    private String status;

    private String host;

    private String port;


    /**
     * The url argument is stored in serverUrl; token is not a parameter and stays null until
     * setToken is called.
     */
    public MultiUserDBModels(String userName, String password, String url,
                             String displayName, String host, String port, String status) {
        this.userName = userName;
        this.password = password;
        this.serverUrl = url;
        this.displayName = displayName;
        this.status = status;
        this.host = host;
        this.port = port;
    }

    public String getPort() {
        return port;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getPassword() {
        return password;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * setServerUrl writes the same serverUrl field that the constructor's url argument fills.
     */
    public void setServerUrl(String url) {
        this.serverUrl = url;
    }

    public void setPassword(String password) {
        this.password = password;
    }


}
