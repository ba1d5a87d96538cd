/*
 * Builds the splash screen: it inflates the splash layout, finds four side-line views and four
 * images, and loads six animations from resources. The side lines and images are then given their
 * animations in a single pass. The lifecycle overrides only call through to the superclass and add
 * no state.
 */
package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.R;

public class SplashFragment extends Fragment {

    //region java variables
    public ImageView logoFirst, logoSecond, logoThird, tagLine;
    public View firstLeft, secondLeft, firstRight, secondRight;
    //endregion

    public SplashFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every view lookup below depends on these ids existing in this layout, or the animation
        // calls fail on null.
        View view = inflater.inflate(R.layout.fragment_splash, container, false);

        // region Assigning Ids
        firstLeft = view.findViewById(R.id.first_left);
        secondLeft = view.findViewById(R.id.second_left);
        firstRight = view.findViewById(R.id.first_right);
        secondRight = view.findViewById(R.id.second_right);
        logoFirst = view.findViewById(R.id.img_logo_splesh_1);
        logoSecond = view.findViewById(R.id.img_logo_splesh_2);
        logoThird = view.findViewById(R.id.img_logo_splesh_3);
        tagLine = view.findViewById(R.id.img_tag_line);

        // Animations are loaded with getActivity(), so the fragment must be attached when the view
        // is created.
        Animation enterLeftAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_left_splesh);
        Animation popupShowAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_show_splesh);
        Animation enterRightAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_right_splesh);
        Animation fadeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
        // Animation for top and bottom side line
        Animation topAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.top_animantion);
        Animation bottomAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_animantion);

        // One animation instance is shared by each pair of lines, so both lines of a pair run on
        // the same timing state; setAnimation only attaches it for the next draw.
        firstLeft.setAnimation(topAnimation);
        secondLeft.setAnimation(topAnimation);
        firstRight.setAnimation(bottomAnimation);
        secondRight.setAnimation(bottomAnimation);
        // The logos and tag line use startAnimation, which starts each animation at once, and each
        // view gets its own animation.
        logoFirst.startAnimation(enterLeftAnimation);
        logoSecond.startAnimation(popupShowAnimation);
        logoThird.startAnimation(enterRightAnimation);
        tagLine.startAnimation(fadeAnimation);

        return view;
    }
}
