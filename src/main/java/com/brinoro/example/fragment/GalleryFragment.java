/*
 * Shows a swipeable set of images from a list of URL strings, with a dot indicator. newInstance
 * stores the list in the fragment arguments, and onCreateView reads it back and wires a ViewPager
 * to an inner adapter. The adapter inflates one row per page and has Picasso load that page's
 * image while a spinner shows. Because the adapter reads the fragment's list field, the list must
 * be read before the adapter is set.
 */
package com.brinoro.example.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.brinoro.upsinverterpricespakistan.R;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class GalleryFragment extends Fragment {
    ArrayList<String> objects;
    /**
     * Argument key for the image list; newInstance and onCreateView must use the same key.
     */
    private static final String bundleImages = "ID";

    private ViewPager mViewPager;
    private CircleIndicator mCircleIndicator;

    public static GalleryFragment newInstance(ArrayList<String> objects) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle b = new Bundle();
        b.putSerializable(bundleImages, objects);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_gallery, container, false);
        // Requires the fragment to come from newInstance, which is what puts the list into the
        // arguments.
        objects = (ArrayList<String>) this.getArguments().getSerializable(bundleImages);
        mViewPager = rootView.findViewById(R.id.viewPager);
        mCircleIndicator = rootView.findViewById(R.id.indicator_unselected_background);
        mViewPager.setAdapter(new CustomViewPagerAdapter());
        mCircleIndicator.setViewPager(mViewPager);

        return rootView;
    }


    private class CustomViewPagerAdapter extends PagerAdapter {

        /**
         * Initialised when the adapter is constructed, so the adapter must only be created while
         * the fragment is attached to an activity.
         */
        private LayoutInflater inflater = getActivity().getLayoutInflater();

        public CustomViewPagerAdapter() {
        }

        @Override
        public int getCount() {
            // Page count follows the list; an empty list gives a pager with no pages.
            return objects.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a page matches only its
            // own view.
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.row_gallery, view, false);
            ImageView gallery_image = imageLayout.findViewById(R.id.gallery_image);
            final ProgressBar spinner = imageLayout.findViewById(R.id.gallery_progress);

            // The spinner is hidden on both success and error, so it does not stay on screen once
            // the load has ended either way.
            Picasso.with(getActivity()).load(objects.get(position)).into(gallery_image, new Callback() {
                @Override
                public void onSuccess() {
                    spinner.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    spinner.setVisibility(View.GONE);
                }
            });
            view.addView(imageLayout, 0);
            return imageLayout;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Intentionally saves no state
    }
}
