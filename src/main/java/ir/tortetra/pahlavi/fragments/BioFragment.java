/*
 * Inflates fragment_bio and puts the "bio" string argument into its bio_text view. Without
 * arguments, the view keeps the layout's own text.
 */
package ir.tortetra.pahlavi.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.tortetra.pahlavi.R;

/**
 * Shows the "bio" argument, the person's long text.
 */
public class BioFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bio, container, false);
        TextView text = (TextView) rootView.findViewById(R.id.bio_text);
        // getArguments() is null when the fragment was made without setArguments, so reading it
        // directly would throw.
        if (getArguments() != null) {
            text.setText(getArguments().getString("bio"));
        }
        return rootView;
    }
}
