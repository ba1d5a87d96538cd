/* Part of the backend stand-in (see Backend): the endpoints of account, profile, complaints, disputes and reports. */
package backend;

final class P13Account {
    private P13Account() {
    }

    static void register(Backend backend) {
    }
}
