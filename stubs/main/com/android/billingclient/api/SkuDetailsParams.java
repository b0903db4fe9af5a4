/*
 * Stand-in for com.android.billingclient.api.SkuDetailsParams of Google Play Billing Library 1.x.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a details query's skus and type; querySkuDetailsAsync keeps catalog entries matching both.
 */
public class SkuDetailsParams {

    private List<String> skusList = new ArrayList<>();
    private String type;

    private SkuDetailsParams() {
    }

    List<String> getSkusList() {
        return skusList;
    }

    String getType() {
        return type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            params.skusList = new ArrayList<>(skusList);
            return this;
        }

        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        public SkuDetailsParams build() {
            return params;
        }
    }
}
