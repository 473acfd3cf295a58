// Stand-in for Google Play Billing's BillingFlowParams: what a billing flow would buy.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class BillingFlowParams {
    public static class ProductDetailsParams {
        private final ProductDetails productDetails;

        ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public ProductDetails getProductDetails() {
            return productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /**
             * The offer token is dropped here; the library keeps it for subscription flows.
             */
            public Builder setOfferToken(String offerToken) {
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }

    private final SkuDetails skuDetails;
    private final List<ProductDetailsParams> productDetailsParams;

    BillingFlowParams(SkuDetails skuDetails, List<ProductDetailsParams> productDetailsParams) {
        this.skuDetails = skuDetails;
        this.productDetailsParams = productDetailsParams;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public List<ProductDetailsParams> getProductDetailsParamsList() {
        return productDetailsParams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails skuDetails;
        private List<ProductDetailsParams> productDetailsParams = new ArrayList<>();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            this.productDetailsParams = new ArrayList<>(list);
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails, productDetailsParams);
        }
    }
}
