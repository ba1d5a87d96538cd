package app.train;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Third tab of the train screen: takes a train number and opens its running status
 * (LiveTrainStatusFragment) the way a saved PNR's card does.
 */
public class TrainStatusFragment extends Fragment implements View.OnClickListener
{
    public Context context;

    public TextInputLayout trainNumberLayout;
    public TextInputEditText trainNumberEditText;
    public Button checkButton;
    public String trainNumber = "";

    public TrainStatusFragment()
    {
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_train_status,
                                     container,
                                     false);

        trainNumberLayout = (TextInputLayout) view.findViewById(R.id.til_train_number_train_status);
        trainNumberEditText = (TextInputEditText) view.findViewById(R.id.edt_train_number_train_status);
        checkButton = (Button) view.findViewById(R.id.btn_check_train_status);

        checkButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v)
    {
        trainNumber = trainNumberEditText.getText().toString().trim();
        if(trainNumber.equalsIgnoreCase(""))
        {
            trainNumberLayout.setError("Enter Train Number");
            trainNumberEditText.requestFocus();
        }
        else if(trainNumber.length() < 5)
        {
            trainNumberLayout.setError("Enter 5-Digit Train Number");
            trainNumberEditText.requestFocus();
        }
        else
        {
            trainNumberLayout.setErrorEnabled(false);

            Bundle bundle = new Bundle();
            bundle.putString("train_number_live_status",
                             trainNumber);

            LiveTrainStatusFragment liveStatusFragment = new LiveTrainStatusFragment();
            ((MainActivity) context).loadFragment(liveStatusFragment,
                                                  "Train Status",
                                                  bundle);
        }
    }
}
