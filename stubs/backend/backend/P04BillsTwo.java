/* Part of the backend stand-in (see Backend): the endpoints of bill payments II. */
package backend;

final class P04BillsTwo {
    private P04BillsTwo() {
    }

    static void register(Backend backend) {
    }
}
