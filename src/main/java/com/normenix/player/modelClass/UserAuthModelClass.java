/*
 * Maps a login response whose JSON has user_info and server_info objects onto two nested
 * Serializable classes filled by Gson. Every field is @Expose with a @SerializedName key, and the
 * classes offer getters only, so values come from parsing rather than from setters. Most values,
 * ports and counts included, are kept as strings exactly as received.
 */
package com.normenix.player.modelClass;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAuthModelClass implements Serializable {


    @Expose
    @SerializedName("user_info")
    private UserInfo userInfo;

    @Expose
    @SerializedName("server_info")
    private ServerInfo serverInfo;

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Ports and protocol arrive as separate strings; nothing here joins them into an address or
     * checks that they are numeric.
     */
    public static class ServerInfo implements Serializable {

        @Expose
        @SerializedName("url")
        private String url;

        @Expose
        @SerializedName("port")
        private String port;

        @Expose
        @SerializedName("https_port")
        private String httpsPort;

        @Expose
        @SerializedName("server_protocol")
        private String serverProtocol;

        @Expose
        @SerializedName("rtmp_port")
        private String rtmpPort;

        @Expose
        @SerializedName("timezone")
        private String timezone;

        /**
         * Read from the key Id with a capital I, unlike the lowercase id in UserInfo; it starts as
         * an empty string because the implicit no-argument constructor runs the initialiser, and
         * Gson replaces it only when that key is present.
         */
        @Expose
        @SerializedName("Id")
        private String id = "";

        @Expose
        @SerializedName("time_now")
        private String timeNow;

        public String getTimeNow() {
            return timeNow;
        }

        public String getHttpsPort() {
            return httpsPort;
        }

        public String getPort() {
            return port;
        }

        public String getRtmpPort() {
            return rtmpPort;
        }

        public String getServerProtocol() {
            return serverProtocol;
        }

        public String getTimezone() {
            return timezone;
        }

        public String getUrl() {
            return url;
        }


    }

    public static class UserInfo implements Serializable {

        @Expose
        @SerializedName("username")
        private String username;

        @Expose
        @SerializedName("password")
        private String password;

        /**
         * Boxed Integer, so it is null rather than 0 when the auth key is missing.
         */
        @Expose
        @SerializedName("auth")
        private Integer auth;

        @Expose
        @SerializedName("status")
        private String status;

        @Expose
        @SerializedName("exp_date")
        private String expDate;

        @Expose
        @SerializedName("is_trial")
        private String isTrial;

        /**
         * Both connection counts are strings, so comparing them as text would put 10 before 9;
         * they must be parsed to compare as numbers.
         */
        @Expose
        @SerializedName("active_cons")
        private String activeConnections;

        @Expose
        @SerializedName("created_at")
        private String createdAt;

        @Expose
        @SerializedName("max_connections")
        private String maxConnections;

        @Expose
        @SerializedName("id")
        private String id = "";

        /**
         * Stays null when the JSON has no allowed_output_formats key, since the initialiser sets
         * null and Gson assigns only keys that are present.
         */
        @Expose
        @SerializedName("allowed_output_formats")
        private List<String> allowedOutputFormats = null;

        public String getActiveConnections() {
            return activeConnections;
        }

        public Integer getAuth() {
            return auth;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getExpDate() {
            return expDate;
        }

        public String getIsTrial() {
            return isTrial;
        }

        public String getMaxConnections() {
            return maxConnections;
        }

        public String getPassword() {
            return password;
        }

        public String getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }
    }

}
