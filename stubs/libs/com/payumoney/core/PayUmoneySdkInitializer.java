/*
 * Stand-in for the PayUmoney plug-n-play SDK (com.payumoney.sdkui:plug-n-play; a payment gateway no registry serves).
 * The parameters of one payment, made with PaymentParam.Builder; build() refuses a payment
 * without key, transaction id, amount or a positive amount.
 */
package com.payumoney.core;

import java.util.HashMap;

public class PayUmoneySdkInitializer {

    public static class PaymentParam {

        private final HashMap<String, String> params;

        PaymentParam(HashMap<String, String> params) {
            this.params = params;
        }

        public HashMap<String, String> getParams() {
            return params;
        }

        public static class Builder {

            private final HashMap<String, String> p = new HashMap<String, String>();

            public Builder setAmount(String v) { p.put("amount", v); return this; }
            public Builder setTxnId(String v) { p.put("txnid", v); return this; }
            public Builder setPhone(String v) { p.put("phone", v); return this; }
            public Builder setProductName(String v) { p.put("productinfo", v); return this; }
            public Builder setFirstName(String v) { p.put("firstname", v); return this; }
            public Builder setEmail(String v) { p.put("email", v); return this; }
            public Builder setsUrl(String v) { p.put("surl", v); return this; }
            public Builder setfUrl(String v) { p.put("furl", v); return this; }
            public Builder setUdf1(String v) { p.put("udf1", v); return this; }
            public Builder setUdf2(String v) { p.put("udf2", v); return this; }
            public Builder setUdf3(String v) { p.put("udf3", v); return this; }
            public Builder setUdf4(String v) { p.put("udf4", v); return this; }
            public Builder setUdf5(String v) { p.put("udf5", v); return this; }
            public Builder setUdf6(String v) { p.put("udf6", v); return this; }
            public Builder setUdf7(String v) { p.put("udf7", v); return this; }
            public Builder setUdf8(String v) { p.put("udf8", v); return this; }
            public Builder setUdf9(String v) { p.put("udf9", v); return this; }
            public Builder setUdf10(String v) { p.put("udf10", v); return this; }
            public Builder setIsDebug(boolean v) { p.put("debug", String.valueOf(v)); return this; }
            public Builder setKey(String v) { p.put("key", v); return this; }
            public Builder setMerchantId(String v) { p.put("merchantId", v); return this; }

            public PaymentParam build() throws Exception {
                for (String key : new String[]{"key", "txnid", "amount"}) {
                    if (p.get(key) == null || p.get(key).trim().isEmpty()) {
                        throw new Exception("Missing payment parameter: " + key);
                    }
                }
                if (Double.parseDouble(p.get("amount")) <= 0) {
                    throw new Exception("Invalid amount");
                }
                return new PaymentParam(new HashMap<String, String>(p));
            }
        }
    }
}
