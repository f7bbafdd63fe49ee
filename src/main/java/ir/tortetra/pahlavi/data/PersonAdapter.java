/*
 * Binds a list of Person records to card rows showing full name, job and a thumbnail. At most ten
 * rows are shown, however long the list is. Tapping a card opens PersonActivity with the person's
 * guid under "person_guId". Picasso loads each thumbnail from the images folder, using the
 * person's first picture name with "-1.jpg" appended.
 */
package ir.tortetra.pahlavi.data;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.tortetra.pahlavi.R;
import ir.tortetra.pahlavi.activities.PersonActivity;

import java.util.ArrayList;

public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.PersonViewHolder> {

    private Context context;

    private ArrayList<Person> persons;

    public PersonAdapter(Context context, ArrayList<Person> persons) {
        this.context = context;
        this.persons = persons;
    }

    @Override
    public int getItemCount() {
        // Caps the count at 10: 25 persons show the first 10, and 3 persons show 3. RecyclerView
        // binds only positions below this count, so later entries are never read.
        if (persons.size() <= 10) {
            return persons.size();
        }
        return 10;
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycler_item_main, parent, false);
        return new PersonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        // Final so the click listener, reset on every bind, opens the person now at this position.
        // The thumbnail uses pictures[0]: picture "p7" loads ".../Images/p7-1.jpg", and an empty
        // pictures array throws.
        final Person person = persons.get(position);

        // set full name
        String fullName = person.getFirstName() + " " + person.getLastName();
        // A null first or last name shows as the text "null", because string concatenation turns
        // null into that word.
        holder.name.setText(fullName);
        holder.name.setSelected(true); // without this, marquee won't start !

        // set person job
        holder.job.setText(person.getJob());
        holder.job.setSelected(true); // without this, marquee won't start !

        // set person image
        Picasso.with(context).load("http://app1.files.example/PahlaviApp/Images/" + person.getPictures()[0] + "-1.jpg").into(holder.image);


        // set on click event
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonActivity.class);
                // The key is "person_guId" with this exact casing; the receiving activity has to
                // read the same key.
                intent.putExtra("person_guId", person.getGuid());
                context.startActivity(intent);
            }
        });
    }

    /**
     * view holder class
     */
    class PersonViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView job;
        ImageView image;
        CardView card;

        PersonViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.person_full_name);
            job = (TextView) itemView.findViewById(R.id.person_job);
            image = (ImageView) itemView.findViewById(R.id.person_pic);

            card = (CardView) itemView.findViewById(R.id.main_recycler_card);
        }

    }
}
