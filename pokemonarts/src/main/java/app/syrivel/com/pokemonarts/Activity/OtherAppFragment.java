/*
 * Displays a grid of other apps and opens the tapped one through Common.openApp. A new
 * OtherAppModel is created each time the view is built. The adapter gets its count and items
 * through the listener, which indexes the model's app array. The grid flies in with the same
 * animation the wallpaper grid uses.
 */
package app.syrivel.com.pokemonarts.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;

import app.syrivel.com.pokemonarts.CustomAdapter.OtherAppGridAdapter;
import app.syrivel.com.pokemonarts.CustomListener.OtherAppGridAdapterListener;
import app.syrivel.com.pokemonarts.Model.OtherAppModel;
import app.syrivel.com.pokemonarts.Model.OtherAppObject;
import app.syrivel.com.pokemonarts.R;
import app.syrivel.com.pokemonarts.Ultilities.Common;

/**
 * A simple {@link Fragment} subclass.
 */
public class OtherAppFragment extends Fragment {

    GridView gridOtherApp;
    OtherAppGridAdapter gridAdapter;
    OtherAppModel appModel;

    public OtherAppFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments; nothing from the caller is stored.
     */
    public static OtherAppFragment newInstance() {
        OtherAppFragment fragment = new OtherAppFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_other_app, container, false);
        // Created before the adapter because every listener callback reads appModel.
        appModel = new OtherAppModel(getActivity().getApplicationContext());
        gridOtherApp = (GridView) rootView.findViewById(R.id.grid_other_app);
        gridAdapter = new OtherAppGridAdapter(getActivity().getApplicationContext(), new OtherAppGridAdapterListener() {
            @Override
            public void otherAppSelected(String appID) {
                // Passes the hosting activity and the tapped app's id to Common.openApp.
                Common.openApp(getActivity(), appID);
            }

            @Override
            public OtherAppObject getAppAtIndex(int index) {
                // The index is expected to be below getNumberOfApps.
                return appModel.getAppArray().get(index);
            }

            @Override
            public int getNumberOfApps() {
                return appModel.getAppArray().size();
            }
        });
        gridOtherApp.setAdapter(gridAdapter);
        Animation anim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fly_in_from_center);
        gridOtherApp.setAnimation(anim);
        anim.start();
        return rootView;
    }

}
