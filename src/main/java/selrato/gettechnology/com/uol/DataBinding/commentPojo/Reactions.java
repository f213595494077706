/*
 * Holds one reaction label and its count, and sorts Reactions from the highest count down.
 */
package selrato.gettechnology.com.uol.DataBinding.commentPojo;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class Reactions implements Serializable, Comparable<Object>
{

    public String reaction;
    public int count = 0;


    public Reactions(String reaction, int count) {
        this.reaction = reaction;
        this.count = count;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // The other's count minus this count puts larger counts first: this=7 and other=3 gives
        // -4, so this sorts ahead.
        return ((Reactions)o).count-this.count;
    }
}
