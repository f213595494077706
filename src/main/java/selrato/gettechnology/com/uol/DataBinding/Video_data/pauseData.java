/*
 * Pairs a list position with a paused flag; the constructor overwrites the defaults -1 and false.
 */
package selrato.gettechnology.com.uol.DataBinding.Video_data;

import java.io.Serializable;

public class pauseData implements Serializable{

    public pauseData(int position,boolean isPause){
        this.isPause = isPause;

        Position = position;

    }
    public boolean isPause = false;
    public int Position = -1;

}
