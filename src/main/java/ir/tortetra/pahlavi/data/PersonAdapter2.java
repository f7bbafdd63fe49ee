/*
 * Feeds a RecyclerView from a list of Person objects. onCreateViewHolder inflates a row layout and
 * wraps it in a PersonViewHolder. onBindViewHolder casts the holder and passes it to bindPerson,
 * which fills in the full name, the website, the comma-joined tags and a remote photo, and makes
 * the row open PersonActivity for that person when tapped. The list is kept by reference, so a
 * caller who changes it must call refresh for the rows to redraw.
 */
package ir.tortetra.pahlavi.data;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.tortetra.pahlavi.R;
import ir.tortetra.pahlavi.activities.PersonActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class PersonAdapter2 extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<Person> persons;

    public PersonAdapter2(Context context, ArrayList<Person> persons) {
        this.context = context;
        this.persons = persons;
    }

    /**
     * Removes every person whose guid equals excludeGuid from the caller's own list, then keeps
     * that list. Iterator.remove is used so that deleting during the loop does not throw
     * ConcurrentModificationException.
     */
    public PersonAdapter2(Context context, ArrayList<Person> persons, String excludeGuid) {
        this.context = context;
        for (Iterator<Person> iterator = persons.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getGuid().equals(excludeGuid)) {
                iterator.remove();
            }
        }
        this.persons = persons;
    }

    class PersonViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, subtitleText, detailsText;
        ImageView photo;
        RelativeLayout clickArea;

        PersonViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.personText1);
            subtitleText = (TextView) v.findViewById(R.id.personText2);
            detailsText = (TextView) v.findViewById(R.id.personText3);
            photo = (ImageView) v.findViewById(R.id.person_pic);
            clickArea = (RelativeLayout) v.findViewById(R.id.person_click);
        }
    }

    /**
     * Redraws every row because no finer change information is tracked; use it after the shared
     * list has been changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    public PersonViewHolder createPersonViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.recycler_vertical_item_main, parent, false);
        return new PersonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PersonViewHolder instances.
        PersonViewHolder personHolder = (PersonViewHolder) holder;
        bindPerson(personHolder, position);
    }

    public void bindPerson(PersonViewHolder holder, int position) {
        final Person person = persons.get(position);
        String name = person.getFirstName() + " " + person.getLastName();
        holder.nameText.setText(name);
        holder.subtitleText.setText(person.getWebsite());
        // Joins the tags with ", " and no leading separator, so {"a","b","c"} becomes "a, b, c"
        // and an empty array leaves the field blank.
        String tags = "";
        for (int i = 0; i < person.getTags().length; i++) {
            if (tags.isEmpty()) {
                tags += person.getTags()[i];
            } else {
                tags += ", " + person.getTags()[i];
            }
        }
        holder.detailsText.setText(tags);
        // Only the first picture id is used, turned into a URL as base path plus id plus "-1.jpg".
        // Picasso loads it asynchronously into this row's ImageView.
        Picasso.with(context).load("http://app1.files.example/PahlaviApp/Images/" + person.getPictures()[0] + "-1.jpg").into(holder.photo);
        // The listener is set again on every bind, so a recycled row opens the person it currently
        // shows, captured through the final local.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonActivity.class);
                // Only the guid travels to the activity, under the key "person_guId" with exactly
                // that casing.
                intent.putExtra("person_guId", person.getGuid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPersonViewHolder(parent, viewType);
    }
}
