/*
 * Gson maps the user_info and server_info keys onto the nested classes. UserInfo holds the
 * credentials that ConteudoActivity reuses for every panel call, and ServerInfo carries
 * timestamp_now.
 */
package com.mm.p2p.model;

/** The panel's answer to a login: the account and the server's clock. */
public class InfoPlayer {
    private UserInfo user_info;
    private ServerInfo server_info;

    public UserInfo getUser_info() {
        return user_info;
    }

    public ServerInfo getServer_info() {
        return server_info;
    }

    public static class UserInfo {
        private String username;
        private String password;
        private String status;
        private String exp_date;

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        /**
         * The only writable field, so a caller can replace the password held in this object.
         */
        public void setPassword(String password) {
            this.password = password;
        }

        public String getStatus() {
            return status;
        }

        public String getExp_date() {
            return exp_date;
        }
    }

    public static class ServerInfo {
        private long timestamp_now;

        public long getTimestamp_now() {
            return timestamp_now;
        }
    }
}
