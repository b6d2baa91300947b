/*
 * Holds a password value with an int id, an int status and a message, all written through setters;
 * passwordId and status start at 0 and the strings at null.
 */
package com.normenix.player.modelClass;

public class PasswordModel {


    private int passwordId;

    private String password;

    private int status;

    private String message;

    public String getPassword() {
        return password;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setPasswordId(int passwordId) {
        this.passwordId = passwordId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
