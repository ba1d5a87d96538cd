package app.ui2;

public class EmptyErrorListener2 implements d.a.b.q_2.a {


    public EmptyErrorListener2(AyushmanCardDownloadFragment ref) {


    }

    @Override
    public void a(d.a.b.u error) {

    }
}
