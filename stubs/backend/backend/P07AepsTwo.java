/* Part of the backend stand-in (see Backend): the endpoints of AEPS II. */
package backend;

final class P07AepsTwo {
    private P07AepsTwo() {
    }

    static void register(Backend backend) {
    }
}
