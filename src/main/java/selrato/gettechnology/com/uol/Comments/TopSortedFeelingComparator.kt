/*
 * Orders Reactions by count, highest first, because the arguments are swapped. For example, counts
 * 3 and 7 sort as 7, then 3.
 */
package selrato.gettechnology.com.uol.Comments

import selrato.gettechnology.com.uol.DataBinding.commentPojo.Reactions

import java.util.Comparator

public  class TopSortedFeelingComparator<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        return compareValues((o1 as Reactions).count, (o as Reactions).count)
    }
}
