package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.ui.HotelListAdapter;

@RunWith(RobolectricTestRunner.class)
public class HotelListFragmentTest extends RechargeBillTestCase {

    private static void pickers(View v, List<DatePicker> out) {
        if (v instanceof DatePicker) {
            out.add((DatePicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                pickers(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void findsTheHotelsOfTheCityPricedForTheNightsAndOpensOne() {
        Activity home = loginRetailer();
        openTile(home, "Other", "Hotel Booking");
        assertTrue(shown((FragmentActivity) home, R.id.uiContainer) instanceof SelectCityFragment);
        View cities = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        waitFor("the cities", () -> texts(cities).contains("Mumbai"));
        clickItem(cities, "Mumbai");
        settle();
        assertTrue(shown((FragmentActivity) home, R.id.uiContainer) instanceof CitySelectedFragment);
        View search = shown((FragmentActivity) home, R.id.uiContainer).requireView();

        // two nights from today
        click(search, R.id.lay_date_check_in_hotel_search_2);
        settle();
        List<DatePicker> dates = new ArrayList<>();
        pickers(latestDialog().getWindow().getDecorView(), dates);
        LocalDate out = LocalDate.now().plusDays(2);
        dates.get(1).updateDate(out.getYear(), out.getMonthValue() - 1, out.getDayOfMonth());
        confirm();
        assertEquals("2", text(search, R.id.txt_total_day_hotel_search_2));
        click(search, R.id.btn_search_hotels_hotel_search_2);
        settle();

        assertTrue(shown((FragmentActivity) home, R.id.uiContainer) instanceof HotelListFragment);
        View list = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        waitFor("the hotels", () -> reportTexts(list).contains("Marine Bay Hotel"));
        List<String> shown = reportTexts(list);
        assertTrue(shown.toString(), shown.contains("\u20b9 15600 /-"));
        assertTrue(shown.contains("Andheri Comfort Stay"));
        assertTrue(shown.contains("\u20b9 5200 /-"));
        assertTrue(!shown.contains("Hazratganj Palace"));

        View row = ((ViewGroup) view(list, R.id.recyclerView_hotel_list_3)).getChildAt(0);
        click(row, R.id.txt_view_details_hotel_list_3_ad);
        settle();
        assertTrue(shown((FragmentActivity) home, R.id.uiContainer) instanceof HotelDetailsFragment);
        View details = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        assertEquals("Marine Bay Hotel", text(details, R.id.txt_title_hotel_details_4));
        waitFor("the hotel's information", () -> backend.calls.stream().anyMatch(c -> c.startsWith("hotelinfoapi.aspx")
                && c.contains("HotelCode=HTL2001")));
    }

    @Test
    public void aRowReboundToALowerRatedHotelShowsItsOwnStars() {
        Activity home = loginRetailer();
        openTile(home, "Other", "Hotel Booking");
        View cities = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        waitFor("the cities", () -> texts(cities).contains("Mumbai"));
        clickItem(cities, "Mumbai");
        settle();
        click(shown((FragmentActivity) home, R.id.uiContainer).requireView(), R.id.btn_search_hotels_hotel_search_2);
        settle();
        View list = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        waitFor("the hotels", () -> reportTexts(list).contains("Andheri Comfort Stay"));

        // the row of the five-star Marine Bay Hotel, recycled for the three-star Andheri Comfort Stay
        RecyclerView hotels = (RecyclerView) view(list, R.id.recyclerView_hotel_list_3);
        HotelListAdapter.HotelViewHolder row = (HotelListAdapter.HotelViewHolder) hotels.getChildViewHolder(hotels.getChildAt(0));
        assertEquals("Marine Bay Hotel", row.hotelNameView.getText().toString());
        assertEquals(View.VISIBLE, row.starImage5.getVisibility());
        ((HotelListAdapter) hotels.getAdapter()).bindViewHolder(row, 1);
        assertEquals("Andheri Comfort Stay", row.hotelNameView.getText().toString());
        assertEquals(View.VISIBLE, row.starImage3.getVisibility());
        assertEquals(View.GONE, row.starImage4.getVisibility());
        assertEquals(View.GONE, row.starImage5.getVisibility());
    }
}
