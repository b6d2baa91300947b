/*
 * Supplies a ViewPager with one CatchupProgrammeFragment page per title. The title at a position
 * serves both as the page label and as the first argument to the fragment factory. The channel
 * list and the category and stream strings are passed unchanged to every page. The constructor
 * captures all of these, and getItem builds a page whenever the FragmentStatePagerAdapter base
 * class asks for one.
 */
package adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.normenix.player.fragments.CatchupProgrammeFragment;

import model.EpgProgram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatchupPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private List<String> titles;
    final int count;
    private Context context;
    private final ArrayList<EpgProgram> channels;
    private final String categoryId, categoryTitle, streamType;
    private final String streamId, streamName, streamIcon;

    private FragmentManager fragmentManager;
    private Map<Integer,String> positionMap;

    public CatchupPagerAdapter(List<String> titles, ArrayList<EpgProgram> channels, String categoryId, String categoryTitle,
                               String streamType, String streamId, String streamName, String streamIcon,
                               FragmentManager fm, Context context){
        // The base class uses this manager to add, remove and save the state of the page fragments
        // it creates through getItem.
        super(fm);
        fragmentManager = fm;
        positionMap = new HashMap<>();
        // The page count is fixed here. Titles added to or removed from the list later do not
        // change what getCount returns.
        this.count = titles.size();
        this.titles = titles;
        this.channels = channels;
        this.categoryId = categoryId;
        this.categoryTitle = categoryTitle;
        this.streamType = streamType;
        this.streamId = streamId;
        this.streamName = streamName;
        this.streamIcon = streamIcon;
        this.context = context;
    }



    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // getPageTitle reads the live titles list by position, so positions must stay below the count taken
        // at construction.
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment. For example, with titles [A, B, C], position 2 gets a
        // fragment for "C" that receives the same channels list object as every other page.
        return CatchupProgrammeFragment.newInstance(titles.get(position), channels, categoryId, categoryTitle, streamType,
                streamId, streamName, streamIcon);
    }


}
