/*
 * Shows a grid of wallpapers for one drawer section and opens the full-screen viewer when a cell
 * is tapped. The section number travels in the arguments set by newInstance. onAttach reads it,
 * and selectItem creates a MainFragmentModel on first use, then loads either all or only favorite
 * wallpapers. The grid adapter gets its item count and items through the listener from
 * gridViewAdapterListener, which reads the model's data array, so a notifyDataSetChanged refreshes
 * what the grid shows. Returning from the viewer reloads the model. A model notice can refresh the
 * grid, re-evaluate the banner, or both.
 */
package app.syrivel.com.pokemonarts.Activity;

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

import app.syrivel.com.pokemonarts.CustomAdapter.GridAdapter;
import app.syrivel.com.pokemonarts.CustomListener.GridviewAdapterListener;
import app.syrivel.com.pokemonarts.Model.MainFragmentModel;
import app.syrivel.com.pokemonarts.Model.NoticeObject;
import app.syrivel.com.pokemonarts.Model.WallpaperObject;
import app.syrivel.com.pokemonarts.R;
import app.syrivel.com.pokemonarts.Ultilities.AppSettings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Observable;
import java.util.Observer;

public class MainFragment extends Fragment implements Observer {

    /**
     * Request code for the viewer; onActivityResult reloads data only when the result carries this
     * code.
     */
    private static final int BACK_FROM_VIEWER_CODE = 1;
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Null until onCreateView runs, which is why selectItem checks it.
     */
    GridView gridView;
    GridAdapter gridAdapter;

    /**
     * Section 0 loads all wallpapers and 1 loads favorites; any other number loads nothing.
     */
    public static MainFragment newInstance(int sectionNumber) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Root view saved in onCreateView; showBannerAds looks up the ad view inside it, so it must be
     * set before ads are shown.
     */
    public View thisView;
    /**
     * Created lazily in selectItem, and this fragment registers as its observer only when it is
     * created, so there is one registration per model.
     */
    MainFragmentModel mModel;
    AdView mAdView;
    public MainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        thisView = rootView;
        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        gridAdapter = new GridAdapter(getActivity().getApplicationContext(),gridViewAdapterListener());
        gridView.setAdapter(gridAdapter);
        Animation anim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.fly_in_from_center);
        gridView.setAnimation(anim);
        anim.start();
        // Runs after thisView is assigned above, as showBannerAds requires.
        showBannerAds(AppSettings.shouldDisplayAdsAtMain(getActivity().getApplicationContext()));

        return rootView;
    }

    public void selectItem(int position) {
        // onAttach runs before onCreateView, so the model exists before the adapter's callbacks
        // read it.
        if (mModel == null) {
            mModel = new MainFragmentModel(getActivity().getApplicationContext());
            mModel.addObserver(this);
        }
        switch (position) {
            case 0:
                mModel.setShowingAllWallpaper(true);
                mModel.loadAllWallpapers();
                break;
            case 1:
                mModel.setShowingAllWallpaper(false);
                mModel.loadFavoriteWallpapers();
                break;
            // Any other position leaves the model as it is.
            default:
                break;
        }
        // On the first call from onAttach the grid does not exist yet, so the refresh is skipped
        // and the adapter reads the data once it is set on the grid.
        if (gridView != null) {
            ((BaseAdapter)gridView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Needs the arguments set by newInstance; getArguments returns null for a fragment built
        // without them.
        selectItem(getArguments().getInt(ARG_SECTION_NUMBER));
    }

    private void showBannerAds(boolean shouldShow) {
        // Looked up on every call, including the ones from update after the view exists.
        mAdView = (AdView)thisView.findViewById(R.id.adView);
        if (shouldShow) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // Each override only calls super, so ad events trigger no behavior here.
            mAdView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded(){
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
        }  else {
            // GONE removes the banner from the layout rather than leaving empty space.
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // The banner is released with the view that holds it.
        mAdView.destroy();
        super.onDestroyView();
    }

    /**
     * The callbacks read mModel's array each time they are called, so after a reload the same
     * adapter sees the new contents.
     */
    public GridviewAdapterListener gridViewAdapterListener(){
        GridviewAdapterListener listener = new GridviewAdapterListener(){
            public void imageSelected(String url, int position) {
                Intent i = new Intent(getActivity().getApplicationContext(), ScreenSlidePagerActivity.class);
                // The tapped wallpaper, its index and the whole list go to the viewer as extras;
                // the list travels as a parcelable list.
                WallpaperObject wall = mModel.getDataArray().get(position);
                i.putExtra("wallpaper",wall );
                i.putExtra("position",position);
                i.putParcelableArrayListExtra("data", mModel.getDataArray());
                startActivityForResult(i, BACK_FROM_VIEWER_CODE);
            }

            public WallpaperObject getWallpaperAtIndex(int index) {
                return mModel.getDataArray().get(index);
            }

            public int getNumberOfWallpapers() {
                return mModel.getDataArray().size();
            }
        };
        return listener;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == BACK_FROM_VIEWER_CODE) {
            // Reloads whatever the result code is.
            mModel.reloadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Assumes every notice is a NoticeObject. Both flags can be set, in which case the banner
        // and the grid are both refreshed.
        NoticeObject notice = (NoticeObject)data;
        if (notice.isResetAds()) {
            // Skipped while detached, since the ad setting needs a context.
            if (getActivity() != null) {
                showBannerAds(AppSettings.shouldDisplayAdsAtMain(getActivity().getApplicationContext()));
            }
        }

        if (notice.isResetData()) {
            ((BaseAdapter)gridView.getAdapter()).notifyDataSetChanged();
        }
    }

}
