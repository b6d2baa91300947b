/*
 * Holds one external-player choice (a name, a data URI, a MIME type and an index) as mutable
 * fields with setters and getters.
 */
package com.normenix.player.modelClass;

public class ExternalPlayerModelClass {
    /**
     * The strings start as "", so the getters return empty text rather than null unless a setter
     * stores null.
     */
    private String playerName = "";

    private String dataUri = "";

    private String mimeType = "";

    private int playerIndex = 0;

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPlayerIndex(int playerIndex) {
        this.playerIndex = playerIndex;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setDataUri(String dataUri) {
        this.dataUri = dataUri;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getDataUri() {
        return dataUri;
    }
}
