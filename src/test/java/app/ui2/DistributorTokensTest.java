package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

/** The ID tokens of the distributor menu: add self token, self token report, add token, token report, token detail. */
@RunWith(RobolectricTestRunner.class)
public class DistributorTokensTest extends DistributorTestCase {

    @Test
    public void addSelfTokenBuysTokensWithTheWalletAndTheSelfTokenReportListsThePurchase() {
        distributorHome();
        View screen = open("Add Self Token", DistributorAddSelfTokenFragment.class).requireView();
        click(screen, R.id.btn_proceed_add_self_token_dist);
        assertEquals("Please Enter Token", error(screen, R.id.til_proceed_add_self_token_dist));

        type(screen, R.id.edt_proceed_add_self_token_dist, "3");
        click(screen, R.id.btn_proceed_add_self_token_dist);
        String price = dialogShowing("Total Token Amount");
        assertTrue(price, price.contains("Total Token : 3") && price.contains("Total Token Amount : ₹ 297.00"));
        click(latestDialog().getWindow().getDecorView(), R.id.btn_Submit_add_self_token);
        assertTrue(dialogShowing("Success").contains("3 Token Added Successfully"));
        assertEquals("8", member("DT2001").extra.get("tokens"));
        assertEquals(new BigDecimal("24703.00"), wallet("DT2001"));
        waitFor("the home's tokens", () -> text(home, R.id.txt_tottal_token_distributer).contains("8"));

        home.onBackPressed();
        settle();
        View report = open("Self Token Report", SelfTokenReportFragment.class).requireView();
        waitFor("the purchase", () -> text(report, R.id.txt_record_distributer_self_token_report).equals("( Record's : 1 )"));
        List<String> row = texts(view(report, R.id.recyclerView_distributer_self_token_report));
        assertTrue(row.toString(), row.toString().contains("3") && row.toString().contains("297.00"));
    }

    @Test
    public void addTokenGivesTheDistributorsTokensToAMemberAndTheReportsShowIt() {
        distributorHome();
        View screen = open("Add Token", AddTokenFragment.class).requireView();
        choose(screen, R.id.sp_select_member_add_token, 2); // RT1002, 2 tokens
        type(screen, R.id.edt_token, "9");
        click(screen, R.id.btn_add_token);
        assertTrue(dialogShowing("Error").contains("Insufficient Token. Available Token 5"));
        clickInDialog("OK");

        type(screen, R.id.edt_token, "2");
        click(screen, R.id.btn_add_token);
        assertTrue(dialogShowing("Success").contains("2 Token Transferred To Meena Verma (RT1002)"));
        assertEquals("3", member("DT2001").extra.get("tokens"));
        assertEquals("4", member("RT1002").extra.get("tokens"));

        home.onBackPressed();
        settle();
        View report = open("Token Report", TokenReportFragment.class).requireView();
        waitFor("the members' tokens", () -> text(report, R.id.txt_record_token_report_dist).equals("( Record's : 3 )"));
        assertTrue(texts(report).toString(), texts(view(report, R.id.recyclerView_token_report_dist)).contains("4"));

        home.onBackPressed();
        settle();
        int before = backend.calls.size();
        View detail = open("Token Detail", TokenDetailFragment.class).requireView();
        waitFor("the movement", () -> text(detail, R.id.txt_record_token_detail_dist).equals("( Record's : 1 )"));
        List<String> row = texts(view(detail, R.id.recyclerView_token_detail_dist));
        assertTrue(row.toString(), row.contains("RT1002") && row.contains("2"));
        // the T-PIN of the detail and of its member list goes in the body, not the address
        List<String> calls = backend.calls.stream().skip(before).collect(java.util.stream.Collectors.toList());
        assertTrue(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("tokendetail.aspx?MobileNo="))
                && calls.stream().anyMatch(c -> c.startsWith("distributormemberwall.aspx?")) && calls.stream().noneMatch(c -> c.contains("Tpass=")));
    }

    @Test
    public void aFailedTokenPriceRequestClosesItsLoader() {
        distributorHome();
        View screen = open("Add Self Token", DistributorAddSelfTokenFragment.class).requireView();
        backend.on("selftokenamount.aspx", call -> {
            throw new IllegalStateException("token price service down");
        });
        type(screen, R.id.edt_proceed_add_self_token_dist, "3");
        click(screen, R.id.btn_proceed_add_self_token_dist);
        android.app.Dialog loader = latestDialog();
        assertNotNull(loader.findViewById(R.id.gif_img_custom_loader));
        waitFor("the loader to close", () -> !loader.isShowing());
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("selftokenamount.aspx")));
    }
}
