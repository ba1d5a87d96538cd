/* Part of the backend stand-in (see Backend): the endpoints of micro ATM, POS and printers. */
package backend;

final class P09Devices {
    private P09Devices() {
    }

    static void register(Backend backend) {
    }
}
