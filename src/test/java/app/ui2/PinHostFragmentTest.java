package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Government tile "Co-WIN": the citizen's mobile number and its OTP (the stand-in's OTP is the number's last six digits),
 * then the beneficiaries of that number, or the form that registers one (cowin/*.php, cowinbenefi_list.aspx); a member's
 * dose booked in a slot of a centre found by PIN code (slot_pin.php, slot_book.php, cowinAppointment.aspx).
 */
@RunWith(RobolectricTestRunner.class)
public class PinHostFragmentTest extends CitizenAccountTestBase {

    static final String CITIZEN = "9812345670";

    private PinHostFragment signIn(MainActivity home, String otp) {
        activate("Cowin Vaccine");
        openTile(home, "Government", "Co-WIN");
        PinHostFragment pin = screen(home, PinHostFragment.class);
        type(pin.requireView(), R.id.edt_mobile_number_coWin, CITIZEN);
        click(pin.requireView(), R.id.btn_get_otp_coWin);
        waitFor("the OTP field", () -> pin.otpContainer.getVisibility() == View.VISIBLE);
        assertEquals("An OTP has been sent to\nXXX XXX 5670", text(pin.requireView(), R.id.txt_title_otp_number_coWin));
        type(pin.requireView(), R.id.edt_otp_coWin, otp);
        click(pin.requireView(), R.id.btn_verify_coWin);
        return pin;
    }

    private static void register(AddMemberFragment form, String idNumber, String name, String year) {
        select(form.idTypeSpinner, "Aadhaar Card");
        View v = form.requireView();
        type(v, R.id.edt_id_proof_number_coWinAddMember, idNumber);
        type(v, R.id.edt_name_coWinAddMember, name);
        ((RadioButton) view(v, R.id.rb_female_coWinAddMember)).setChecked(true);
        type(v, R.id.edt_dob_coWinAddMember, year);
        click(v, R.id.btn_register_coWinAddMember);
    }

    @Test
    public void aNewNumberRegistersAMemberWhoIsListedAtTheNextSignInAndBooksDose1() {
        MainActivity home = (MainActivity) loginRetailer();
        signIn(home, "345670");
        AddMemberFragment form = screen(home, AddMemberFragment.class);
        register(form, "234567890123", "Asha Verma", "1988");
        yes();
        dialogShowing("Member ID - 7000000000");

        openDrawerItem(home, "Home");
        signIn(home, "345670");
        View list = screen(home, CoWinMemberListFragment.class).requireView();
        waitFor("the member", () -> allTexts(list).contains("Asha Verma"));
        assertTrue(allTexts(list).contains("Not Vaccinated"));
        assertEquals("Registered Mobile Number: XXX-XXX-5670", text(list, R.id.txt_title_mobile_number_cowinMemberList));

        // the member's dose 1: the centres of a PIN code, a session, a time slot, the booking
        click(list, R.id.btn_schedule_dose_1_cowinMemberList_ad);
        CoWinScheduleFragment2 search = screen(home, CoWinScheduleFragment2.class);
        assertEquals("Book Appointment for Dose 1", text(search.requireView(), R.id.txt_title_book_appointment_coWinSchedule));
        type(search.requireView(), R.id.edt_enter_your_pin_coWinSchedule, "226028");
        click(search.requireView(), R.id.btn_search_by_pin_coWinSchedule);
        View sessions = screen(home, CoWinScheduleFragment.class).requireView();
        waitFor("the session", () -> allTexts(sessions).containsAll(List.of("CHC Chinhat", "COVISHIELD", "40", "18+")));
        click(sessions, R.id.lay_slot_sessions_list_cowinSlotDataSessions_ad);
        click(dialogShowing("09:00AM-11:00AM").getWindow().getDecorView(), R.id.lay_time_slot_1_cowinTimeSlot_ad);
        Dialog confirmation = dialogShowing("Time : 09:00AM-11:00AM");
        click(confirmation.getWindow().getDecorView(), R.id.btn_confirm_cowinTimeSlotConfirmation_dia);
        yes();
        textView(dialogShowing("Appointment Confirmed").getWindow().getDecorView(), "OK").performClick();

        // OK goes back to the search, back once more to the member list, which reloads
        screen(home, CoWinScheduleFragment2.class);
        home.onBackPressed();
        View booked = screen(home, CoWinMemberListFragment.class).requireView();
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        waitFor("the booked dose", () -> allTexts(booked).contains("CHC Chinhat," + today + ",09:00AM-11:00AM"));
    }

    @Test
    public void aWrongOtpAMinorOrARegisteredPhotoIdIsRefused() {
        MainActivity home = (MainActivity) loginRetailer();
        signIn(home, "111111");
        dialogShowing("Invalid OTP");
        assertTrue(backend.calls.stream().noneMatch(c -> c.startsWith("cowinbenefi_list.aspx")));

        openDrawerItem(home, "Home");
        signIn(home, "345670");
        AddMemberFragment form = screen(home, AddMemberFragment.class);
        register(form, "234567890123", "Ravi Verma", String.valueOf(java.time.LocalDate.now().getYear() - 10));
        assertEquals("Registration is open only for individuals with age 18 years or older",
                String.valueOf(((TextInputLayout) view(form.requireView(), R.id.til_dob_coWinAddMember)).getError()));
        assertTrue(backend.calls.stream().noneMatch(c -> c.startsWith("benefi_add.php")));

        register(form, "234567890123", "Asha Verma", "1988");
        yes();
        dialogShowing("Member ID - ");
        register(form, "234567890123", "Asha V", "1988");
        yes();
        dialogShowing("This photo ID number is already registered");
    }
}
