/*
 * Holds a status result: an int status code, a text status, a message, an expiration date kept as
 * an unparsed string, and an attempt count. The ints start at 0 and the strings at null until
 * their setters run.
 */
package com.normenix.player.modelClass;

public class PasswordStatusModel {

    private int statusCode;
    private String status;
    private String message;
    private String expirationDate;
    private int attempts;

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getAttempts() {
        return attempts;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }
}
