/* Part of the backend stand-in (see Backend): the endpoints of identity documents. */
package backend;

final class P11Identity {
    private P11Identity() {
    }

    static void register(Backend backend) {
    }
}
