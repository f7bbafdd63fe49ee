/*
 * Pages through full-screen images in a ViewPager. Each page has optional slide text, a zoomable
 * image view, and save and share buttons. Images come either as Slide albums, whose image names
 * become URLs in the constructor, or as a ready array of URLs. Saving loads the image through
 * Picasso and writes a JPEG into the public Pictures folder under the name from savedFileName.
 * Sharing looks for that same file, so an image must be saved before it can be shared.
 */
package ir.tortetra.pahlavi.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import ir.tortetra.pahlavi.R;
import ir.tortetra.pahlavi.views.ZoomImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private Activity activity;
    /**
     * Null when the URL-array constructor is used; instantiateItem then hides the description
     * area.
     */
    private ArrayList<Slide> albums;
    /**
     * Indexed by page position, and parallel to albums when built from them. Stays null when built
     * from an empty album list, which getCount reports as zero pages.
     */
    private String[] imageUrls;


    public ImagePagerAdapter(Activity activity, ArrayList<Slide> albums) {
        this.activity = activity;
        this.albums = albums;
        if (albums.size() > 0) {
            imageUrls = new String[albums.size()];
            for (int i = 0; i < albums.size(); i++) {
                // Example: an image name "a12" becomes the album folder URL ending in "a12.jpg".
                imageUrls[i] = "http://app1.files.example/PahlaviApp/Album//" + albums.get(i).getImageUrl() + ".jpg";
            }
        }
    }

    public ImagePagerAdapter(Activity activity, String[] imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    /**
     * Starts an asynchronous Picasso load; the Target writes the file once the bitmap arrives, and
     * nothing happens if the load fails.
     */
    private void saveImage(String imageUrl) {
        Picasso.with(activity).load(imageUrl).into(createSaveCallback(imageUrl));
    }

    /**
     * The name that save writes under and share looks for.
     */
    private static String savedFileName(String imageUrl) {
        // Takes the text after the last slash, so a URL ending "/abc.jpg" gives "Pahlavi_abc.jpg".
        // A URL with no slash keeps its whole text after the prefix.
        return "Pahlavi_" + imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
    }

    /**
     * The name is worked out here, before loading, from the same savedFileName that the share
     * button uses, so both look at one file.
     */
    private Target createSaveCallback(String imageUrl) {
        final String fileName = savedFileName(imageUrl);
        return new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                // The file is written on a new thread so disk work stays off the UI thread. Each
                // Toast is posted back with runOnUiThread because toasts must be shown from the
                // main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // If the Pictures folder is unavailable, the thread ends without any
                        // message.
                        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        if (folder != null) {
                            final File file = new File(folder.getPath() + "/" + fileName);
                            try {
                                // An existing file is never overwritten; the user is told it was
                                // saved before, along with its path.
                                if (!file.exists()) {
                                    if (file.createNewFile()) {
                                        FileOutputStream fos = new FileOutputStream(file);
                                        // Always written as JPEG at quality 80, whatever the
                                        // format of the source image.
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                                        fos.flush();
                                        fos.close();
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(activity, activity.getString(R.string.image_saved) + "\n" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(activity, activity.getString(R.string.image_saved_old) + "\n" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, R.string.image_not_saved, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
                }).start();
            }

            // Neither a failed load nor the placeholder stage needs any action here.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so checking identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.fullscreen_image, container, false);

        RelativeLayout descLayout = (RelativeLayout) view.findViewById(R.id.slideDescLayout);
        // Slide text appears only when the adapter was built from a non-empty album list;
        // otherwise the whole description area is gone.
        if (albums != null && albums.size() >= 1) {
            TextView slideText1 = (TextView) view.findViewById(R.id.slideText1);
            TextView slideText2 = (TextView) view.findViewById(R.id.slideText2);
            slideText1.setText(albums.get(position).getText1());
            slideText2.setText(albums.get(position).getText2());
        } else {
            descLayout.setVisibility(View.GONE);
        }
        final LinearLayout descriptionLayout = (LinearLayout) view.findViewById(R.id.slideTextLayout);

        CheckBox dropBtn = (CheckBox) view.findViewById(R.id.dropBtn);
        // The checkbox state drives the text block: checked shows it, unchecked hides it.
        dropBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((CheckBox) view).isChecked()) {
                    descriptionLayout.setVisibility(View.VISIBLE);
                } else {
                    descriptionLayout.setVisibility(View.GONE);
                }
            }
        });

        ImageView shareBtn = (ImageView) view.findViewById(R.id.shareBtn);
        ImageView saveBtn = (ImageView) view.findViewById(R.id.saveBtn);

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is rebuilt from this page's URL so it matches the file that saving
                // wrote.
                String fileName = savedFileName(imageUrls[position]);

                // check if file exists, then share
                File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (folder != null) {
                    File file = new File(folder.getPath() + "/" + fileName);
                    if (file.exists()) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // Passes a file-scheme URI for the saved image in the public Pictures
                        // folder.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        shareIntent.setType("image/jpg");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_title)));
                    } else {
                        // If the image has not been saved yet, the user is asked to save it first
                        // instead of sharing.
                        Toast.makeText(activity, R.string.must_be_saved, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured per page, so each save button saves its own page's image.
                saveImage(imageUrls[position]);
            }
        });


        ZoomImageView imgDisplay = (ZoomImageView) view.findViewById(R.id.imgDisplay);

        Picasso.with(activity).load(imageUrls[position]).into(imgDisplay);
        // The pager expects the page to be in the container before instantiateItem returns it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added; the cast expects the fullscreen_image root
        // to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }
}
