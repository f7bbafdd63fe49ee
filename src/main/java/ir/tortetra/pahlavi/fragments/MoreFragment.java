/*
 * Turns the string array in the "more" argument into a vertical stack of buttons, one for each
 * entry that is not "-". Entries containing "http" become buttons labelled with a source number
 * that open the link in another app. Other entries are shown as plain labels with no click action.
 */
package ir.tortetra.pahlavi.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.tortetra.pahlavi.R;
import ir.tortetra.pahlavi.views.IranSansButton;

public class MoreFragment extends Fragment {

    /**
     * Set only from the arguments in onCreate and read in onCreateView, so the fragment must be
     * created with a "more" array.
     */
    private String[] links;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            links = getArguments().getStringArray("more");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_more, container, false);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.more_layout);

        for (int i = 0; i < links.length; i++) {
            // A "-" entry is skipped but still counts toward numbering: for {"-", "http..."} the
            // link button reads source 2.
            if (!links[i].equals("-")) {
                IranSansButton button = new IranSansButton(getActivity());
                if (links[i].contains("http")) {
                    button.setText(getString(R.string.source_no) + " " + (i+1));
                    button.setBackgroundResource(R.drawable.btn_back_more);
                    // A copy of the index for the anonymous listener, which needs a final value.
                    final int position = i;
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[position])));
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else {
                    button.setText(links[i]);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so the gap is 8 px on every side whatever the screen
                // density.
                params.setMargins(8, 8, 8, 8);
                button.setLayoutParams(params);
                button.setGravity(Gravity.CENTER);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                layout.addView(button);
            }
        }
        return rootView;
    }
}
