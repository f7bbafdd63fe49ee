/*
 * Binds Slide albums to card rows built from recycler_slide_item_main, showing the album image and
 * two marquee text lines. Images use the same album folder URL as AlbumAdapter: folder, then
 * getImageUrl(), then ".jpg". Tapping a card opens AlbumShowActivity with the slide id under
 * "slideId", the same path AlbumAdapter takes. SlideAdapter uses this row layout and these view
 * ids as well.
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
import ir.tortetra.pahlavi.activities.AlbumShowActivity;

import java.util.ArrayList;

public class AlbumSlideAdapter extends RecyclerView.Adapter<AlbumSlideAdapter.SlideViewHolder> {

    private Context context;

    private ArrayList<Slide> albums;

    public AlbumSlideAdapter(Context context, ArrayList<Slide> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycler_slide_item_main, parent, false);
        return new SlideViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SlideViewHolder holder, int position) {
        // Final so the card's click listener, replaced on every bind, captures the slide now at
        // this position rather than one bound to a recycled card earlier.
        final Slide album = albums.get(position);

            // set image
        Picasso.with(context).load("http://app1.files.example/PahlaviApp/Album/" + album.getImageUrl() + ".jpg").into(holder.image);
        holder.text1.setText(album.getText1());
        // Each text view must be selected for its marquee to scroll; otherwise long text stays
        // still and cut off.
        holder.text1.setSelected(true);
        holder.text2.setText(album.getText2());
        holder.text2.setSelected(true);


        // set on click event
        holder.card.setOnClickListener(new View.OnClickListener() {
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
    class SlideViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per inflated row, so binding reuses these references instead of searching
         * the view tree each time.
         */
        CardView card;
        ImageView image;
        TextView text1;
        TextView text2;

        SlideViewHolder(View itemView) {
            super(itemView);

            card = (CardView) itemView.findViewById(R.id.slideCard);
            image = (ImageView) itemView.findViewById(R.id.slidePic);
            text1 = (TextView) itemView.findViewById(R.id.slideText1);
            text2 = (TextView) itemView.findViewById(R.id.slideText2);

        }

    }
}
