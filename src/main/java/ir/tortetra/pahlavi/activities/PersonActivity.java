/*
 * Shows the detail page for one person, looked up by the "person_guId" extra. onCreate loads the
 * Person into the person field first, because setupPager, GoToSlider, ShareText and both listeners
 * all read it afterwards. It then links a favorite checkbox to FavoriteStore and sets up a
 * collapsing toolbar whose title shows the name only when fully collapsed. It also builds a
 * three-page ViewPager with custom tab views, fetches two header images with Picasso, and fills
 * text lines for the name, website value and tags.
 */
package ir.tortetra.pahlavi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.tortetra.pahlavi.R;
import ir.tortetra.pahlavi.data.ConnectionHelper;
import ir.tortetra.pahlavi.data.FavoriteStore;
import ir.tortetra.pahlavi.data.PeopleDatabase;
import ir.tortetra.pahlavi.data.Person;
import ir.tortetra.pahlavi.data.SnackbarMaker;
import ir.tortetra.pahlavi.data.TabPagerAdapter;
import ir.tortetra.pahlavi.fragments.BioFragment;
import ir.tortetra.pahlavi.fragments.MoreFragment;
import ir.tortetra.pahlavi.fragments.RelateFragment;

public class PersonActivity extends AppCompatActivity {
    /**
     * Assigned once in onCreate and null until then, so setupPager and the click handlers depend
     * on onCreate having run first.
     */
    private Person person;

    /**
     * Replaces each tab's view with an inflated custom_tab TextView that carries a label and a top
     * icon. It must run after setupWithViewPager, because getTabAt only returns tabs that call
     * created. The indexes follow the adapter's page order: 0 relate, 1 more, 2 bio.
     */
    private void setupTabs(TabLayout tabLayout) {
        TextView tabBio = (TextView) LayoutInflater.from(this).
                inflate(R.layout.custom_tab, null);
        tabBio.setText(R.string.tab_bio);
        tabBio.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_bio, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabBio);

