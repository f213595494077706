/*
 * Supplies a three-page pager, creating a new fragment for each page it is asked for:
 * Fragment_SmallVideo at 0, Fragment_Socioon at 1 and Fragment_Communities at 2. Page titles are
 * generic numbered labels.
 */
package selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Utils;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_Small_Video.Fragment_SmallVideo;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_SocioonWebview.Fragment_Socioon;
import selrato.gettechnology.com.uol.Home_Activity.Fragment.Fragment_communities.Fragment_Communities;

public class MyPagerAdapter extends FragmentPagerAdapter
{
    /**
     * Must match the number of cases in getItem; any position outside 0 to 2 gets null.
     */
    private int COUNT = 3;


    public MyPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
        switch (position)
        {
            case 0: { return new Fragment_SmallVideo(); }
            case 1: { return new Fragment_Socioon(); }
            case 2: { return new Fragment_Communities(); }

        }
        return null;
    }

    @Override
    public int getCount()
    {
        return COUNT;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position)
    {
        // Titles are one-based, so position 0 reads "Tab 1".
        return "Tab " + (position + 1);
    }
}
