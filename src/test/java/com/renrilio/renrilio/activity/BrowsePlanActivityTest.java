package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui2.PartTestCase;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class BrowsePlanActivityTest extends PartTestCase {

    @Test
    public void listsThePlansOfTheNumbersOperatorAndCircleAndTakesTheChosenAmount() {
        Activity home = loginWithSixDigitTpin();
        openTile(home, "Recharge", "Recharge");
        View screen = shown((FragmentActivity) home, R.id.uiContainer).requireView();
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
        View first = list.getChildAt(0);
        String amount = text(first, R.id.txt_amount).replace("\u20b9 ", "");
        assertTrue(texts(first).toString(), text(first, R.id.txt_description).startsWith("Airtel Popular pack of Rs " + amount));
        click(first, R.id.txt_select);
        assertEquals(amount, AppUtils.planAmount);
        assertTrue(plans.isFinishing());
    }
}
