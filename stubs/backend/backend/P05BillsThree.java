/* Part of the backend stand-in (see Backend): the endpoints of bill payments III. */
package backend;

final class P05BillsThree {
    private P05BillsThree() {
    }

    static void register(Backend backend) {
    }
}
