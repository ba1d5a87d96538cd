package app.ui2;

/**
 * Ignores every error; the LoanFragment argument is not kept.
 */
public class EmptyErrorListener3 implements d.a.b.q_2.a {

    public EmptyErrorListener3(LoanFragment loanFragment) {
    }

    @Override
    public void a(d.a.b.u error) {
    }
}
