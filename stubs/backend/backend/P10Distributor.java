/* Part of the backend stand-in (see Backend): the endpoints of the distributor app. */
package backend;

final class P10Distributor {
    private P10Distributor() {
    }

    static void register(Backend backend) {
    }
}
