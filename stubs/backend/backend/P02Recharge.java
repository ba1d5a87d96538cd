/* Part of the backend stand-in (see Backend): the endpoints of recharge and bookings. */
package backend;

final class P02Recharge {
    private P02Recharge() {
    }

    static void register(Backend backend) {
    }
}
