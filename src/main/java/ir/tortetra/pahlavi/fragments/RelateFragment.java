/*
 * Shows, in a vertical list, the people whose ids are packed as single digits into the "relate"
 * argument. onCreate turns the string into ids. onCreateView looks those ids up in the people
 * database and passes the people, with the "guid" argument, to the list adapter.
 */
package ir.tortetra.pahlavi.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.tortetra.pahlavi.R;
import ir.tortetra.pahlavi.data.PeopleDatabase;
import ir.tortetra.pahlavi.data.Person;
import ir.tortetra.pahlavi.data.PersonAdapter2;

import java.util.ArrayList;

public class RelateFragment extends Fragment {

    private int[] relateIds;
    private String guid;

    /**
     * The regex splits before every character except the first, so each character is one id: "305"
     * gives {3, 0, 5}. Every character must be a digit, or parseInt throws. The array is sized by
     * the string's length, which equals the number of pieces for a non-empty string.
     */
    private int[] parseIds(String relates) {
        int[] ids = new int[relates.length()];

        String[] split = relates.split("(?!^)");
        for (int i = 0; i < split.length; i++) {
            ids[i] = Integer.parseInt(split[i]);
        }

        return ids;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, relateIds and guid stay null and are passed on as they are.
        if (getArguments() != null) {
            String relates = getArguments().getString("relate");
            guid = getArguments().getString("guid");
            relateIds = parseIds(relates);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_relate, container, false);

        PeopleDatabase database = new PeopleDatabase(getActivity());
        // The database is opened and closed around the query, so the adapter gets a finished list.
        database.open();
        ArrayList<Person> relatePersons = database.getPersonsByIds(relateIds);
        database.close();

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        PersonAdapter2 adapter = new PersonAdapter2(getActivity(), relatePersons, guid);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        return rootView;
    }
}
