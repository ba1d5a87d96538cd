package app.ui2;

public class TransferErrorListener implements d.a.b.q_2.a {
    public TransferErrorListener(HealthInsuranceFragment healthInsuranceFragment) {
    }

    @Override
    public void a(d.a.b.u volleyError) {

    }
}
