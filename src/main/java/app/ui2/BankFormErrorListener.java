package app.ui2;

public class BankFormErrorListener implements d.a.b.q_2.a {
    public BankFormErrorListener(FundRequestFragment2 fundRequestFragment2) {
    }

    @Override
    public void a(d.a.b.u volleyError) {

    }
}
