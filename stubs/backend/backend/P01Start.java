/* Part of the backend stand-in (see Backend): the endpoints of start, login, registration and home. */
package backend;

final class P01Start {
    private P01Start() {
    }

    static void register(Backend backend) {
    }
}
