/*
 * Shows a grid of wallpapers, either all of them or only favourites, chosen by the section number
 * in its arguments. onAttach passes that number to selectItem, which creates MainFragmentModel
 * once, subscribes to it and starts the matching load. The grid adapter reads the count and the
 * items back through the listener from gridViewAdapterListener, so the model's data array is the
 * one list the grid and the viewer both use. Model notices refresh the grid and the banner ad, and
 * returning from the full-screen viewer reloads the data.
 */
package app.syrivel.com.hdwallpaper.Activity;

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

import app.syrivel.com.hdwallpaper.CustomAdapter.GridAdapter;
import app.syrivel.com.hdwallpaper.CustomListener.GridviewAdapterListener;
import app.syrivel.com.hdwallpaper.Model.MainFragmentModel;
import app.syrivel.com.hdwallpaper.Model.NoticeObject;
import app.syrivel.com.hdwallpaper.Model.WallpaperObject;
import app.syrivel.com.hdwallpaper.R;
import app.syrivel.com.hdwallpaper.Ultilities.AppSettings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Observable;
import java.util.Observer;

public class MainFragment extends Fragment implements Observer{

    private static final String ARG_SECTION_NUMBER = "section_number";

    GridView gridView;
    GridAdapter gridAdapter;
    AdView mAdView;
    MainFragmentModel mModel;
    public View thisView;

    /**
     * The section number travels in the arguments bundle, so it is still available when the system
     * recreates the fragment.
     */
    public static MainFragment newInstance(int sectionNumber) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        thisView = rootView;
        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        // The listener reads mModel only when the adapter asks for data. mModel already exists by
        // then because onAttach runs before onCreateView.
        gridAdapter = new GridAdapter(getActivity().getApplicationContext(), gridViewAdapterListener());
        gridView.setAdapter(gridAdapter);

        Animation anim = AnimationUtils.loadAnimation(getActivity().getApplicationContext() , R.anim.fly_in_from_center );

        gridView.setAnimation(anim);
        anim.start();

        // Must run after thisView is assigned, since showBannerAds looks the ad view up inside it.
        showBannerAds(AppSettings.shouldDisplayAdsAtMain(getActivity().getApplicationContext()));
        return rootView;
    }


    /**
     * Called from onAttach, before onCreateView, so gridView is normally still null and the notify
     * step is skipped; the model's later notice refreshes the grid instead. Position 0 loads
     * everything, 1 loads favourites, and any other value only creates the model.
     */
    public void selectItem(int position) {
        // The model is created once per fragment instance and reused on later calls, so this
        // fragment is never added as an observer twice.
        if(mModel==null) {
            mModel = new MainFragmentModel(getActivity().getApplicationContext());
            mModel.addObserver(this);
        }
        switch (position)
        {
            case 0:
                mModel.setShowingAllWallpaper(true);
                mModel.loadAllWallpapers();
                break;
            case 1:
                mModel.setShowingAllWallpaper(false);
                mModel.loadFavoriteWallpapers();
                break;
        }
        if(gridView!=null) {
            ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.selectItem(getArguments().getInt(ARG_SECTION_NUMBER));
    }

    /**
     * Also called from update when the model signals an ad reset. It looks the ad view up again
     * each time, then either shows it and loads a fresh request or hides it with GONE so it takes
     * no space.
     */
    private void showBannerAds(boolean shouldShow){
        mAdView = (AdView)thisView.findViewById(R.id.adView);
        if(shouldShow)
        {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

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
        }
        else {
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // The banner is released with the view that holds it.
        mAdView.destroy();
        super.onDestroyView();
    }

    public GridviewAdapterListener gridViewAdapterListener() {
        GridviewAdapterListener listener = new GridviewAdapterListener() {
            @Override
            public void imageSelected(String path, int position) {
                // The viewer receives the tapped wallpaper, its index and the whole current list,
                // so it can page through neighbours starting at position. position indexes the
                // same model array that the adapter reads through getWallpaperAtIndex.
                Intent i = new Intent(MainFragment.this.getActivity().getApplicationContext(), ScreenSlidePagerActivity.class);
                WallpaperObject wall = mModel.getDataArray().get(position);
                i.putExtra("wallpaper", wall);
                i.putExtra("position", position);
                i.putParcelableArrayListExtra("data", mModel.getDataArray());
                startActivityForResult(i , BACK_FROM_VIEWER_CODE);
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

    private static final int BACK_FROM_VIEWER_CODE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the viewer reloads, whatever resultCode is, so changes made there are
        // picked up.
        if(requestCode == BACK_FROM_VIEWER_CODE) // Back from wallpaper viewer
        {
            mModel.reloadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void update(Observable observable, Object data) {
        // data must be a NoticeObject. The two flags are checked independently, so one notice can
        // refresh both the ads and the grid; the getActivity check skips ad work while the
        // fragment is detached.
        NoticeObject notice = (NoticeObject) data;
        if(notice.isResetAds()&& getActivity()!=null)
            showBannerAds(AppSettings.shouldDisplayAdsAtMain(getActivity().getApplicationContext()));
        if(notice.isResetData())
            ((BaseAdapter)gridView.getAdapter()).notifyDataSetChanged();
    }
}
