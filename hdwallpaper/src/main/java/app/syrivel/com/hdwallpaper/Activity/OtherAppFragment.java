/*
 * Lists other apps in a grid and opens the one that is tapped. A new OtherAppModel is built each
 * time the view is created. The adapter pulls the count and the entries from the model's app array
 * through the listener, and a tap hands the app id to Common.openApp with the hosting activity.
 */
package app.syrivel.com.hdwallpaper.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;

import app.syrivel.com.hdwallpaper.CustomAdapter.OtherAppGridAdapter;
import app.syrivel.com.hdwallpaper.CustomListener.OtherAppGridAdapterListener;
import app.syrivel.com.hdwallpaper.Model.OtherAppModel;
import app.syrivel.com.hdwallpaper.Model.OtherAppObject;
import app.syrivel.com.hdwallpaper.R;
import app.syrivel.com.hdwallpaper.Ultilities.Common;

public class OtherAppFragment extends Fragment {

    GridView gridOtherApp;
    OtherAppGridAdapter gridAdapter;
    OtherAppModel appModel;

    public static OtherAppFragment newInstance() {
        OtherAppFragment fragment = new OtherAppFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_other_app, container, false);

        // The model is created before the adapter, so the listener methods never see a null
        // appModel. It is rebuilt whenever the view is recreated.
        this.appModel = new OtherAppModel(getActivity().getApplicationContext());

        gridOtherApp = (GridView)rootView.findViewById(R.id.grid_other_app);
        gridAdapter = new OtherAppGridAdapter(getActivity().getApplicationContext(), new OtherAppGridAdapterListener() {
            @Override
            public void otherAppSelected(String appID) {
                Common.openApp(getActivity() , appID);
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

        // Uses the same fly-in animation as the wallpaper grid and starts it at once on the whole
        // grid.
        Animation anim = AnimationUtils.loadAnimation(getActivity().getApplicationContext() , R.anim.fly_in_from_center );

        gridOtherApp.setAnimation(anim);
        anim.start();

        return rootView;
    }
}
