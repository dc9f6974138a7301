package com.m3839.union.fcm;

/**
 * Stand-in for the anti-addiction SDK's sign-in service (sign-in services are not rebuilt here):
 * the game's sign-in parameters.
 */
public class UnionFcmParam {

    private String contact;
    private String gameId;
    private int orientation;

    public String getGameId() {
        return gameId;
    }

    public static class Builder {

        private final UnionFcmParam param = new UnionFcmParam();

        public Builder setContact(String contact) {
            param.contact = contact;
            return this;
        }

        public Builder setGameId(String gameId) {
            param.gameId = gameId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            param.orientation = orientation;
            return this;
        }

        public UnionFcmParam build() {
            return param;
        }
    }
}
