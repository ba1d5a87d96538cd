package base.session.store;

import java.util.HashMap;

/**
 * The parameters of the payment in progress ("amount", ...), read by the bank pickers.
 */
public class PaymentParamStore {
    public static HashMap<String, String> params = new HashMap<>();
}
