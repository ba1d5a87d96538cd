package app.ui2;

public class StatusCodeStringRequest extends d.a.b.x.p_2 {
    public final CreditScoreFragment creditScoreFragment;

    public StatusCodeStringRequest(CreditScoreFragment creditScoreFragment, int method, String url, d.a.b.q_2.b_2 listener, d.a.b.q_2.a errorListener) {
        super(method, url, listener, errorListener);
        this.creditScoreFragment = creditScoreFragment;
    }
    @Override
    public d.a.b.q_2<String> t(d.a.b.l_2 response) {
        creditScoreFragment.otpNumber = String.valueOf(response.a);
        String result = creditScoreFragment.otpNumber;
        d.a.b.b_2.a entry = c.y.a.V(response);
        return new d.a.b.q_2<>(result, entry);
    }
}
