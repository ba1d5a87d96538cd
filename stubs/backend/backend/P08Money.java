/* Part of the backend stand-in (see Backend): the endpoints of money movement. */
package backend;

final class P08Money {
    private P08Money() {
    }

    static void register(Backend backend) {
    }
}
