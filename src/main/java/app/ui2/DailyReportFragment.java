/*
 * Shows a daily report screen with eight service rows, each made of a title, an amount text and a
 * progress bar. onCreateView inflates the layout, binds every view and sets the titles from HTML
 * string resources. When the network is available, it shows a loader dialog and queues a request
 * for today's transactions for AppUtils.memberId; otherwise it shows an offline toast.
 * startProgressAnimations takes a target value for each of the eight bars and gives each bar its
 * own background thread. That thread steps the bar's counter field up by one and posts the new
 * value through the bar's own Handler. onAttach stores the context that onCreateView casts to
 * Activity and onResume casts to MainActivity.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import android.widget.Toast;

public class DailyReportFragment extends Fragment {

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView and onResume. Both of
     * those cast it, so it must be the hosting Activity (a MainActivity for the Retailer title in
     * onResume).
     */
    public Context context;
    public TextView titleAeps, txtTitleDMT, txtTitleCashDeposit, txtTitleAadharPay, txtTitleMAtm, txtTitleBbps, txtTitleRecharge, txtTitleMPos;
    public TextView txtTodayAmountAeps, txtTodayAmountDMT, txtTodaymountCashDeposit, txtTodayAmountAadharPay, txtTodayAmountMAtm, txtTodayAmountBbps, txtTodayAmountRecharge, txtTodayAmountMPos;
    public ProgressBar pbAeps, pbDMT, pbCashDeposit, pbAadharPay, pbMAtm, pbBbps, pbRecharge, pbMPos;
    /**
     * Current animated value of each bar, one field per service. These values persist between
     * calls to startProgressAnimations, so a new animation continues from where the previous one
     * stopped. A worker thread writes each field, and the Runnables posted to the matching Handler
     * read it.
     */
    public int pAeps = 0;
    public int pDMT = 0;
    public int pCashDeposit = 0;
    public int pAadharPay = 0;
    public int pMAtm = 0;
    public int pBbps = 0;
    public int pRecharge = 0;
    public int pMPos = 0;
    /**
     * Built with the no-argument constructor during field initialization, so each Handler binds to
     * the Looper of the thread that constructs the fragment. Runnables posted from the worker
     * threads run on that thread, which is where the progress bars are updated.
     */
    public Handler hAeps = new Handler();
    public Handler hDmt = new Handler();
    public Handler hCashDeposit = new Handler();
    public Handler hAadharPay = new Handler();
    public Handler hMAtm = new Handler();
    public Handler hBbps = new Handler();
    public Handler hRecharge = new Handler();
    public Handler hMPos = new Handler();
    /**
     * Created on the first online onCreateView and reused by later onCreateView calls on the same
     * fragment instance.
     */
    private RequestQueue requestQueue;

    public DailyReportFragment() {
        // Required empty public constructor
    }

    /**
     * The pb fields and getResources() are used immediately, so call this only after onCreateView
     * has bound the bars and while the fragment is attached. Each target is an absolute bar value,
     * and each counter only counts upward. For example, with pAeps at 0 and progressAeps 40, the
     * loop runs 40 times at 20 ms each, about 800 ms, and posts values 1 to 40. With pAeps at 70
     * and a target of 50, the loop never runs and the bar keeps its current value.
     */
    public void startProgressAnimations(final int progressAeps, final int progressDMT, final int progressCashDeposit, final int progressAadharPay, final int progressMAtm, final int progressBbps, final int progressRecharge, final int progressMPos) {
        // Start progress in a new Thread so that UI elements will get update gradually

        // Update progress for AEPS
        pbAeps.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.blue_2)));
        // Only a value of exactly 100 is reset, so a bar that previously reached 100 replays from
        // 0. For example, a target of 60 then animates 1 to 60.
        if (pAeps == 100) {
            pAeps = 0;
        }

        // The counter is incremented before the sleep, and the posted Runnable reads the shared
        // field only when it runs. The bar can therefore show a value newer than the one that was
        // current when the Runnable was posted.
        new Thread(
                new Runnable() {
                    public void run() {
                        // progressAeps is the final parameter captured by the anonymous class. It
                        // is fixed for the whole run of this thread even if the method is called
                        // again.
                        while (pAeps < progressAeps) {
                            pAeps += 1;
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Update the progress bar
                            hAeps.post(new Runnable() {
                                public void run() {
                                    pbAeps.setProgress(pAeps);
                                }
                            });
                        }
                    }
                }
        ).start();

        // Update progress for DMT
        pbDMT.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.purple)));
        // Same reset rule as AEPS: only an exact 100 restarts the DMT counter from 0.
        if (pDMT == 100) {
            pDMT = 0;
        }

        // Same loop as AEPS, driven by pDMT, hDmt and pbDMT, at one step per 20 ms until the DMT
        // target is reached.
        new Thread(
                new Runnable() {
                    public void run() {
                        while (pDMT < progressDMT) {
                            pDMT += 1;
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Update the progress bar
                            hDmt.post(new Runnable() {
                                public void run() {
                                    pbDMT.setProgress(pDMT);
                                }
                            });
                        }
                    }
                }
        ).start();

        // Update progress for CashDeposit
        pbCashDeposit.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.deepPurple)));
        if (pCashDeposit == 100) {
            pCashDeposit = 0;
        }

        // Same stepping loop, using the cash deposit counter, handler and bar.
        new Thread(
                new Runnable() {
                    public void run() {
                        while (pCashDeposit < progressCashDeposit) {
                            pCashDeposit += 1;
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Update the progress bar
                            hCashDeposit.post(new Runnable() {
                                public void run() {
                                    pbCashDeposit.setProgress(pCashDeposit);
                                }
                            });
                        }
                    }
                }
        ).start();

        // Update progress for AadharPay
        pbAadharPay.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.indigo)));
        if (pAadharPay == 100) {
            pAadharPay = 0;
        }

        // Same stepping loop for Aadhaar Pay. It has no comment before its post, but the behaviour
        // is identical.
        new Thread(
                new Runnable() {
                    public void run() {
                        while (pAadharPay < progressAadharPay) {
                            pAadharPay += 1;
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            hAadharPay.post(new Runnable() {
                                public void run() {
                                    pbAadharPay.setProgress(pAadharPay);
                                }
                            });
                        }
                    }
                }
        ).start();

        // Update progress for pMAtm
        pbMAtm.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.teal)));
        if (pMAtm == 100) {
            pMAtm = 0;
        }

        new Thread(
                new Runnable() {
                    public void run() {
                        while (pMAtm < progressMAtm) {
                            pMAtm += 1;
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Update the progress bar
                            hMAtm.post(new Runnable() {
                                public void run() {
                                    pbMAtm.setProgress(pMAtm);
                                }
                            });
                        }
                    }
                }
        ).start();

        // Update progress for pBbps
        pbBbps.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.green)));
        if (pBbps == 100) {
            pBbps = 0;
        }
        // Same stepping loop for BBPS; its reset check above it also fires only at exactly 100.
        new Thread(
                new Runnable() {
                    public void run() {
                        while (pBbps < progressBbps) {
                            pBbps += 1;
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Update the progress bar
                            hBbps.post(new Runnable() {
                                public void run() {
                                    pbBbps.setProgress(pBbps);
                                }
                            });
                        }
                    }
                }
        ).start();

        // Update progress for pRecharge
        pbRecharge.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.lightGreen)));
        if (pRecharge == 100) {
            pRecharge = 0;
        }

        new Thread(
                new Runnable() {
                    public void run() {
                        while (pRecharge < progressRecharge) {
                            pRecharge += 1;
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Update the progress bar
                            hRecharge.post(new Runnable() {
                                public void run() {
                                    pbRecharge.setProgress(pRecharge);
                                }
                            });
                        }
                    }
                }
        ).start();

        // Update progress for MPos
        pbMPos.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        if (pMPos == 100) {
            pMPos = 0;
        }

        // Last of the eight threads, for MPos. All eight are started within this one call and run
        // concurrently, each at its own pace toward its own target.
        new Thread(
                new Runnable() {
                    public void run() {
                        while (pMPos < progressMPos) {
                            pMPos += 1;
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Update the progress bar
                            hMPos.post(new Runnable() {
                                public void run() {
                                    pbMPos.setProgress(pMPos);
                                }
                            });
                        }
                    }
                }
        ).start();
    }

    /**
     * Keeps the attaching Context for the later casts in onCreateView and onResume.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds all twenty-four views before starting the network work, so the listeners that receive
     * this fragment can reach the amount texts and bars as soon as a response arrives. The view is
     * returned whether or not a request was sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_daily_report, container, false);
        titleAeps = view.findViewById(R.id.txt_title_aeps);
        txtTitleDMT = view.findViewById(R.id.txt_title_dmt);
        txtTitleCashDeposit = view.findViewById(R.id.txt_title_cash_deposit);
        txtTitleAadharPay = view.findViewById(R.id.txt_title_aadhar_pay);
        txtTitleMAtm = view.findViewById(R.id.txt_title_m_atm);
        txtTitleBbps = view.findViewById(R.id.txt_title_bbps);
        txtTitleRecharge = view.findViewById(R.id.txt_title_recharge);
        txtTitleMPos = view.findViewById(R.id.txt_title_m_pos);

        // Texts for Amount
        txtTodayAmountAeps = view.findViewById(R.id.txt_today_amount_aeps);
        txtTodayAmountDMT = view.findViewById(R.id.txt_today_amount_dmt);
        txtTodaymountCashDeposit = view.findViewById(R.id.txt_today_amount_cash_deposit);
        txtTodayAmountAadharPay = view.findViewById(R.id.txt_today_amount_aadhar_pay);
        txtTodayAmountMAtm = view.findViewById(R.id.txt_today_amount_m_atm);
        txtTodayAmountBbps = view.findViewById(R.id.txt_today_amount_bbps);
        txtTodayAmountRecharge = view.findViewById(R.id.txt_today_amount_recharge);
        txtTodayAmountMPos = view.findViewById(R.id.txt_today_amount_m_pos);

        // ProgressBars
        pbAeps = view.findViewById(R.id.pb_aeps);
        pbDMT = view.findViewById(R.id.pb_dmt);
        pbCashDeposit = view.findViewById(R.id.pb_cash_deposit);
        pbAadharPay = view.findViewById(R.id.pb_aadhar_pay);
        pbMAtm = view.findViewById(R.id.pb_m_atm);
        pbBbps = view.findViewById(R.id.pb_bbps);
        pbRecharge = view.findViewById(R.id.pb_recharge);
        pbMPos = view.findViewById(R.id.pb_m_pos);

        // Each title resource is parsed as HTML, so markup inside the strings is rendered as
        // styling rather than shown as literal tags.
        titleAeps.setText(Html.fromHtml(getResources().getString(R.string.aeps_bold)));
        txtTitleDMT.setText(Html.fromHtml(getResources().getString(R.string.dmt_bold)));
        txtTitleCashDeposit.setText(Html.fromHtml(getResources().getString(R.string.cash_deposit_bold)));
        txtTitleAadharPay.setText(Html.fromHtml(getResources().getString(R.string.aadhar_pay_bold)));
        txtTitleMAtm.setText(Html.fromHtml(getResources().getString(R.string.m_atm_bold)));
        txtTitleBbps.setText(Html.fromHtml(getResources().getString(R.string.bbps_bold)));
        txtTitleRecharge.setText(Html.fromHtml(getResources().getString(R.string.recharge_bold)));
        txtTitleMPos.setText(Html.fromHtml(getResources().getString(R.string.m_pos_bold)));

        // context must be an Activity here because of the cast. Without a network, no dialog is
        // shown and no request is queued, so the amounts and bars stay at their layout defaults.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // Show Dialog
            ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
            ImageView imgLoader = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, app.ui.helpers.AppUtils.setContentAndGetWindow(dialog, R.layout.custom_loader), dialog, R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into(imgLoader);

            StringBuilder summaryBuilder = new StringBuilder();
            // The URL is ApiConfig.BASE_URL, then "todaytranscationapi.aspx?", then "memberid=",
            // then AppUtils.memberId appended as-is.
            app.ui.helpers.AppUtils.appendThree(summaryBuilder, ApiConfig.BASE_URL, "todaytranscationapi.aspx?", "memberid=");
            summaryBuilder.append(AppUtils.memberId);
            String summaryUrl = summaryBuilder.toString();

            // Successful responses go to SummaryResponseListener2 and failures to
            // DismissOnErrorListenerTwo. Both receive this fragment and the loader dialog.
            Request jsonAadharRequest = new FormJsonArrayRequest(
                    summaryUrl,
                    new SummaryResponseListener2(this, dialog),
                    new DismissOnErrorListenerTwo(this, dialog), "tpass", AppUtils.transactionPassword, "mainpass", AppUtils.cPassword
            );
            // Uses the application context so the queue is not tied to the Activity.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue q = requestQueue;
            // 60000 ms initial timeout, one retry and Volley's default backoff multiplier of 1.
            // Volley grows the timeout by timeout times the multiplier on each retry, so the retry
            // waits 60000 + 60000 × 1 = 120000 ms. In the worst case the request takes about three
            // minutes before the error listener runs.
            jsonAadharRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            q.add(jsonAadharRequest);
        } else {
            // Offline path: only a short toast with the offline_text string.
            app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
        }
        return view;
    }

    /**
     * Sets the toolbar title only when the role equals "Retailer", ignoring case. For any other
     * role the current toolbar title is left unchanged.
     */
    public void onResume() {
        super.onResume();
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Daily Report");
        }
    }
}
