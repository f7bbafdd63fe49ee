/*
 * Binds a list of Slide albums to RecyclerView rows, each showing an image that Picasso loads from
 * the album image folder on the file server: the folder path, then the slide's getImageUrl(), then
 * ".jpg". The title text is filled and then hidden, so only the image is visible. Tapping a row
 * opens AlbumShowActivity with that slide's id as the "slideId" extra.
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
import ir.tortetra.pahlavi.activities.AlbumShowActivity;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    private Context context;

    /**
     * Stored by reference, not copied, so the RecyclerView sees changes to this list only after
     * the adapter is notified of them.
     */
    private ArrayList<Slide> albums;

    public AlbumAdapter(Context context, ArrayList<Slide> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycler_item_album, parent, false);
        return new AlbumViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        // Final so the click listener below can capture this row's slide. Each bind replaces the
        // listener, so a recycled row never opens a slide bound to it earlier.
        final Slide album = albums.get(position);

        // set title
        String title = album.getText1();
        holder.title.setText(title);
        holder.title.setSelected(true); // without this, marquee won't start !
        // The title is still set and selected, but hiding it means no title text appears in the
        // row.
        holder.title.setVisibility(View.GONE);

        // set image
        Picasso.with(context).load("http://app1.files.example/PahlaviApp/Album/" + album.getImageUrl() + ".jpg").into(holder.image);


        // set on click event
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AlbumShowActivity.class);
                intent.putExtra("slideId", album.getSlideId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * view holder class
     */
    class AlbumViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView image;
        RelativeLayout layout;

        AlbumViewHolder(View itemView) {
            super(itemView);

            // Ids come from recycler_item_album; an id missing from that layout leaves its field
            // null, and binding then throws.
            title = (TextView) itemView.findViewById(R.id.titleAlbum);
            image = (ImageView) itemView.findViewById(R.id.imageAlbum);
            layout = (RelativeLayout) itemView.findViewById(R.id.layoutAlbum);
        }

    }
}
