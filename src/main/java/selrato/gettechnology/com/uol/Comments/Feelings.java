/*
 * Names the reactions as string constants; the value of like equals the "Like" literal the adapter
 * sends with comment likes.
 */
package selrato.gettechnology.com.uol.Comments;

public class Feelings {
    public static final String like = "Like";
    public static final String wow = "Wow";
    public static final String haha = "HaHa";
    public static final String love = "Love";
    public static final String sad = "Sad";
    public static final String angry = "Angry";
}
