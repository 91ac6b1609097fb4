/*
 * Fragment that shows one image with Picasso. It reads the file name from the "url" argument and
 * loads it from Server + Folder + "image/home_image_product/" followed by that name; for "a.jpg"
 * the path ends in "image/home_image_product/a.jpg". newInstance stores only someInt and
 * someTitle, so the "url" argument comes from the one-argument constructor.
 */
package supercode.ps.supercode.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import supercode.ps.supercode.R;
import supercode.ps.supercode.config.AppConfig;

public class image_fragment extends Fragment {

    String url;
    ImageView img_fragment;


    public static image_fragment newInstance(int someInt, String someTitle) {
        image_fragment myFragment = new image_fragment();

        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        args.putString("someTitle", someTitle);
        myFragment.setArguments(args);

        return myFragment;
    }

    public image_fragment(String url) {
        this.url = url;
        // Kept in the arguments too, so that a fragment the system makes again has it.
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    public image_fragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_image_fragment, container, false);
        img_fragment = v.findViewById(R.id.img_fragment);
        // The name comes from the arguments rather than the field, so it is still there after the
        // system recreates the fragment.
        url = getArguments().getString("url");

        // Picasso loads the image asynchronously and sets it on img_fragment when it arrives;
        // onCreateView returns without waiting.
        Picasso.with(getActivity()).load(AppConfig.Server + AppConfig.Folder + "image/home_image_product/" + url).into(img_fragment);


        return v;
    }
}
