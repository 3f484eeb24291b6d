/*
 * Shows a grid of other apps held by an OtherAppModel. The adapter pulls the count and each entry
 * through the listener given here, and tapping an entry hands its app ID to Common.openApp. It
 * takes no arguments, and a fresh model is built each time the view is created.
 */
package app.syrivel.com.fantasticanime.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;

import app.syrivel.com.fantasticanime.CustomAdapter.OtherAppGridAdapter;
import app.syrivel.com.fantasticanime.CustomListener.OtherAppGridAdapterListener;
import app.syrivel.com.fantasticanime.Model.OtherAppModel;
import app.syrivel.com.fantasticanime.Model.OtherAppObject;
import app.syrivel.com.fantasticanime.R;
import app.syrivel.com.fantasticanime.Ultilities.Common;

public class OtherAppFragment extends Fragment {

    GridView gridOtherApp;
    OtherAppGridAdapter gridAdapter;
    OtherAppModel appModel;

    public static OtherAppFragment newInstance(){
        OtherAppFragment fragment = new OtherAppFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_other_app, container, false);

        // Must exist before the adapter, because the listener reads appModel.getAppArray()
        // whenever the grid asks for a count or an item.
        appModel = new OtherAppModel(getActivity().getApplicationContext());
        gridOtherApp = (GridView)rootView.findViewById(R.id.grid_other_app);
        gridAdapter = new OtherAppGridAdapter(getActivity().getApplicationContext(), new OtherAppGridAdapterListener() {
            @Override
            public void otherAppSelected(String appID) {
                // Uses the hosting activity rather than the application context used elsewhere in
                // this method.
                Common.openApp(getActivity(), appID);
            }

            @Override
            public OtherAppObject getAppAtIndex(int index) {
                return appModel.getAppArray().get(index);
            }

            @Override
            public int getNumberOfApps() {
                return appModel.getAppArray().size();
            }
        });
        gridOtherApp.setAdapter(gridAdapter);

        // Uses the same fly-in animation as the wallpaper grid, started right after it is
        // attached.
        Animation anim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fly_in_from_center);
        gridOtherApp.setAnimation(anim);
        anim.start();

        return rootView;
    }
}