        TextView tabMore = (TextView) LayoutInflater.from(this).
                inflate(R.layout.custom_tab, null);
        tabMore.setText(R.string.tab_more);
        tabMore.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_more, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabMore);

        TextView tabRelate = (TextView) LayoutInflater.from(this).
                inflate(R.layout.custom_tab, null);
        tabRelate.setText(R.string.tab_relate);
        tabRelate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_tab_relate, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabRelate);
    }

    /**
     * Each fragment gets its data through an arguments Bundle. The bio page gets the getJob value
     * under "bio", the more page gets the album image array under "more", and the relate page gets
     * the getPhone value under "relate" plus the guid under "guid".
     */
    private void setupPager(ViewPager viewPager) {
        Bundle bioBundle = new Bundle();
        bioBundle.putString("bio", person.getJob());
        BioFragment bioFragment = new BioFragment();
        bioFragment.setArguments(bioBundle);

        Bundle moreBundle = new Bundle();
        moreBundle.putStringArray("more", person.getAlbumImages());
        MoreFragment moreFragment = new MoreFragment();
        moreFragment.setArguments(moreBundle);

        Bundle relateBundle = new Bundle();
        relateBundle.putString("relate", person.getPhone());
        relateBundle.putString("guid", person.getGuid());
        RelateFragment relateFragment = new RelateFragment();
        relateFragment.setArguments(relateBundle);

        // Pages are added in the order relate, more, bio, and that order fixes the page indexes
        // setupTabs relies on.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(relateFragment, getString(R.string.tab_relate));
        adapter.addFragment(moreFragment, getString(R.string.tab_more));
        adapter.addFragment(bioFragment, getString(R.string.tab_bio));
        viewPager.setAdapter(adapter);
        // Index 2 is the bio page, so the screen opens on the biography.
        viewPager.setCurrentItem(2);
    }

    /**
     * Opens ImagesActivity with the current person's guid under the same "person_guId" key this
     * activity reads in onCreate.
     */
    public void GoToSlider(View view) {
        Intent slideIntent = new Intent(this, ImagesActivity.class);
        slideIntent.putExtra("person_guId", person.getGuid());
        startActivity(slideIntent);
    }

    public void ShareText(View v) {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        // The shared text has nickname, first name and last name on one line, then a blank line,
        // the getJob value, the app name, another blank line and the group_telegram string.
        String shareBody = person.getNickname() + " " + person.getFirstName() + " " + person.getLastName() + "\n\n" +
                person.getJob() + "\n" + getString(R.string.app_name) + "\n\n" + getString(R.string.group_telegram);
        i.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);

        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        new ConnectionHelper(this).
                showInternetError(coordinatorLayout);
        //SetGuid
        String guid = "";
        // The guid falls back to an empty string when there are no extras, and that value is still
        // passed to getPersonByGuid.
        if (getIntent().getExtras() != null)
            guid = getIntent().getExtras().getString("person_guId");
        //load person from database
        PeopleDatabase database = new PeopleDatabase(this);
        database.open();
        // Opened and closed around this single lookup. Every later use of person reads this
        // object.
        person = database.getPersonByGuid(guid);
        database.close();
        //collapse Tool bar
        final CollapsingToolbarLayout collapse = (CollapsingToolbarLayout) findViewById(R.id.collapse);
        //set bookmark mode
        final FavoriteStore favorites = new FavoriteStore(this);
        favorites.open();
        // The store is read once here to set the checkbox's starting state, then closed.
        boolean fav = favorites.isFavorite(person.getGuid());
        favorites.close();
        CheckBox favBTN = (CheckBox) findViewById(R.id.favBtn);
        favBTN.setChecked(fav);
        //Add event click listener to bookmark button
        favBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reopened on every click because it was closed after the first read. The close at
                // the end of the handler pairs with this open.
                favorites.open();
                // CheckBox toggles itself before the click listener runs, so isChecked is the new
                // state: checked means the user just added the favorite.
                if (((CheckBox) view).isChecked()) {
                    //add to database
                    favorites.addFavorite(person.getGuid());
                    //Show Snack Bar
                    new SnackbarMaker(PersonActivity.this,
                            R.string.fav_on, coordinatorLayout);
                } else {
                    //remove from database
                    favorites.removeFavorite(person.getGuid());
                    //Show Snack Bar
                    new SnackbarMaker(PersonActivity.this,
                            R.string.fav_off, coordinatorLayout);
                }
                favorites.close();
            }
        });
        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the action bar with an up arrow. Its own title is blanked so the
        // collapsing layout's title, set by the offset listener, is the only one shown.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        //make the collapse font right
        collapse.setCollapsedTitleTextAppearance(R.style.CollapseTextTheme);
        collapse.setCollapsedTitleTextColor(Color.WHITE);
        Typeface typeface_sans = Typeface.createFromAsset(getAssets(), "fonts/iran_sans_bold.ttf");
        collapse.setCollapsedTitleTypeface(typeface_sans);
        //collapse title manager
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Remembers whether the name is currently shown, so the title is reset only once when
            // leaving the collapsed state.
            boolean collapsed = false;
            // -1 marks that the scroll range has not been read yet. It is cached from the first
            // callback.
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset is 0 when fully expanded and minus the total scroll range when fully
                // collapsed. With a range of 400, an offset of -400 sums to 0 and the name is
                // shown.
                if (totalScrollRange + offset == 0) {
                    //show person name
                    collapse.setTitle(person.getFirstName() + " " + person.getLastName());
                    collapsed = true;
                } else if (collapsed) {
                    //empty the title
                    collapse.setTitle(" ");
                    collapsed = false;
                }
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupPager(viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager builds one tab per adapter page from the page titles, and setupTabs
        // then replaces their views.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs(tabLayout);
        //set place picture top of collapsing Tool bar
        ImageView backgroundImage = (ImageView) findViewById(R.id.person_topPic);
        // Both images use the first entry of getPictures: the header adds "-2.jpg" and the profile
        // picture below adds "-1.jpg". Picasso loads each into its ImageView without blocking
        // onCreate.
        Picasso.with(this).
                load("http://app1.files.example/PahlaviApp/Images/" + person.getPictures()[0] + "-2.jpg")
                .into(backgroundImage);
        ImageView pictureImage = (ImageView) findViewById(R.id.person_pic);
        Picasso.with(this).
                load("http://app1.files.example/PahlaviApp/Images/" + person.getPictures()[0] + "-1.jpg")
                .into(pictureImage);
        //write name and tags under background
        TextView text1 = (TextView) findViewById(R.id.personText1);
        String name = person.getNickname() + " " + person.getFirstName() + " " + person.getLastName();
        // The bio is added in parentheses unless it is exactly "-". Every "-" is then stripped
        // from the whole line, so a nickname of "-" with names A and B gives "- A B", which
        // becomes " A B".
        if (!person.getBio().equals("-"))
            name += " (" + person.getBio() + ")";
        text1.setText(name.replace("-", ""));

        TextView text2 = (TextView) findViewById(R.id.personText2);
        text2.setText(person.getWebsite());

        TextView text3 = (TextView) findViewById(R.id.personText3);
        String tags = "";
        // Tags are joined with ", ", so {"x", "y", "z"} gives "x, y, z". An empty tag array leaves
        // the text empty.
        for (int i = 0; i < person.getTags().length; i++) {
            if (tags.isEmpty())
                tags += person.getTags()[i];
            else tags += ", " + person.getTags()[i];
        }
        text3.setText(tags);
    }
}
