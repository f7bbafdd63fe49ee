/*
 * Shows a numbered run of images from one server folder as card rows, with both text lines hidden.
 * The data string holds the folder and the count, separated by a comma, and the row at zero-based
 * position n loads image a_(n+1).jpg from that folder. Tapping a card opens ExtraSlideShowActivity
 * with the same data string and the tapped position.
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
import ir.tortetra.pahlavi.activities.ExtraSlideShowActivity;

public class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.SlideViewHolder> {

    private Context context;
    /**
     * data is kept whole so it can be handed unchanged to the slide show.
     */
    private String data, count, folder;

    public SlideAdapter(Context context, String data) {
        this.context = context;
        this.data = data;
        // Expects "folder,count"; for example "trip,12" gives folder "trip" and count "12". A
        // string with no comma throws ArrayIndexOutOfBoundsException here.
        this.folder = data.split(",")[0];
        this.count = data.split(",")[1];
    }

    @Override
    public int getItemCount() {
        // The count is parsed on every call, and a count that is not numeric throws
        // NumberFormatException.
        return Integer.valueOf(count);
    }

    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycler_slide_item_main, parent, false);
        return new SlideViewHolder(itemView);
    }

    /**
     * Positions start at 0 and file numbers start at 1, so position 0 loads a_1.jpg and position
     * 11 loads a_12.jpg. Both text lines are hidden on every bind, since this adapter shows images
     * only.
     */
    @Override
    public void onBindViewHolder(SlideViewHolder holder, final int position) {

        // set image
        Picasso.with(context).load("http://app1.files.example/PahlaviApp/" + folder + "/a_" + (position + 1) + ".jpg").into(holder.image);
        holder.text1.setVisibility(View.GONE);
        holder.text2.setVisibility(View.GONE);

        // set on click event
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ExtraSlideShowActivity.class);
                intent.putExtra("data", data);
                // "pos" is the zero-based position, not the file number.
                intent.putExtra("pos", position);
                context.startActivity(intent);
            }
        });
    }

    /**
     * view holder class
     */
    class SlideViewHolder extends RecyclerView.ViewHolder {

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
