package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK (ad services are not rebuilt here): an ad request.
 */
public class AdSlot {

    String codeId;
    int width;
    int height;

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
