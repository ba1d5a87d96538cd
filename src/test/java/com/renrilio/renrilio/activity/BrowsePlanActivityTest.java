package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.ui2.RechargeBillTestCase;
import app.ui2.RoamingPlanFragment;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class BrowsePlanActivityTest extends RechargeBillTestCase {

    /** The Recharge tile's screen. */
    private static View rechargeScreen(Activity home) {
        openTile(home, "Recharge", "Recharge");
        return shown((FragmentActivity) home, R.id.uiContainer).requireView();
    }

    @Test
    public void listsThePlansOfTheNumbersOperatorAndCircleAndTakesTheChosenAmount() {
        Activity home = loginWithSixDigitTpin();
        View screen = rechargeScreen(home);
        // without operator and circle there is nothing to browse
        click(screen, R.id.planText);
        assertTrue(texts(home.getWindow().getDecorView()).contains("Enter Mobile Number, Operator, Circle"));

        type(screen, R.id.numberField, "9812345670");
        waitFor("the operator", () -> text(screen, R.id.selectOperator).equals("Airtel"));
        click(screen, R.id.planText);
        BrowsePlanActivity plans = nextActivity(home, BrowsePlanActivity.class);
        assertEquals("Airtel", text(plans, R.id.txt_title));
        RecyclerView list = (RecyclerView) view(plans, R.id.recyclerView_browse_plan);
        waitFor("the popular plans", () -> {
            expandLists(list);
            return list.getChildCount() == 3;
        });
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("browseplan.aspx") && c.contains("CircleId=12")
                && c.contains("OperatorCode=SOFTAIRTEL")));
        // the Popular and Special Recharge tabs both ask on opening, each with the T-PIN in a form body, not the address
        waitFor("both tabs' asks", () -> backend.calls.stream().filter(c -> c.startsWith("browseplan.aspx?Member_ID=")).count() >= 2);
        assertTrue(backend.calls.toString(), backend.calls.stream().noneMatch(c -> c.startsWith("browseplan.aspx") && c.contains("Tpass=")));
        View first = list.getChildAt(0);
        String amount = text(first, R.id.txt_amount).replace("\u20b9 ", "");
        assertTrue(texts(first).toString(), text(first, R.id.txt_description).startsWith("Airtel Popular pack of Rs " + amount));
        click(first, R.id.txt_select);
        assertEquals(amount, AppUtils.planAmount);
        assertTrue(plans.isFinishing());
    }

    @Test
    public void everyTabAsksForItsPlansWithoutTheTransactionPasswordInTheAddress() {
        Activity home = loginWithSixDigitTpin();
        View screen = rechargeScreen(home);
        type(screen, R.id.numberField, "9812345670");
        waitFor("the operator", () -> text(screen, R.id.selectOperator).equals("Airtel"));
        click(screen, R.id.planText);
        BrowsePlanActivity plans = nextActivity(home, BrowsePlanActivity.class);
        // a tab asks when it or a neighbour shows: after the Data tab, the Full Talktime tab brings the Roaming tab alone
        plans.viewPager.setCurrentItem(3, false);
        waitFor("the first five tabs' asks", () -> backend.calls.stream().filter(c -> c.startsWith("browseplan.aspx")).count() == 5);
        settle();
        int before = backend.calls.size();
        plans.viewPager.setCurrentItem(4, false);
        RoamingPlanFragment roaming = (RoamingPlanFragment) plans.pagerAdapter.fragments.get(5);
        waitFor("the roaming plans", () -> roaming.plans != null && roaming.plans.size() == 3);
        assertTrue(backend.calls.toString(), backend.calls.stream().skip(before).filter(c -> c.startsWith("browseplan.aspx")).count() == 1
                && backend.calls.stream().noneMatch(c -> c.startsWith("browseplan.aspx") && c.contains("Tpass=")));   // every tab's goes in the form body
    }

    @Test
    public void anOperatorWithoutACircleHasNoPlansAndEveryTabsLoaderCloses() {
        Activity home = loginWithSixDigitTpin();
        View screen = rechargeScreen(home);
        // the operator picked by hand, no number: no circle, so the stand-in has no plans (Status False)
        click(screen, R.id.selectOperator);
        settle();
        clickItem(home.findViewById(R.id.bottomContainer), "Airtel");
        settle();
        click(screen, R.id.planText);
        int shownBefore = ShadowDialog.getShownDialogs().size();
        BrowsePlanActivity plans = nextActivity(home, BrowsePlanActivity.class);
        for (int tab = 1; tab < plans.viewPager.getAdapter().getCount(); tab++) {
            plans.viewPager.setCurrentItem(tab, false);
            settle();
        }
        waitFor("the plans' answers", () -> backend.calls.stream().filter(c -> c.startsWith("browseplan.aspx")
                && c.contains("OperatorCode=SOFTAIRTEL")).count() >= 6);
        settle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog loader : shown.subList(shownBefore, shown.size())) {
            assertFalse(loader.isShowing());
        }
    }
}
