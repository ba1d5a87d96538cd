/* Part of the backend stand-in (see Backend): the endpoints of AEPS I. */
package backend;

final class P06AepsOne {
    private P06AepsOne() {
    }

    static void register(Backend backend) {
    }
}
