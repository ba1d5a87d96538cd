/* Part of the backend stand-in (see Backend): the endpoints of citizen and partner services. */
package backend;

final class P12Citizen {
    private P12Citizen() {
    }

    static void register(Backend backend) {
    }
}
