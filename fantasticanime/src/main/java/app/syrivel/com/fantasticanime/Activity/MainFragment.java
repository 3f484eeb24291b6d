/*
 * Shows a grid of wallpapers for one section. The section number taken from the fragment arguments
 * chooses either all wallpapers or favorites from a MainFragmentModel. onAttach creates the model
 * and starts loading before onCreateView builds the grid, and the adapter then pulls its count and
 * items through a listener that reads the model's data array. The fragment observes the model: a
 * NoticeObject can ask it to re-decide the banner ad or to refresh the grid. Tapping a cell opens
 * ScreenSlidePagerActivity with the whole list, and coming back from it reloads the model.
 */
package app.syrivel.com.fantasticanime.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;

import app.syrivel.com.fantasticanime.CustomAdapter.GridAdapter;
import app.syrivel.com.fantasticanime.CustomListener.GridviewAdapterListener;
import app.syrivel.com.fantasticanime.Model.MainFragmentModel;
import app.syrivel.com.fantasticanime.Model.NoticeObject;
import app.syrivel.com.fantasticanime.Model.WallpaperObject;
import app.syrivel.com.fantasticanime.R;
import app.syrivel.com.fantasticanime.Ultilities.AppSettings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Observable;
import java.util.Observer;

public class MainFragment extends Fragment implements Observer{
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Request code used to match the viewer's result in onActivityResult.
     */
    private static final int BACK_FROM_VIEWER_CODE = 1;

    GridAdapter gridAdapter;
    GridView gridView;
    /**
     * Root view kept so showBannerAds can find the ad view. It is assigned in onCreateView before
     * the first showBannerAds call.
     */
    public View thisView;
    AdView mAdView;

    /**
     * Created once, in the first selectItem call, and reused by later calls and by the grid
     * listener.
     */
    MainFragmentModel mModel;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static MainFragment newInstance(int sectionNumber) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        // The section number travels in the arguments, which onAttach reads back. Creating the
        // fragment any other way leaves getArguments() without it.
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public MainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        thisView = rootView;

        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        // The listener reads mModel on demand, and onAttach has already created mModel by the time
        // the grid asks for data.
        gridAdapter = new GridAdapter(getActivity().getApplicationContext(), gridViewAdapterListener());
        gridView.setAdapter(gridAdapter);

        Animation anim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fly_in_from_center);
        gridView.setAnimation(anim);
        anim.start();
        // Banner ads
        showBannerAds(AppSettings.shouldDisplayAdsAtMain(getActivity().getApplicationContext()));


        return rootView;
    }

    public void selectItem(final int position) {
        // Lazy creation also means the observer is added only once, so each notice reaches
        // update() a single time.
        if(mModel == null){
            mModel = new MainFragmentModel(getActivity().getApplicationContext());
            mModel.addObserver(MainFragment.this);
        }
        // 0 selects all wallpapers and 1 selects favorites. Any other value leaves the model's
        // mode untouched and loads nothing.
        switch (position){
            // All Wallpaper
            case 0:
                mModel.setShowingAllWallpaper(true);
                mModel.loadAllWallpapers();
                break;

            // Favorite Wallpaper
            case 1:
                mModel.setShowingAllWallpaper(false);
                mModel.loadFavoriteWallpapers();
                break;
        }

        // When called from onAttach the grid does not exist yet, so the refresh is skipped; the
        // adapter reads the current data once it is created.
        if(gridView != null) {
            ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs before onCreateView, which is why the model exists when the grid adapter first asks
        // for items.
        selectItem(getArguments().getInt(ARG_SECTION_NUMBER));
    }
    private void showBannerAds(boolean shouldShow){
        // Looked up on every call because this runs both from onCreateView and again from update()
        // when a notice asks for the ads to be reset.
        mAdView = (AdView)thisView.findViewById(R.id.adView);
        if(shouldShow) {
            mAdView.setVisibility(View.VISIBLE);
            // Create an ad request. Check your logcat output for the hashed device ID to
            // get test ads on a physical device. e.g.
            // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad in the background.
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }else{
            // Hide banner ads
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // The banner is released with the view that holds it.
        mAdView.destroy();
        super.onDestroyView();
    }

    public GridviewAdapterListener gridViewAdapterListener(){
        GridviewAdapterListener listener = new GridviewAdapterListener() {
            @Override
            public void imageSelected(String url, int position) {
                // The tapped position indexes the same data array the grid is drawn from, so the
                // wallpaper, the position and the full list all describe one item.
                Intent i = new Intent(MainFragment.this.getActivity().getApplicationContext(), ScreenSlidePagerActivity.class);
                WallpaperObject wall = mModel.getDataArray().get(position);
                i.putExtra("wallpaper", wall);
                i.putExtra("position", position);
                i.putParcelableArrayListExtra("data", mModel.getDataArray());
                // Started from the fragment rather than the activity, so the result comes back to
                // this fragment's onActivityResult.
                startActivityForResult(i, BACK_FROM_VIEWER_CODE);
            }

            @Override
            public WallpaperObject getWallpaperAtIndex(int index) {
                return mModel.getDataArray().get(index);
            }

            @Override
            public int getNumberOfWallpapers() {
                return mModel.getDataArray().size();
            }
        };

        return listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == BACK_FROM_VIEWER_CODE){
            // Reloads whatever the result code, so any return from the viewer refreshes the
            // model's data.
            mModel.reloadData();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void update(Observable observable, Object data) {
        // The ads path checks getActivity() because notices can arrive while the fragment is
        // detached. The data path uses gridView, so reset-data notices must arrive only after
        // onCreateView has run.
        NoticeObject notice = (NoticeObject)data;
        if(notice.isResetAds() && getActivity() != null){
            showBannerAds(AppSettings.shouldDisplayAdsAtMain(getActivity().getApplicationContext()));
        }
        if(notice.isResetData()){
            ((BaseAdapter)gridView.getAdapter()).notifyDataSetChanged();
        }
    }
}
