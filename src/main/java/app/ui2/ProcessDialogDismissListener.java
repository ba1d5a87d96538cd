package app.ui2;

/**
 * On a request error, closes the fragment's loadingDialog, which must already be set by then.
 */
public class ProcessDialogDismissListener implements d.a.b.q_2.a{
    public final DateRangeFragment fragment;

    public ProcessDialogDismissListener(DateRangeFragment fragment){

        this.fragment=fragment;
    }

    @Override
    public void a(d.a.b.u error) {
        fragment.loadingDialog.dismiss();
    }
}
