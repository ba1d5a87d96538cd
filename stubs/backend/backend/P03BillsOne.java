/* Part of the backend stand-in (see Backend): the endpoints of bill payments I. */
package backend;

final class P03BillsOne {
    private P03BillsOne() {
    }

    static void register(Backend backend) {
    }
}
